package com.talrara.mlrl.ai;

import com.talrara.mlrl.characters.Action;
import com.talrara.mlrl.characters.Character;
import com.talrara.mlrl.dungeongen.Direction;
import com.talrara.mlrl.dungeongen.Level;
import com.talrara.mlrl.dungeongen.Position;
import com.talrara.mlrl.effects.Crosshairs;

/**
 * Fires the owner's ranged weapon at the enemy's previous position whenever the cool-off has
 * elapsed and a shot is possible, and otherwise delegates to the next behaviour. The counter
 * advances every update, even without an enemy.
 */
public class Charge extends Behaviour {

    private final Behaviour next;
    private final int coolOff;
    private int coolOffTurn;

    public Charge(Behaviour next, int coolOff) {
        this.next = next;
        this.coolOff = coolOff;
        coolOffTurn = 0;
    }

    @Override
    public Action update(Level level, Character owner, Character enemy) {
        coolOffTurn++;

        if (enemy == null) return next.update(level, owner, null);

        // With coolOff 3, a shot resets the counter to 0, the next two updates delegate, and the
        // third may fire again.
        if (coolOffTurn >= coolOff) {
            Position target = enemy.getPrevPosition();

            int distance = owner.getPosition().distance(target);
            // Requires a usable weapon, range no less than the distance, and a clear line between
            // owner and target.
            boolean aimed = owner.canFireWeapon() &&
                owner.getFireRange() >= distance &&
                level.hasNoObstacles(owner.getPosition(), target);

            if (aimed) {
                coolOffTurn = 0;
                owner.shoot(level, new Crosshairs(target, Direction.NONE, owner.shootWeapon()));
                return Action.ATTACK;
            }
        }
        return next.update(level, owner, enemy);
    }
}
