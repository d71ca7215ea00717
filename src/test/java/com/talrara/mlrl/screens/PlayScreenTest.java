/*
 * Plays turns on a PlayScreen whose level is swapped for a 9x9 room with the warrior at (4,4),
 * sending keys and taps as a player would. It checks that one input resolves a whole turn, the
 * hero's action, the monsters' replies and the log lines, and covers stairs, death, escape to the
 * title, the inventory panel, aiming, skipping and the on-screen pad. Each test starts from an
 * empty save.
 */
package com.talrara.mlrl.screens;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Vector2;
import com.talrara.mlrl.Headless;
import com.talrara.mlrl.MyLittleRogueLike;
import com.talrara.mlrl.characters.Demography;
import com.talrara.mlrl.characters.PlayerHero;
import com.talrara.mlrl.characters.Rat;
import com.talrara.mlrl.characters.Sex;
import com.talrara.mlrl.dungeongen.Floors;
import com.talrara.mlrl.dungeongen.Level;
import com.talrara.mlrl.dungeongen.LevelGenerator;
import com.talrara.mlrl.dungeongen.Position;
import com.talrara.mlrl.dungeongen.Tile;
import com.talrara.mlrl.item.Inventory;
import com.talrara.mlrl.item.ItemCategory;
import com.talrara.mlrl.item.KindOfWeapon;
import com.talrara.mlrl.item.Potion;
import com.talrara.mlrl.item.PotionType;
import com.talrara.mlrl.scores.LocalScoreRecorder;
import com.talrara.mlrl.weapons.Bow;
import com.talrara.mlrl.weapons.Staff;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class PlayScreenTest {
    private MyLittleRogueLike game;
    private LocalScoreRecorder recorder;
    private final PlayerHero hero = new PlayerHero(Demography.HERO_WARRIOR, Sex.MALE, 1, 6, 3, 2, 8);

    @BeforeEach
    void setUp() {
        game = Headless.game();
        recorder = game.getLocalScoreRecorder();
    }

    /**
     * The level is replaced after setScreen, and the hero must then be placed into the new level
     * so that its cell (4,4) holds it.
     */
    private PlayScreen run(boolean isEndless) {
        PlayScreen run = new PlayScreen(game, hero, isEndless);
        game.setScreen(run);
        run.level = Floors.room(9, 9);
        hero.setPosition(new Position(4, 4), run.level);
        return run;
    }

    @Test
    void keysMoveAndBumpAttacksThenEveryMonsterActsAndTheLogTellsIt() {
        PlayScreen run = run(false);
        Rat target = new Rat(1, new Position(5, 4), false);
        Rat seeker = new Rat(1, new Position(4, 7), false);
        run.level.addEnemy(target);
        run.level.addEnemy(seeker);
        // Leaves the target at 1 hp, so one bump kills it.
        target.hurt(target.getMaxHp() - 1, hero);

        assertTrue(run.keyDown(Keys.RIGHT));
        // One RIGHT press resolves the whole turn: the hero attacks in place, the rat dies for 10
        // xp, and the seeker at (4,7), 3 away, steps to 2.
        assertEquals(new Position(4, 4), hero.getPosition());
        assertFalse(run.level.getEnemies().contains(target));
        assertEquals(10, hero.getXp());
        assertEquals(2, seeker.getPosition().distance(hero.getPosition()));
        assertEquals("Rat: \"I see you!\"", run.log.getLine(0).message);
        assertEquals("Rat dies.", run.log.getLine(1).message);
        run.render(0.1f);

        assertTrue(run.keyDown(Keys.NUMPAD_1));
        // NUMPAD_1 is the down-left diagonal, (4,4) to (3,3); an unbound key such as Q returns
        // false.
        assertEquals(new Position(3, 3), hero.getPosition());
        assertFalse(run.keyDown(Keys.Q));
    }

    @Test
    void stairsLeadDownAndThoseOf5FWinANormalRun() {
        PlayScreen run = run(false);
        Level first = run.level;
        first.getCell(5, 4).tile = Tile.STAIRCASEDOWN;
        run.keyDown(Keys.RIGHT);
        // Stepping onto the stairs builds floor 1 as a new level with the hero on its cell.
        assertEquals(1, run.floor);
        assertNotSame(first, run.level);
        assertSame(hero, run.level.getCell(hero.getPosition()).getCharacter());

        recorder.record(hero, 5, "Rat", false);
        run = run(false);
        // Stairs on the last floor of a normal run end it with a win: the score screen, endless
        // unlocked, and the earlier 5F record by a Rat replaced by the win's empty killer name.
        run.floor = LevelGenerator.EKIMUS_FLOOR;
        run.level.getCell(5, 4).tile = Tile.STAIRCASEDOWN;
        run.keyDown(Keys.RIGHT);
        assertInstanceOf(ScoreScreen.class, game.getScreen());
        assertTrue(game.isEndlessUnlocked());
        assertEquals(5, recorder.getMaxFloor(hero));
        assertEquals("", recorder.getKillerName(hero));
    }

    @Test
    void endlessRunsGoOnPast5F() {
        PlayScreen run = run(true);
        run.floor = LevelGenerator.EKIMUS_FLOOR;
        run.level.getCell(3, 4).tile = Tile.STAIRCASEDOWN;
        run.keyDown(Keys.LEFT);
        assertSame(run, game.getScreen());
        // In endless mode the same stairs lead on to the next floor on the same screen.
        assertEquals(LevelGenerator.EKIMUS_FLOOR + 1, run.floor);
    }

    @Test
    void aTapOnTheDeadPanelRecordsFloorAndKillerAndEndsTheRun() {
        PlayScreen run = run(false);
        Rat rat = new Rat(1, new Position(5, 4), false);
        run.level.addEnemy(rat);
        hero.hurt(hero.getMaxHp(), rat);
        run.render(0.1f);
        // While dead, keys and taps off the panel are refused; only the panel at (200,120)
        // answers.
        assertFalse(run.keyDown(Keys.RIGHT));
        assertFalse(run.keyDown(Keys.ESCAPE));
        assertFalse(run.touchDown(new Vector2(10, 200), 0, 0));
        assertTrue(run.touchDown(new Vector2(200, 120), 0, 0));
        // The run died on floor 0, which is recorded as 1.
        assertEquals(1, recorder.getMaxFloor(hero));
        assertEquals("Rat", recorder.getKillerName(hero));
        assertInstanceOf(TitleScreen.class, game.getScreen());
        assertFalse(game.canResumeGame());
    }

    @Test
    void escapeKeepsTheRunForResumeGame() {
        PlayScreen run = run(false);
        run.keyDown(Keys.ESCAPE);
        MlrlScreenAdapter title = (MlrlScreenAdapter) game.getScreen();
        assertInstanceOf(TitleScreen.class, title);
        assertTrue(game.canResumeGame());
        // The button refused in a fresh title now answers, since a run is kept, and after the
        // slide-out the same PlayScreen is shown again.
        assertTrue(title.touchDown(new Vector2(80, 133), 0, 0));
        MenuScreensTest.renderWhileShown(game, title);
        assertSame(run, game.getScreen());
    }

    private static void tap(PlayScreen run, float x, float y) {
        run.touchDown(new Vector2(x, y), 0, 0);
    }

    @Test
    void inventoryDropsEquipsAndUsesTheSelectedItemEachForATurn() {
        PlayScreen run = run(false);
        Inventory bag = hero.getInventory();
        bag.clear();
        KindOfWeapon sword = new KindOfWeapon("Sword", ItemCategory.SWORD, 2, 0, 0, 0);
        Potion potion = new Potion(PotionType.HEALTH);
        bag.add(sword);
        bag.add(potion);
        run.keyDown(Keys.I);
        run.render(0.1f);
        tap(run, 192, 96);
        assertFalse(run.touchDown(new Vector2(140, 63), 0, 0));

        tap(run, 32, 216);
        run.keyDown(Keys.DOWN);
        run.keyDown(Keys.UP);
        tap(run, 140, 45);
        // The drop puts the sword on the hero's cell and spends a turn in place, leaving
        // prevPosition equal to the position.
        assertSame(sword, run.level.getCell(4, 4).getItem());
        assertEquals(hero.getPosition(), hero.getPrevPosition());
        assertEquals(1, bag.size());
        run.keyDown(Keys.UP);
        run.keyDown(Keys.DOWN);
        // Walking up and back down picks the sword up again, now after the potion, at index 1.
        assertSame(sword, bag.get(1));

        Rat seeker = new Rat(1, new Position(4, 7), false);
        run.level.addEnemy(seeker);
        tap(run, 72, 216);
        tap(run, 140, 63);
        assertSame(sword, hero.getEquippedWeapon());
        // Equipping costs a turn: the seeker closes from 3 to 2.
        assertEquals(2, seeker.getPosition().distance(hero.getPosition()));
        tap(run, 140, 63);
        // The same button on a wielded weapon takes it off.
        assertSame(KindOfWeapon.BARE_HANDS, hero.getEquippedWeapon());

        tap(run, 32, 216);
        tap(run, 140, 63);
        assertEquals(1, bag.size());
        // Drinking consumes the potion and teaches its colour.
        assertTrue(hero.knowsPotion(potion.getColour()));
        tap(run, 375, 224);
        // Once the panel is closed, the same tap at (32,216) is refused.
        assertFalse(run.touchDown(new Vector2(32, 216), 0, 0));
    }

    @Test
    void shotsGoWhereAimedOrAtTheNearestAndNeedArrowsOrMp() {
        Staff staff = new Staff();
        hero.equip(staff);
        PlayScreen run = run(false);
        assertEquals(hero.getMaxMp(), hero.getMp());
        Bow bow = new Bow(2);
        hero.equip(bow);
        Rat rat = new Rat(1, new Position(7, 4), false);
        run.level.addEnemy(rat);
        run.keyDown(Keys.A);
        run.keyDown(Keys.RIGHT);
        // A then RIGHT fires east at the rat, spending one of the bow's 2 arrows.
        assertEquals(1, bow.getAmmo().amount);
        assertTrue(rat.getHp() < rat.getMaxHp());
        // ENTER fires at the nearest enemy without a direction, using the last arrow.
        run.keyDown(Keys.ENTER);
        assertEquals(0, bow.getAmmo().amount);
        run.keyDown(Keys.A);
        run.keyDown(Keys.RIGHT);
        // With no arrow left, the shot fails and is only logged.
        assertEquals("Warrior has no arrows left.", run.log.getLine(0).message);

        hero.equip(staff);
        int mp = hero.getMp();
        run.keyDown(Keys.UP);
        // The drop of one MP cost shows this UP fired the staff rather than moving.
        assertEquals(mp - staff.getMpCost(), hero.getMp());
    }

    @Test
    void skipPassesATurnInPlace() {
        PlayScreen run = run(false);
        Rat seeker = new Rat(1, new Position(4, 7), false);
        run.level.addEnemy(seeker);
        // SPACE and the button at (58,20) each skip a turn: the hero stays and the seeker closes
        // from 3 to 1.
        assertTrue(run.keyDown(Keys.SPACE));
        tap(run, 58, 20);
        assertEquals(new Position(4, 4), hero.getPosition());
        assertEquals(1, seeker.getPosition().distance(hero.getPosition()));
    }

    @Test
    void optionsShowThePadWhoseArmsMoveTheHeroAndMirrorIt() {
        PlayScreen run = run(false);
        tap(run, 386, 20);
        tap(run, 22, 20);
        tap(run, 386, 20);
        run.render(0.1f);
        assertFalse(run.touchDown(new Vector2(70, 140), 0, 0));
        // The pad arm under (90,100) moves the hero east to (5,4); touchUp is answered once per
        // press.
        assertTrue(run.touchDown(new Vector2(90, 100), 0, 0));
        assertEquals(new Position(5, 4), hero.getPosition());
        assertTrue(run.touchUp(new Vector2(90, 100), 0, 0));
        assertFalse(run.touchUp(new Vector2(90, 100), 0, 0));

        Bow bow = new Bow(0);
        hero.equip(bow);
        run.level.addEnemy(new Rat(1, new Position(8, 4), false));
        run.keyDown(Keys.A);
        tap(run, 70, 100);
        // Aiming with a pad arm and no arrows shoots nothing: the log holds only the rat's taunt.
        assertEquals("Rat: \"I see you!\"", run.log.getLine(0).message);
        run.keyDown(Keys.A);
        bow.getAmmo().amount = 1;
        tap(run, 70, 100);
        // With one arrow given, the same tap shoots it.
        assertEquals(0, bow.getAmmo().amount);

        tap(run, 386, 20);
        tap(run, 58, 20);
        tap(run, 386, 20);
        run.render(0.1f);
        // With the pad mirrored to the right, this arm moves the hero up to (5,5).
        tap(run, 330, 120);
        assertEquals(new Position(5, 5), hero.getPosition());
    }
}
