package com.talrara.mlrl.dungeongen;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Fills a DijkstraMap breadth first from its goals, at a cost of 1 a step in the eight directions
 * over walkable cells.
 */
public class DijkstraMapBuilder {
    private Level level;
    private DijkstraMap map;
    private final Queue<Position> frontier = new ArrayDeque<>();

    public void reset(Level level, DijkstraMap map) {
        this.level = level;
        this.map = map;
        frontier.clear();
        map.reset(level.getWidth(), level.getHeight());
    }

    /**
     * Goals outside the map or on an unwalkable cell are ignored.
     */
    public void addGoal(int y, int x) {
        // Also skips a cell already at 0, so a goal added twice is queued once.
        if (!level.isWalkable(x, y) || map.getDistance(y, x) == 0) return;
        map.setDistance(y, x, 0);
        frontier.add(new Position(x, y));
    }

    public void build() {
        while (!frontier.isEmpty()) {
            Position cell = frontier.remove();
            // All steps cost 1 and the queue is first in, first out, so the first distance a cell
            // gets is its smallest.
            float next = map.getDistance(cell.getY(), cell.getX()) + 1;
            // NONE gives the cell itself, which never passes the test below.
            for (Direction direction : Direction.values()) {
                int x = cell.getX() + direction.x;
                int y = cell.getY() + direction.y;
                // Diagonal steps count even between two unwalkable cells.
                if (level.isWalkable(x, y) && next < map.getDistance(y, x)) {
                    map.setDistance(y, x, next);
                    frontier.add(new Position(x, y));
                }
            }
        }
    }
}
