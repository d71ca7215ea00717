package com.talrara.mlrl.dungeongen;

import java.util.Arrays;

/**
 * Steps from each cell to the nearest goal, as filled by DijkstraMapBuilder. Indexed [y][x].
 */
public class DijkstraMap {
    /**
     * Empty until reset, so every distance reads Float.MAX_VALUE.
     */
    private float[][] distances = new float[0][0];

    void reset(int width, int height) {
        // Rows are y and columns x, as in Level's cells.
        distances = new float[height][width];
        for (float[] row : distances) Arrays.fill(row, Float.MAX_VALUE);
    }

    void setDistance(int y, int x, float distance) {
        distances[y][x] = distance;
    }

    /**
     * Float.MAX_VALUE for a cell that is unreachable or outside the map.
     */
    public float getDistance(int y, int x) {
        if (y < 0 || x < 0 || y >= distances.length || x >= distances[y].length) return Float.MAX_VALUE;
        return distances[y][x];
    }
}
