/*
 * Makes the owner keep away from a chosen victim while staying near a ring around its living
 * bodyguards, scoring each walkable neighbouring cell with two Dijkstra maps rebuilt every turn.
 * Bodyguards are gathered by scanning the level for characters the owner cannot attack, and the
 * victim is the first attackable character found. When no bodyguard is alive, or none were found,
 * control passes to a wander-seek-approach behaviour.
 */
package com.talrara.mlrl.ai;

import com.talrara.mlrl.characters.Action;
import com.talrara.mlrl.characters.Character;
import com.talrara.mlrl.dungeongen.DijkstraMap;
import com.talrara.mlrl.dungeongen.DijkstraMapBuilder;
import com.talrara.mlrl.dungeongen.Direction;
import com.talrara.mlrl.dungeongen.Level;

import java.util.ArrayList;

public class Bodyguarded extends Behaviour {
    /**
     * Cached after the first successful search and never cleared, so the same character stays the
     * victim.
     */
    private Character victim;
    private final ArrayList<Character> bodyguards = new ArrayList<>();
    private final DijkstraMapBuilder mapBuilder = new DijkstraMapBuilder();
    private final DijkstraMap fleeMap = new DijkstraMap();
    private final DijkstraMap safetyMap = new DijkstraMap();
    private final Behaviour next = new WanderSeekApproach(false);

    @Override
    public Action update(Level level, Character owner, Character enemy) {
        // An empty list triggers a new scan on every update, so bodyguards that appear later are
        // still picked up.
        if (bodyguards.isEmpty()) {
            findBodyguards(level, owner);
        }

        if (areAllBodyguardsDead()) return next.update(level, owner, enemy);

        if (victim == null) {
            victim = findVictim(level, owner);
            if (victim == null) return Action.NONE;
        }

        computeFleeMap(level, victim);
        computeSafeMap(level);

        Direction bestDirection = Direction.NONE;
        float bestStrength = Float.MAX_VALUE;

        for (Direction direction : Direction.values()) {
            int y = owner.getPositionY() + direction.y;
            int x = owner.getPositionX() + direction.x;
            if (level.isWalkable(x, y)) {

                float fleeStrength = fleeMap.getDistance(y, x);
                float safetyStrength = safetyMap.getDistance(y, x);

                // Lower wins: larger distance from the victim lowers the score, distance from the
                // safety ring raises it more steeply. Example: flee 5, safety 0 gives -6.0, while
                // flee 8, safety 1 gives 0.4, so the first cell is chosen.
                float strength = -1.2f * fleeStrength + 10f * safetyStrength;

                if (strength < bestStrength) {
                    bestStrength = strength;
                    bestDirection = direction;
                }
            }
        }
        return owner.move(bestDirection, level);
    }

    /**
     * Each call resets the shared builder onto the target map, so flee and safety maps must be
     * built one after the other.
     */
    private void computeFleeMap(Level level, Character victim) {
        mapBuilder.reset(level, fleeMap);
        mapBuilder.addGoal(victim.getPositionY(), victim.getPositionX());
        mapBuilder.build();
    }

    private void computeSafeMap(Level level) {
        mapBuilder.reset(level, safetyMap);
        for (Character bodyguard : bodyguards) {
            if (bodyguard.isDead()) continue;

            // Goals form the perimeter of the 5x5 square centred on the bodyguard, every cell at
            // Chebyshev distance 2, not the bodyguard's own cell.
            int left = bodyguard.getPositionX() - 2;
            int right = bodyguard.getPositionX() + 2;
            int top = bodyguard.getPositionY() - 2;
            int bottom = bodyguard.getPositionY() + 2;

            for (int x = left; x <= right; x += 1) {
                mapBuilder.addGoal(top, x);
                mapBuilder.addGoal(bottom, x);
            }
            for (int y = top; y <= bottom; y += 1) {
                mapBuilder.addGoal(y, left);
                mapBuilder.addGoal(y, right);
            }
        }
        mapBuilder.build();
    }

    /**
     * Adds every character other than the owner that the owner cannot attack.
     */
    private void findBodyguards(Level level, Character owner) {
        for (int y = 0; y <= level.getHeight(); y++) {
            for (int x = 0; x <= level.getWidth(); x++) {
                Character bodyguard = level.getCell(x, y).getCharacter();
                if (bodyguard != null && bodyguard != owner && !owner.canAttack(bodyguard))
                    bodyguards.add(bodyguard);
            }
        }
    }

    /**
     * Scans row by row and returns the first attackable character, or null when none exists.
     */
    private Character findVictim(Level level, Character owner) {
        for (int y = 0; y <= level.getHeight(); y++) {
            for (int x = 0; x <= level.getWidth(); x++) {
                Character victim = level.getCell(x, y).getCharacter();
                if (victim != null && owner.canAttack(victim)) return victim;
            }
        }
        return null;
    }

    private boolean areAllBodyguardsDead() {
        for (Character bodyguard : bodyguards) {
            if (!bodyguard.isDead()) return false;
        }
        return true;
    }
}
