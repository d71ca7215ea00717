/*
 * Checks a character's core rules in an 8x5 room, floor on rows 1 to 3 and columns 1 to 6, with a
 * female warrior starting at (1,1): bumping into cells, killing, drinking potions, equipping and
 * shooting.
 */
package com.talrara.mlrl.characters;

import com.talrara.mlrl.dungeongen.Direction;
import com.talrara.mlrl.dungeongen.Floors;
import com.talrara.mlrl.dungeongen.Level;
import com.talrara.mlrl.dungeongen.Position;
import com.talrara.mlrl.effects.Crosshairs;
import com.talrara.mlrl.item.KindOfWeapon;
import com.talrara.mlrl.item.Potion;
import com.talrara.mlrl.item.PotionType;
import com.talrara.mlrl.weapons.Bow;
import com.talrara.mlrl.weapons.Staff;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class CharacterTest {
    /**
     * Rebuilt before each test, so no test sees another's moves or items.
     */
    private Level level;
    private PlayerHero hero;

    @BeforeEach
    void setUp() {
        level = Floors.room(8, 5);
        hero = new PlayerHero(Demography.HERO_WARRIOR, Sex.FEMALE, 1, 6, 3, 2, 8);
        hero.setPosition(new Position(1, 1), level);
    }

    @Test
    void movesAttacksMonstersAndCollidesWithWallsAndAllies() {
        Rat rat = new Rat(1, new Position(3, 1), false);
        level.addEnemy(rat);
        assertEquals(Action.MOVE, hero.move(Direction.EAST, level));
        assertEquals(new Position(1, 1), hero.getPrevPosition());
        assertSame(hero, level.getCell(2, 1).getCharacter());
        assertNull(level.getCell(1, 1).getCharacter());

        // The rat at (3,1) blocks the step, so the move becomes an attack and the hero keeps its
        // cell.
        assertEquals(Action.ATTACK, hero.move(Direction.EAST, level));
        assertTrue(rat.getHp() < rat.getMaxHp());
        assertEquals(new Position(2, 1), hero.getPosition());

        // (2,2) is empty floor, so the wall hit shows SOUTH lowers y, into row 0.
        assertEquals(Action.COLLIDE, hero.move(Direction.SOUTH, level));
        assertEquals(Action.NONE, hero.move(Direction.NONE, level));
        Zombie zombie = new Zombie(1, new Position(4, 1));
        level.addEnemy(zombie);
        // A monster walking into another monster collides and deals no damage.
        assertEquals(Action.COLLIDE, rat.move(Direction.EAST, level));
        assertEquals(zombie.getMaxHp(), zombie.getHp());
    }

    @Test
    void killingGivesExperienceDropsItemsAndLevelsUp() {
        Skeleton skeleton = new Skeleton(1, new Position(2, 1), true);
        level.addEnemy(skeleton);
        int items = skeleton.getInventory().size();
        // With 90 xp banked, this kill raises the hero to level 2 with 0 xp left and hp refilled.
        hero.gainXp(90);
        skeleton.hurt(skeleton.getMaxHp(), hero);
        // endTurn removes the dead skeleton and spreads its items over the 3x3 block around its
        // cell (2,1), which the loop below counts.
        level.endTurn(hero);

        assertTrue(level.getEnemies().isEmpty());
        assertNull(level.getCell(2, 1).getCharacter());
        assertEquals(2, hero.getLevel());
        assertEquals(0, hero.getXp());
        assertEquals(hero.getMaxHp(), hero.getHp());
        int dropped = 0;
        for (int x = 1; x <= 3; x++) {
            for (int y = 1; y <= 3; y++) if (level.getCell(x, y).getItem() != null) dropped++;
        }
        assertEquals(items, dropped);
        // Stepping onto (2,1) picks up the item lying there.
        hero.move(Direction.EAST, level);
        assertEquals(1, hero.getInventory().size());
        assertNull(level.getCell(2, 1).getItem());
    }

    @Test
    void potionsHealOrRestoreAndAreLearntByDrinking() {
        Potion health = new Potion(PotionType.HEALTH);
        hero.hurt(10, hero);
        int hp = hero.getHp();
        assertFalse(hero.knowsPotion(health.getColour()));
        assertTrue(hero.use(health, level));
        // Health restores half the max hp: hurt by 10, the hero gains back max hp / 2.
        assertEquals(hp + hero.getMaxHp() / 2, hero.getHp());
        assertTrue(hero.knowsPotion(health.getColour()));

        Potion mana = new Potion(PotionType.MANA);
        assertNotEquals(health.getColour(), mana.getColour());
        // A bow is not usable as an item, so use returns false.
        assertFalse(hero.use(new Bow(1), level));
    }

    @Test
    void equippingChangesStatsAndTheEquippedOneGoesBackToBareHands() {
        KindOfWeapon axe = new KindOfWeapon("Axe", null, 3, 0, 0, -1);
        int str = hero.getStr();
        int maxHp = hero.getMaxHp();
        hero.equip(axe);
        assertEquals(str + 3, hero.getStr());
        // The axe's last value, -1, shows as 2 less max hp, and hp follows the lowered maximum.
        assertEquals(maxHp - 2, hero.getMaxHp());
        assertEquals(hero.getMaxHp(), hero.getHp());
        // Equipping the weapon already held takes it off, back to bare hands.
        hero.equip(axe);
        assertSame(KindOfWeapon.BARE_HANDS, hero.getEquippedWeapon());
        assertEquals(str, hero.getStr());
    }

    @Test
    void bowSpendsArrowsAndStaffSpendsMpAndNeitherFiresWhenEmpty() {
        Rat rat = new Rat(1, new Position(5, 1), false);
        level.addEnemy(rat);
        Bow bow = new Bow(1);
        hero.getInventory().add(bow);
        hero.equip(bow);
        assertEquals(6, hero.getFireRange());
        assertTrue(hero.shoot(level, new Crosshairs(rat.getPosition(), Direction.NONE, bow)));
        // Bow(1) carries a single arrow, spent by this shot.
        assertEquals(0, hero.countArrows());
        assertTrue(rat.getHp() < rat.getMaxHp());
        assertFalse(hero.canFireWeapon());
        assertFalse(hero.shoot(level, new Crosshairs(rat.getPosition(), Direction.NONE, bow)));

        Staff staff = new Staff();
        hero.equip(staff);
        int mp = hero.getMp();
        // Only shots the MP pays for in full: with 10 MP at cost 3 that is 3 shots, leaving 1,
        // below the cost.
        int shots = mp / staff.getMpCost();
        for (int i = 0; i < shots; i++) assertTrue(hero.shoot(level, new Crosshairs(hero.getPosition(), Direction.EAST, staff)));
        assertEquals(mp - shots * staff.getMpCost(), hero.getMp());
        assertFalse(hero.canFireWeapon());
    }
}
