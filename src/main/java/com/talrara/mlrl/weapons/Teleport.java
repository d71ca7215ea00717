/*
 * Moves a character onto a randomly chosen free cell, either one of the cells around a target or
 * any free cell of the level. Both cast forms collect candidate positions and hand them to one
 * helper, which picks one uniformly with libGDX's shared random generator, so tests that seed
 * MathUtils.random get the same destination each run.
 */
package com.talrara.mlrl.weapons;

import com.badlogic.gdx.math.MathUtils;
import com.talrara.mlrl.characters.Character;
import com.talrara.mlrl.dungeongen.Direction;
import com.talrara.mlrl.dungeongen.Level;
import com.talrara.mlrl.dungeongen.Position;

import java.util.ArrayList;
import java.util.List;

public class Teleport {

    /**
     * To a random free cell next to the target; the owner stays when there is none.
     */
    public void cast(Character owner, Level level, Character target) {
        List<Position> free = new ArrayList<>();
        for (Direction direction : Direction.values()) {
            Position position = target.getPosition().next(direction);
            if (level.isFree(position)) free.add(position);
        }
        moveToOneOf(owner, level, free);
    }

    /**
     * To a random free cell of the level.
     */
    public void cast(Character owner, Level level) {
        List<Position> free = new ArrayList<>();
        for (int y = 0; y < level.getHeight(); y++) {
            for (int x = 0; x < level.getWidth(); x++) {
                Position position = new Position(x, y);
                if (level.isFree(position)) free.add(position);
            }
        }
        moveToOneOf(owner, level, free);
    }

    private static void moveToOneOf(Character owner, Level level, List<Position> free) {
        // MathUtils.random(n) includes n, hence size - 1; an empty list leaves the owner where it
        // was.
        if (!free.isEmpty()) owner.setPosition(free.get(MathUtils.random(free.size() - 1)), level);
    }
}
