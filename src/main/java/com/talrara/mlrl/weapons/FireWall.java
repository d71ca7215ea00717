/*
 * A line spell: announces the cast, then puts a Fire effect on successive cells along a direction,
 * each with the caster, damage and lifetime.
 */
package com.talrara.mlrl.weapons;

import com.talrara.mlrl.characters.Character;
import com.talrara.mlrl.dungeongen.Direction;
import com.talrara.mlrl.dungeongen.Level;
import com.talrara.mlrl.dungeongen.Position;
import com.talrara.mlrl.effects.Fire;
import com.talrara.mlrl.events.GameEvent;

public class FireWall {
    private final int baseDamage;
    private final int length;
    private final int lifetime;

    public FireWall(int baseDamage, int length, int lifetime) {
        this.baseDamage = baseDamage;
        this.length = length;
        this.lifetime = lifetime;
    }

    /**
     * Lights fire on the walkable cells of the line from start, up to the first wall.
     */
    public void cast(Character owner, Level level, Position start, Direction direction) {
        GameEvent.castSpell(owner, "Fire Wall");
        Position position = new Position(start);
        // The start cell counts: with length 3 and a wall at the second cell only the start burns,
        // and a start on a wall lights nothing.
        for (int i = 0; i < length && level.isWalkable(position); i++) {
            // Damage uses the same half-wisdom bonus as Fire Nova, rounded down.
            level.getLifeObjs().add(new Fire(level, owner, position, baseDamage + owner.getWis() / 2, lifetime));
            position = position.next(direction);
        }
    }
}
