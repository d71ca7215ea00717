/*
 * Periodically casts a fire wall that starts next to the owner and runs toward the enemy, and
 * otherwise hands the turn to the idle behaviour.
 */
package com.talrara.mlrl.ai;

import com.badlogic.gdx.math.MathUtils;
import com.talrara.mlrl.characters.Action;
import com.talrara.mlrl.characters.Character;
import com.talrara.mlrl.dungeongen.Direction;
import com.talrara.mlrl.dungeongen.Level;
import com.talrara.mlrl.dungeongen.Position;
import com.talrara.mlrl.weapons.FireWall;

public class FireWallCaster extends Behaviour {
    private final Behaviour idleBehaviour;
    private final int idleTurns;
    private int idleTurnCount;
    private final FireWall fireWall;

    public FireWallCaster(Behaviour idleBehaviour, int idleTurns, int baseDamage, int lifetime) {
        this.idleBehaviour = idleBehaviour;
        this.idleTurns = idleTurns;
        idleTurnCount = 0;
        // The middle argument is drawn once, between 3 and 5 inclusive, and stays fixed for this
        // caster.
        this.fireWall = new FireWall(baseDamage, MathUtils.random(3, 5), lifetime);
    }

    @Override
    public Action update(Level level, Character owner, Character enemy) {
        // The counter rises every update, so a caster that waited without an enemy casts as soon
        // as one appears.
        if (++idleTurnCount >= idleTurns && enemy != null) {
            idleTurnCount = 0;

            // Aims at the enemy's current position, and the wall starts in the adjacent cell in
            // that direction.
            Direction direction = owner.getPosition().directionTo(enemy.getPosition());
            final Position start = new Position(owner.getPositionX() + direction.x, owner.getPositionY() + direction.y);
            fireWall.cast(owner, level, start, direction);
            return Action.NONE;
        }
        return idleBehaviour.update(level, owner, enemy);
    }
}
