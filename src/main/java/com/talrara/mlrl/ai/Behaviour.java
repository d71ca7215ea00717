package com.talrara.mlrl.ai;

import com.talrara.mlrl.characters.Action;
import com.talrara.mlrl.characters.Character;
import com.talrara.mlrl.dungeongen.Level;

/**
 * Abstract class, specify template and methods
 * for all behaviours that inherit from it.
 *
 */
public abstract class Behaviour {

    // Receive information about the level, the Character that uses
    // that behaviour, and the enemy of the character.
    public abstract Action update(Level level, Character owner, Character enemy);
}
