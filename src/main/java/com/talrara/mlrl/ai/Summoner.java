/*
 * Spawns up to maxSummonedChars minions, making one attempt every idleTurns calls, and otherwise
 * delegates to idleBehaviour. A summon places a skeleton, or a rat for any other Demography, on
 * the tile next to the summoner. The minion is wrapped in a SummonPortal that is added to the
 * level's life objects, and a game event is raised.
 */
package com.talrara.mlrl.ai;

import com.talrara.mlrl.characters.Action;
import com.talrara.mlrl.characters.Character;
import com.talrara.mlrl.characters.Demography;
import com.talrara.mlrl.characters.Rat;
import com.talrara.mlrl.characters.Skeleton;
import com.talrara.mlrl.dungeongen.Direction;
import com.talrara.mlrl.dungeongen.Level;
import com.talrara.mlrl.dungeongen.Position;
import com.talrara.mlrl.effects.SummonPortal;
import com.talrara.mlrl.events.GameEvent;

public class Summoner extends Behaviour {
	private final Behaviour idleBehaviour;
	private final int idleTurns;
	private final int maxSummonedChars;
	private int idleTurnCount;
	private int summonedCharsCount;
	private Demography summonedChar;
	private int summonedCharLevel;

	public Summoner(Behaviour idleBehaviour, int idleTurns, int maxSummonedChars, Demography summonedChar, int summonedCharLevel) {
		this.idleBehaviour = idleBehaviour;
		this.idleTurns = idleTurns;
		this.maxSummonedChars = maxSummonedChars;
		this.idleTurnCount = 0;
		this.summonedCharsCount = 0;
		this.summonedChar = summonedChar;
		this.summonedCharLevel = summonedCharLevel;
	}

	@Override
	public Action update(Level level, Character me, Character target) {
		// Because of short-circuit evaluation, once the cap is reached the counter stops advancing
		// and every call goes straight to idleBehaviour.
		if (canSummon() && ++idleTurnCount == idleTurns) {
			idleTurnCount = 0;

			// The summon aims at the target's current tile, or reuses the last direction when
			// there is no target. A successful summon stores that direction as the new last
			// direction.
			final Direction direction = (target == null) ? me.getLastDirection() : me.getPosition().directionTo(target.getPosition());
			if (summonChar(level, me, direction)) {
				summonedCharsCount++;
				return Action.SUMMON;
			} else {
				// A blocked tile sets the counter to -2. With idleTurns 5, the next attempt
				// therefore comes after 7 more calls, and this turn still falls through to
				// idleBehaviour.
				idleTurnCount = idleTurnCount - 2;
			}
		}

		return idleBehaviour.update(level, me, target);
	}

	private boolean summonChar(Level level, Character me, Direction direction) {
		Position position = new Position(me.getPositionX() + direction.x, me.getPositionY() + direction.y);

		if (level.isWalkable(position) && !level.hasCharacterIn(position)) {
			final Character character;
			switch (summonedChar) {
				case SKELETON: character = new Skeleton(summonedCharLevel, position, false); break;
				default: character = new Rat(summonedCharLevel, position, false);
			}
			level.getLifeObjs().add(new SummonPortal(level, character));
			me.setLastDirection(direction);
			GameEvent.summonMob(me, character);
			return true;
		} else {
			return false;
		}
	}

	private boolean canSummon() {
		return summonedCharsCount < maxSummonedChars;
	}

}
