/*
 * The eight compass steps plus NONE, as x and y offsets with north as +y.
 */
package com.talrara.mlrl.dungeongen;

import com.badlogic.gdx.math.MathUtils;

public enum Direction {
    NONE(0, 0),
    NORTH(0, 1),
    NORTHEAST(1, 1),
    EAST(1, 0),
    SOUTHEAST(1, -1),
    SOUTH(0, -1),
    SOUTHWEST(-1, -1),
    WEST(-1, 0),
    NORTHWEST(-1, 1);

    public final int x;
    public final int y;

    Direction(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * One of the eight compass directions, never NONE.
     */
    public static Direction atRandom() {
        // NONE must stay at index 0, since the draw starts at 1.
        return values()[MathUtils.random(1, values().length - 1)];
    }

    /**
     * 0,0 gives NONE; an offset such as 2,0 throws IllegalArgumentException.
     */
    public static Direction of(int x, int y) {
        for (Direction direction : values()) {
            if (direction.x == x && direction.y == y) return direction;
        }
        throw new IllegalArgumentException(x + "," + y);
    }
}
