package com.talrara.mlrl.effects;

import com.talrara.mlrl.characters.Character;
import com.talrara.mlrl.dungeongen.Level;
import com.talrara.mlrl.dungeongen.Position;

/**
 * Opens in the turn it is made and puts the character into the level on a later turn, once its
 * cell is free.
 */
public class SummonPortal implements LifeObject {
    private final Level level;
    private final Character character;
    private boolean open;
    private boolean done;

    public SummonPortal(Level level, Character character) {
        this.level = level;
        this.character = character;
    }

    @Override
    public void update() {
        // The first update only opens the portal, so the character arrives on the second update at
        // the earliest.
        if (!open) {
            open = true;
        } else if (!level.hasCharacterIn(character.getPosition())) {
            level.addEnemy(character);
            done = true;
        }
    }

    @Override
    public boolean isDone() {
        return done;
    }

    @Override
    public Position getPosition() {
        // The portal sits on the cell the character will take.
        return character.getPosition();
    }
}
