/*
 * Moves a character one step away from where its target stood last turn. update takes the
 * direction from the character to the target's previous position and passes the opposite
 * direction, plus its two perpendicular sidesteps, to chooseNextDirection. That method returns the
 * first of those steps that canMoveTo accepts. The result goes to Character.move, so a fully
 * blocked runner still calls move with NONE.
 */
package com.talrara.mlrl.ai;

import com.badlogic.gdx.math.MathUtils;
import com.talrara.mlrl.characters.Action;
import com.talrara.mlrl.characters.Character;
import com.talrara.mlrl.dungeongen.Direction;
import com.talrara.mlrl.dungeongen.Level;
import com.talrara.mlrl.dungeongen.Position;

import static com.talrara.mlrl.dungeongen.Direction.EAST;
import static com.talrara.mlrl.dungeongen.Direction.NONE;
import static com.talrara.mlrl.dungeongen.Direction.NORTH;
import static com.talrara.mlrl.dungeongen.Direction.SOUTH;
import static com.talrara.mlrl.dungeongen.Direction.WEST;

public class Runaway extends Behaviour {
	@Override
	public Action update(Level level, Character me, Character target) {
		Direction direction = NONE;

		if (target != null) {
			Position targetPrevious = target.getPrevPosition();
			Position mePosition = me.getPosition();
			// A target due north makes the character try SOUTH first, then WEST or EAST. Any other
			// result leaves NONE, and so does having no target.
			switch (mePosition.directionTo(targetPrevious)) {
				case NORTH: direction = chooseNextDirection(me, level, SOUTH, WEST, EAST);
					break;
				case SOUTH: direction = chooseNextDirection(me, level, NORTH, WEST, EAST);
					break;
				case WEST:  direction = chooseNextDirection(me, level, EAST, NORTH, SOUTH);
					break;
				case EAST: 	direction = chooseNextDirection(me, level, WEST, NORTH, SOUTH);
					break;
				default: direction = NONE;
			}
		}

		return me.move(direction, level);
	}

	private Direction chooseNextDirection(Character me, Level level, Direction toward,
										  Direction deflectOne, Direction deflectTwo) {
		if (canMoveTo(level, me.getPosition(), toward)) {
			return toward;
		}

		// The coin flip sets which sidestep is tried first, so a blocked runner does not always
		// slide the same way.
		boolean random = MathUtils.randomBoolean();
		final Direction first =  random ?  deflectOne : deflectTwo;
		final Direction second =  random ?  deflectTwo : deflectOne;

		if (canMoveTo(level, me.getPosition(), first)) {
			return first;
		}

		if (canMoveTo(level, me.getPosition(), second)) {
			return second;
		}

		return NONE;
	}

	/**
	 * A step counts only if the neighbouring tile is walkable and holds no character. For example,
	 * from (3,4) a direction with offsets (1,0) tests (4,4).
	 */
	private boolean canMoveTo(Level level, Position position, Direction toDirection) {
		final int x = position.getX() + toDirection.x;
		final int y = position.getY() + toDirection.y;
		return level.isWalkable(x, y) && !level.hasCharacterIn(x, y);
	}
}
