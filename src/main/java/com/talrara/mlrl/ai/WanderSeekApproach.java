/*
 * Chases a visible target with ApproachAndAttack. When no target is visible, it first follows its
 * last known path and then falls back to wandering. If tauntPlayer is set, it raises a
 * spotted-player event once per sighting.
 */
package com.talrara.mlrl.ai;

import com.talrara.mlrl.characters.Action;
import com.talrara.mlrl.characters.Character;
import com.talrara.mlrl.dungeongen.Level;
import com.talrara.mlrl.events.GameEvent;

public class WanderSeekApproach extends Behaviour {
	private final boolean tauntPlayer;
	private boolean tauntedPlayer =  false;
	private final Behaviour idle;
	private final ApproachAndAttack approachAndAttack;

	public WanderSeekApproach(boolean tauntPlayer, ApproachAndAttack approachAndAttack) {
		this.tauntPlayer = tauntPlayer;
		this.approachAndAttack = approachAndAttack;
		this.idle = new Wander();
	}

	public WanderSeekApproach() {
		this(true);
	}

	public WanderSeekApproach(boolean tauntPlayer) {
		this(tauntPlayer, new ApproachAndAttack());
	}

	@Override
	public Action update(Level level, Character me, Character target) {
		final Action action;
		boolean foundTarget;

		if (target != null) {
			action = approachAndAttack.update(level, me, target);
			foundTarget = true;
		} else {
			// NONE means no remembered path step was taken, so Wander decides the move instead.
			final Action lastKnownAction = approachAndAttack.followLastKnownPath(level, me);
			action = lastKnownAction == Action.NONE ? idle.update(level, me, target) : lastKnownAction;
			foundTarget = false;
		}

		// tauntedPlayer is cleared on any call without a target, so losing sight of the target and
		// then regaining it taunts again.
		if (foundTarget && tauntPlayer) {
			if (!tauntedPlayer) {
				tauntedPlayer = true;
				GameEvent.spottedPlayer(me);
			}
			return action;
		} else {
			tauntedPlayer = false;
			return action;
		}
	}
}
