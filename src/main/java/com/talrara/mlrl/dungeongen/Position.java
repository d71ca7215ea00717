/*
 * A mutable grid coordinate, equal and hashed by value, with Chebyshev distance and one-cell steps
 * through Direction. Moving one with set while it is a key in a hash collection strands it under
 * its old hash.
 */
package com.talrara.mlrl.dungeongen;

public class Position {
    private int x;
    private int y;

    public Position(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Copies, so the new object does not follow later changes to the original.
     */
    public Position(Position other) {
        this(other.x, other.y);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void set(Position other) {
        set(other.x, other.y);
    }

    public void set(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public boolean equals(int x, int y) {
        return this.x == x && this.y == y;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Position && equals(((Position) o).x, ((Position) o).y);
    }

    @Override
    public int hashCode() {
        return x * 31 + y;
    }

    /**
     * Chebyshev distance: diagonal neighbours are 1 apart.
     */
    public int distance(Position other) {
        return Math.max(Math.abs(other.x - x), Math.abs(other.y - y));
    }

    public Direction directionTo(Position other) {
        // signum cuts each axis to -1, 0 or 1, so a far target still yields a one-step direction;
        // from (0,0) to (5,-2) it is (1,-1).
        return Direction.of(Integer.signum(other.x - x), Integer.signum(other.y - y));
    }

    public Position next(Direction direction) {
        // Returns a new Position and leaves this one unchanged.
        return new Position(x + direction.x, y + direction.y);
    }
}
