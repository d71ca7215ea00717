/*
 * Each update damages the character on its cell, crediting the owner, and then counts down one
 * turn; the fire is done once its count reaches zero.
 */
package com.talrara.mlrl.effects;

import com.talrara.mlrl.characters.Character;
import com.talrara.mlrl.dungeongen.Level;
import com.talrara.mlrl.dungeongen.Position;

/**
 * One cell of a FireWall: burns whoever stands on it, once a turn, for its lifetime.
 */
public class Fire implements LifeObject {
    private final Level level;
    private final Character owner;
    private final Position position;
    private final int damage;
    private int turnsLeft;

    public Fire(Level level, Character owner, Position position, int damage, int lifetime) {
        this.level = level;
        this.owner = owner;
        // Copied, so later changes to the caller's Position do not move the fire.
        this.position = new Position(position);
        this.damage = damage;
        this.turnsLeft = lifetime;
    }

    @Override
    public void update() {
        Character victim = level.getCell(position).getCharacter();
        if (victim != null) victim.hurt(damage, owner);
        // The count drops after the burn, so a lifetime of 3 burns on three updates.
        turnsLeft--;
    }

    @Override
    public boolean isDone() {
        // Uses <= so a lifetime of zero or less counts as done from the start.
        return turnsLeft <= 0;
    }

    @Override
    public Position getPosition() {
        return position;
    }
}
