/*
 * Chases the enemy by A* pathfinding toward the cell the enemy held last turn, taking one step per
 * update along a cached path. The path is recomputed only when it runs out or the enemy's previous
 * position differs from the stored goal. The first search avoids other characters. If it fails, a
 * second search ignores occupants, and if both fail the owner steps in a random direction.
 */
package com.talrara.mlrl.ai;

import com.talrara.mlrl.characters.Action;
import com.talrara.mlrl.characters.Character;
import com.talrara.mlrl.dungeongen.Cell;
import com.talrara.mlrl.dungeongen.Direction;
import com.talrara.mlrl.dungeongen.Level;
import com.talrara.mlrl.dungeongen.Position;
import com.talrara.mlrl.dungeongen.Tile;

import java.util.Queue;

public class ApproachAndAttack extends Behaviour {
    /**
     * Remaining steps, start cell excluded; cleared on a collision so the next update replans.
     */
    private Queue<Position> path;
    /**
     * Updated in place, so the traversors below read the current goal each time they are called.
     */
    private final Position pathGoal = new Position(-1, -1);
    private final boolean incorporeal;

    public ApproachAndAttack(boolean incorporeal) {
        this.incorporeal = incorporeal;
    }

    public ApproachAndAttack() {
        this(false);
    }

    @Override
    public Action update(Level level, Character owner, final Character enemy) {
        if (enemy == null) return owner.move(Direction.atRandom(), level);

        Position enemyPosition = enemy.getPrevPosition();
        if (path == null || path.isEmpty() || !enemyPosition.equals(pathGoal)) {

            pathGoal.set(enemyPosition);
            path = PathFinder.find(level, owner.getPosition(), pathGoal, new PathFinder.Traversor() {
                @Override
                public boolean isTraverseable(int x, int y) {
                    // The goal cell always counts as passable, even though the enemy stands there.
                    if (pathGoal.equals(x, y)) return true;
                    Cell cell = level.getCell(x, y);
                    // By operator precedence a cell is rejected when the owner is corporeal and it
                    // is not walkable, or when its tile is BOUND, which even incorporeal owners
                    // cannot cross.
                    if (!incorporeal && !cell.isWalkable() || cell.tile == Tile.BOUND) return false;
                    Character occupant = cell.getCharacter();
                    boolean blocked = occupant != null && occupant != enemy;
                    return !blocked;
                }
            });
            if (path == null || path.isEmpty()) {
                path = PathFinder.find(level, owner.getPosition(), pathGoal, new PathFinder.Traversor() {
                    @Override
                    public boolean isTraverseable(int x, int y) {
                        Cell cell = level.getCell(x, y);
                        if (!incorporeal && !cell.isWalkable() || cell.tile == Tile.BOUND) return false;
                        return true;
                    }
                });
                if (path == null || path.isEmpty()) {
                    return owner.move(Direction.atRandom(), level);
                }
            }
        }
        return followLastKnownPath(level, owner);
    }

    /**
     * Takes the next queued cell and moves toward it; it returns NONE without moving when no path
     * is cached.
     */
    public Action followLastKnownPath(Level level, Character owner) {
        if (path == null || path.isEmpty()) return Action.NONE;
        Position next = path.remove();
        Action act = owner.move(owner.getPosition().directionTo(next), level);
        if (act == Action.COLLIDE) path.clear();
        return act;
    }
}
