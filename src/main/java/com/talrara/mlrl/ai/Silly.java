/*
 * Wraps another behaviour so the character stands idle for idleTurns calls and then acts normally
 * once, in a repeating cycle. For example, idleTurns 2 gives NONE, NONE, then the wrapped update,
 * and the count starts over.
 */
package com.talrara.mlrl.ai;

import com.talrara.mlrl.characters.Action;
import com.talrara.mlrl.characters.Character;
import com.talrara.mlrl.dungeongen.Level;

public class Silly extends Behaviour {
	private final Behaviour normalBehaviour;
	private final int idleTurns;
	private int idleTurnCount;

	public Silly(Behaviour normalBehaviour, int idleTurns) {
		this.normalBehaviour = normalBehaviour;
		this.idleTurns = idleTurns;
		this.idleTurnCount = 0;
	}

	@Override
	public Action update(Level level, Character me, Character target) {
		if (++idleTurnCount > idleTurns) {
			idleTurnCount = 0;
			return normalBehaviour.update(level, me, target);
		}
		return Action.NONE;
	}

}
