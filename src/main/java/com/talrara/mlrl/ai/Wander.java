/*
 * Walks a character toward random nearby walkable tiles, one step per call. update follows a
 * cached PathFinder path while the character is still on the tile it reached on the last call.
 * Otherwise it picks a new random destination, plans a path to it and loops back to take the first
 * step.
 */
package com.talrara.mlrl.ai;

import com.badlogic.gdx.math.MathUtils;
import com.talrara.mlrl.characters.Action;
import com.talrara.mlrl.characters.Character;
import com.talrara.mlrl.dungeongen.Direction;
import com.talrara.mlrl.dungeongen.Level;
import com.talrara.mlrl.dungeongen.Position;

import java.util.Queue;

public class Wander extends Behaviour {
	private Queue<Position> path;
	/**
	 * This starts off the map at (-1,-1), so the first call always plans a path.
	 */
	private final Position lastPosition = new Position(-1, -1);

	@Override
	public Action update(final Level level, final Character me, final Character target) {
		while (true) {//TODO: make sure we don't get into infinite loop
			if (path != null && !path.isEmpty() && me.getPosition().equals(lastPosition)) {
				Position next = path.remove();
				final Direction dir = me.getPosition().directionTo(next);
				final Action action = me.move(dir, level);
				lastPosition.set(me.getPosition());
				// A collision drops the rest of the path so the next call replans. This matters
				// because the traversor checks only walkability, not characters.
				if (action == Action.COLLIDE) {
					path.clear();
				}
				return action;
			} else {
				lastPosition.set(me.getPosition());
				final Position newTarget = findValidPosition(level, me);
				path = PathFinder.find(level, me.getPosition(), newTarget, new PathFinder.Traversor() {
					@Override
					public boolean isTraverseable(int x, int y) {
						return (level.isWalkable(x, y));
					}
				});
			}
		}
	}

	private static Position findValidPosition(Level level, Character me) {
		Position newPosition = new Position(me.getPosition());
		// Destinations come from a square reaching sight radius plus one tile each way. For
		// example, radius 4 at x 10 gives x from 5 to 15, and the loop redraws until the tile is
		// walkable and differs from the current one.
		final int minX = newPosition.getX() - me.getSightRadius() - 1;
		final int maxX = newPosition.getX() + me.getSightRadius() + 1;
		final int minY = newPosition.getY() - me.getSightRadius() - 1;
		final int maxY = newPosition.getY() + me.getSightRadius() + 1;
		while (newPosition.equals(me.getPosition()) || !level.isWalkable(newPosition)) {
			newPosition.set(MathUtils.random(minX, maxX), MathUtils.random(minY, maxY));
		}
		return newPosition;
	}
}
