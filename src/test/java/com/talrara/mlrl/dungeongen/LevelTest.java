/*
 * Tests level-wide logic: the Dijkstra distance map, generated floors 0 to 5, and which enemies
 * notice the hero when a turn ends.
 */
package com.talrara.mlrl.dungeongen;

import com.badlogic.gdx.math.MathUtils;
import com.talrara.mlrl.characters.Character;
import com.talrara.mlrl.characters.Demography;
import com.talrara.mlrl.characters.Imp;
import com.talrara.mlrl.characters.PlayerHero;
import com.talrara.mlrl.characters.Sex;
import org.junit.jupiter.api.Test;

import java.util.EnumSet;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.*;

class LevelTest {
    private final PlayerHero hero = new PlayerHero(Demography.HERO_WARRIOR, Sex.MALE, 1, 6, 3, 2, 8);

    @Test
    void dijkstraMapCountsStepsAroundWallsAndIgnoresBadGoals() {
        Level level = Floors.room(7, 5);
        level.getCell(3, 1).tile = Tile.WALL;
        level.getCell(3, 2).tile = Tile.WALL;
        // Goals and distances are given row first, (y, x); the walls fill x = 3 on rows 1 and 2.
        DijkstraMap map = new DijkstraMap();
        DijkstraMapBuilder builder = new DijkstraMapBuilder();
        builder.reset(level, map);
        builder.addGoal(1, 1);
        // Both of these goals lie on walls, the border at (0,0) and the new wall at x = 3, row 1,
        // so they are dropped and keep Float.MAX_VALUE.
        builder.addGoal(0, 0);
        builder.addGoal(1, 3);
        builder.build();
        assertEquals(0, map.getDistance(1, 1));
        // Diagonal steps count 1: (1,1) to (3,3) is 2, and x = 5 on row 1 takes 4 around the wall,
        // via (2,2), (3,3) and (4,2).
        assertEquals(2, map.getDistance(3, 3));
        assertEquals(4, map.getDistance(1, 5));
        assertEquals(Float.MAX_VALUE, map.getDistance(0, 0));
        assertEquals(Float.MAX_VALUE, map.getDistance(1, 3));
        // Cells outside the grid read as unreachable rather than throwing.
        assertEquals(Float.MAX_VALUE, map.getDistance(-1, 9));
    }

    @Test
    void generatedFloorsAreConnectedWithStartStairsAndMonstersByDepth() {
        // Seeded so the six generated floors are the same on every run.
        MathUtils.random.setSeed(3);
        for (int floor = 0; floor <= 5; floor++) {
            Level level = LevelGenerator.generate(floor, hero);
            DijkstraMap map = new DijkstraMap();
            DijkstraMapBuilder builder = new DijkstraMapBuilder();
            builder.reset(level, map);
            builder.addGoal(hero.getPositionY(), hero.getPositionX());
            builder.build();
            int stairs = 0;
            for (int y = 0; y < level.getHeight(); y++) {
                for (int x = 0; x < level.getWidth(); x++) {
                    // Every walkable cell must be reachable from the hero's start.
                    if (level.isWalkable(x, y)) assertTrue(map.getDistance(y, x) < Float.MAX_VALUE);
                    if (level.getCell(x, y).tile == Tile.STAIRCASEDOWN) stairs++;
                }
            }
            assertEquals(1, stairs);
            assertEquals(Tile.FLOOR, level.getCell(hero.getPosition()).tile);
            assertSame(hero, level.getCell(hero.getPosition()).getCharacter());

            Set<Demography> kinds = EnumSet.noneOf(Demography.class);
            for (Character enemy : level.getEnemies()) kinds.add(enemy.getDemography());
            assertEquals(floor == LevelGenerator.EKIMUS_FLOOR, kinds.contains(Demography.EKIMUS));
            // Imps are absent below floor 2, dark knights and necromancers below floor 3.
            if (floor == 0) assertTrue(EnumSet.of(Demography.RAT, Demography.ZOMBIE).containsAll(kinds));
            if (floor < 2) assertFalse(kinds.contains(Demography.IMP));
            if (floor < 3) assertFalse(kinds.contains(Demography.DARK_KNIGHT) || kinds.contains(Demography.NECROMANCER));
        }
    }

    @Test
    void monstersSeeTheHeroOnlyInSightAndInClearLine() {
        Level level = Floors.room(20, 5);
        hero.setPosition(new Position(1, 2), level);
        // The near imp stands 5 cells east of the hero, the far one 17.
        Imp near = new Imp(1, new Position(6, 2));
        Imp far = new Imp(1, new Position(18, 2));
        level.addEnemy(near);
        level.addEnemy(far);
        level.endTurn(hero);
        // A seeing imp blinks next to the hero during endTurn, so melee range is how sight shows
        // here.
        assertTrue(near.isAtMelee(hero));
        assertFalse(far.isAtMelee(hero));

        Level walled = Floors.room(20, 5);
        // Column 4 walled on rows 1 to 3 cuts the line from (1,2) to (6,2) while keeping the same
        // distance of 5.
        for (int y = 1; y < 4; y++) walled.getCell(4, y).tile = Tile.WALL;
        hero.setPosition(new Position(1, 2), walled);
        Imp hidden = new Imp(1, new Position(6, 2));
        walled.addEnemy(hidden);
        walled.endTurn(hero);
        assertFalse(hidden.isAtMelee(hero));
    }
}
