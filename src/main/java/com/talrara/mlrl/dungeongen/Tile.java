/*
 * Cell kinds of a level; FLOOR and STAIRCASEDOWN are the walkable ones.
 */
package com.talrara.mlrl.dungeongen;

public enum Tile {
    BOUND,
    WALL,
    FLOOR,
    STAIRCASEDOWN;

    public boolean isWalkable() {
        return this == FLOOR || this == STAIRCASEDOWN;
    }
}
