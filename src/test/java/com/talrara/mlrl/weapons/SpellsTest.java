/*
 * Tests three spells against small rooms, checking where a caster ends up, whose hit points drop
 * and how many fire objects stay on the level. Before each test, setUp builds a fresh 10x10 room
 * with the hero at (2,2).
 */
package com.talrara.mlrl.weapons;

import com.talrara.mlrl.characters.DarkKnight;
import com.talrara.mlrl.characters.Demography;
import com.talrara.mlrl.characters.PlayerHero;
import com.talrara.mlrl.characters.Rat;
import com.talrara.mlrl.characters.Sex;
import com.talrara.mlrl.dungeongen.Direction;
import com.talrara.mlrl.dungeongen.Floors;
import com.talrara.mlrl.dungeongen.Level;
import com.talrara.mlrl.dungeongen.Position;
import com.talrara.mlrl.dungeongen.Tile;
import com.talrara.mlrl.item.ItemCategory;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class SpellsTest {
    private Level level;
    private PlayerHero hero;

    @BeforeEach
    void setUp() {
        level = Floors.room(10, 10);
        hero = new PlayerHero(Demography.HERO_MAGE, Sex.FEMALE, 1, 2, 3, 7, 5);
        hero.setPosition(new Position(2, 2), level);
    }

    @Test
    void teleportWithoutTargetGoesToAFreeCell() {
        // This test uses its own 4x3 room and expects the rat to land on (2,1) and to leave its
        // old cell empty.
        Level closet = Floors.room(4, 3);
        Rat rat = new Rat(1, new Position(1, 1), false);
        closet.addEnemy(rat);
        new Teleport().cast(rat, closet);
        assertEquals(new Position(2, 1), rat.getPosition());
        assertSame(rat, closet.getCell(2, 1).getCharacter());
        assertNull(closet.getCell(1, 1).getCharacter());
    }

    @Test
    void fireNovaHurtsOthersInRadiusAndInClearLine() {
        Rat inRange = new Rat(1, new Position(4, 2), false);
        Rat behindWall = new Rat(1, new Position(2, 5), false);
        Rat tooFar = new Rat(1, new Position(6, 2), false);
        // The wall at (2,4) lies between the hero at (2,2) and the rat at (2,5), so that rat tests
        // the clear-line rule, while the rat at (6,2) tests the radius.
        level.getCell(2, 4).tile = Tile.WALL;
        level.addEnemy(inRange);
        level.addEnemy(behindWall);
        level.addEnemy(tooFar);
        new FireNova(2, 3, ItemCategory.GEM_RUBY).cast(hero, level, hero.getPosition());
        assertTrue(inRange.getHp() < inRange.getMaxHp());
        // takeImpact is expected to report the gem category the nova was built with.
        assertEquals(ItemCategory.GEM_RUBY, inRange.takeImpact());
        assertEquals(behindWall.getMaxHp(), behindWall.getHp());
        assertEquals(tooFar.getMaxHp(), tooFar.getHp());
        // The caster must not be hurt by its own nova.
        assertEquals(hero.getMaxHp(), hero.getHp());
    }

    @Test
    void fireWallBurnsItsCellsEachTurnUntilAWallAndThenGoesOut() {
        DarkKnight knight = new DarkKnight(1, new Position(2, 5));
        level.addEnemy(knight);
        // The wall at (2,7) should stop the fire from (2,4) after three cells, giving three life
        // objects.
        level.getCell(2, 7).tile = Tile.WALL;
        new FireWall(1, 5, 2).cast(knight, level, new Position(2, 4), Direction.NORTH);
        assertEquals(3, level.getLifeObjs().size());
        // Moving the knight away lets the hero stand on the burning cell (2,5).
        knight.setPosition(new Position(8, 8), level);
        hero.setPosition(new Position(2, 5), level);

        int hp = hero.getHp();
        level.endTurn(hero);
        assertTrue(hero.getHp() < hp);
        hp = hero.getHp();
        level.endTurn(hero);
        assertTrue(hero.getHp() < hp);
        // After the second end of turn every fire object has gone out.
        assertTrue(level.getLifeObjs().isEmpty());
    }
}
