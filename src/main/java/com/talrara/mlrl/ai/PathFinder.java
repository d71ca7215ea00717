/*
 * Finds a shortest route on a grid by A* search with a Manhattan-distance heuristic. Walkability
 * comes from a caller-supplied traversor and grid size from a map. Cells may be queued more than
 * once because improved costs are pushed as new nodes. Predecessors are traced back from the goal,
 * giving a queue of positions that excludes the start and ends at the goal, or null when the goal
 * is impassable or unreached.
 */
package com.talrara.mlrl.ai;

import com.talrara.mlrl.dungeongen.Direction;
import com.talrara.mlrl.dungeongen.Position;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.PriorityQueue;
import java.util.Queue;

public class PathFinder {

    public static Queue<Position> find(TraverseableMap map, Position start, Position goal) {
        return find(map, start, goal, map);
    }

    /**
     * The traversor must reject coordinates outside the map, since cost arrays are indexed right
     * after it accepts a cell.
     */
    public static Queue<Position> find(Map map, Position start, Position goal, Traversor traversor) {
        if (!traversor.isTraverseable(goal.getX(), goal.getY())) return null;

        Node startNode = new Node(start);
        Node goalNode = new Node(goal);


        PriorityQueue<Node> exploreQueue = new PriorityQueue<>();
        exploreQueue.add(startNode);

        // Arrays are indexed [y][x] and sized from the map; visited holds each cell's predecessor
        // on the best route so far.
        Node[][] visited = new Node[map.getHeight()][map.getWidth()];
        int[][] costs = new int[map.getHeight()][map.getWidth()];

        for (int i = 0; i < map.getHeight(); i++) {
            Arrays.fill(costs[i], Integer.MAX_VALUE);
        }
        costs[startNode.y][startNode.x] = 0;

        while (!exploreQueue.isEmpty()) {
            Node cursor = exploreQueue.poll();
            // Stops on the first poll of the goal. Leftover queued nodes are ignored.
            if (cursor.equals(goalNode)) break;
            for (Direction direction : Direction.values()) {
                Node neighbor = new Node(cursor, direction);
                if (traversor.isTraverseable(neighbor.x, neighbor.y)) {
                    int cost = costs[cursor.y][cursor.x] + cursor.cost(neighbor);
                    if (cost < costs[neighbor.y][neighbor.x]) {
                        costs[neighbor.y][neighbor.x] = cost;
                        // Priority adds the Manhattan distance to the goal. Example: cost 3 at
                        // (2,1) with goal (5,5) gives 3 + 3 + 4 = 10.
                        int priority = cost + neighbor.distanceTo(goalNode);
                        neighbor.setPriority(priority);
                        exploreQueue.add(neighbor);
                        visited[neighbor.y][neighbor.x] = cursor;
                    }
                }
            }
        }

        // A missing predecessor means the goal was never reached.
        if (visited[goalNode.y][goalNode.x] == null) return null;

        Deque<Position> path = new ArrayDeque<>();
        Node cursor = goalNode;
        while (!cursor.equals(startNode)) {
            path.addFirst(cursor.toPosition());
            cursor = visited[cursor.y][cursor.x];
        }
        return path;
    }

    /**
     * Grid cell keyed by x and y alone, so nodes with different priorities still compare equal.
     */
    private static class Node implements Comparable<Node> {
        public final int x;
        public final int y;
        public int priority;

        Node(Position cell) {
            this(cell.getX(), cell.getY());
        }

        Node(Node cell, Direction dir) {
            this(cell.x + dir.x, cell.y + dir.y);
        }

        Node(int x, int y) {
            this.x = x;
            this.y = y;
            this.priority = 0;
        }

        @Override
        public int compareTo(Node other) {
            // Smaller priority polls first.
            return this.priority - other.priority;
        }

        @Override
        public boolean equals(final Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Node node = (Node) o;
            if (x != node.x) return false;
            return y == node.y;
        }

        @Override
        public int hashCode() {
            return x * 31 + y;
        }

        /**
         * A step costs its Manhattan length.
         */
        public int cost(Node other) {
            return distanceTo(other);
        }

        public int distanceTo(Node other) {
            int dx = Math.abs(other.x - x);
            int dy = Math.abs(other.y - y);

            return dx + dy;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public Position toPosition() {
            return new Position(x, y);
        }
    }

    public interface TraverseableMap extends Map, Traversor {
    }

    public interface Map {
        int getHeight();

        int getWidth();
    }

    public interface Traversor {
        boolean isTraverseable(int x, int y);
    }
}
