package com.talrara.mlrl.dungeongen;

/**
 * Small hand-built floors for tests.
 */
public final class Floors {
    private Floors() {
    }

    /**
     * A width x height level: walls on its border, floor inside.
     */
    public static Level room(int width, int height) {
        Level level = new Level(width, height);
        // Starting at 1 and stopping before the last index leaves the border as the Level
        // constructor made it.
        for (int y = 1; y < height - 1; y++) {
            for (int x = 1; x < width - 1; x++) level.getCell(x, y).tile = Tile.FLOOR;
        }
        return level;
    }
}
