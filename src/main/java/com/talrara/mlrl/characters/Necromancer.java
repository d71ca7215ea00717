/*
 * A Necromancer monster driven by Summoner over Bodyguarded, given 4, 3, SKELETON and its own
 * level.
 */
package com.talrara.mlrl.characters;

import com.talrara.mlrl.ai.Bodyguarded;
import com.talrara.mlrl.ai.Summoner;
import com.talrara.mlrl.dungeongen.Position;

public class Necromancer extends Character {
    public Necromancer(int level, Position position) {
        super(Demography.NECROMANCER, level, position, new Summoner(new Bodyguarded(), 4, 3, Demography.SKELETON, level));
    }
}
