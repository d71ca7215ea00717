/*
 * Makes a ranged attacker keep its distance and fire on a cadence. With no target it roams via
 * WanderSeekApproach. Within one tile of the target's previous position it flees with Runaway.
 * Otherwise it waits until idleTurns calls have passed, then uses noArrowsBehaviour, closes in, or
 * shoots.
 */
package com.talrara.mlrl.ai;

import com.talrara.mlrl.characters.Action;
import com.talrara.mlrl.characters.Character;
import com.talrara.mlrl.dungeongen.Direction;
import com.talrara.mlrl.dungeongen.Level;
import com.talrara.mlrl.dungeongen.Position;
import com.talrara.mlrl.effects.Crosshairs;

public class StayAtRangeAndShoot extends Behaviour {
	private final Behaviour approach;
	private final Behaviour noArrowsBehaviour;
	private final Behaviour runaway;
	private final int idleTurns;
	private int idleTurnCount;

	public StayAtRangeAndShoot(Behaviour noArrowsBehaviour, int idleTurns) {
		this.approach = new WanderSeekApproach();
		this.runaway = new Runaway();
		this.noArrowsBehaviour = noArrowsBehaviour;
		this.idleTurns = idleTurns;
		this.idleTurnCount = 0;
	}

	@Override
	public Action update(Level level, Character me, Character target){
		// The counter advances on every call, including roaming and fleeing turns, so a shot can
		// come right after a retreat.
		idleTurnCount++;
		if (target == null) {
			return approach.update(level, me, target);
		}
		Position targetPrevious = target.getPrevPosition();
		int distance = me.getPosition().distance(targetPrevious);
		if (distance < 2) {
			return runaway.update(level, me, target);
		}
		if (idleTurnCount < idleTurns) {
			return Action.NONE;
		}
		idleTurnCount = 0;
		if (!me.canFireWeapon()) {
			return noArrowsBehaviour.update(level, me, target);
		} else if (me.getFireRange() < distance) {
			return approach.update(level, me, target);
		} else if (level.hasNoObstacles(me.getPosition(), targetPrevious)) {
			me.shoot(level, new Crosshairs(targetPrevious, Direction.NONE, me.shootWeapon()));
			return Action.ATTACK;
		} else {
			return approach.update(level, me, target);
		}
	}
}
