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
import com.talrara.mlrl.scores.LocalScoreRecorder;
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
        target.hurt(target.getMaxHp() - 1, hero);

        assertTrue(run.keyDown(Keys.RIGHT));
        assertEquals(new Position(4, 4), hero.getPosition());
        assertFalse(run.level.getEnemies().contains(target));
        assertEquals(10, hero.getXp());
        assertEquals(2, seeker.getPosition().distance(hero.getPosition()));
        assertEquals("Rat: \"I see you!\"", run.log.getLine(0).message);
        assertEquals("Rat dies.", run.log.getLine(1).message);
        run.render(0.1f);

        assertTrue(run.keyDown(Keys.NUMPAD_1));
        assertEquals(new Position(3, 3), hero.getPosition());
        assertFalse(run.keyDown(Keys.Q));
    }

    @Test
    void stairsLeadDownAndThoseOf5FWinANormalRun() {
        PlayScreen run = run(false);
        Level first = run.level;
        first.getCell(5, 4).tile = Tile.STAIRCASEDOWN;
        run.keyDown(Keys.RIGHT);
        assertEquals(1, run.floor);
        assertNotSame(first, run.level);
        assertSame(hero, run.level.getCell(hero.getPosition()).getCharacter());

        run = run(false);
        run.floor = LevelGenerator.EKIMUS_FLOOR;
        run.level.getCell(5, 4).tile = Tile.STAIRCASEDOWN;
        run.keyDown(Keys.RIGHT);
        assertInstanceOf(ScoreScreen.class, game.getScreen());
        assertTrue(game.isEndlessUnlocked());
        assertEquals(5, recorder.getMaxFloor(hero));
    }

    @Test
    void endlessRunsGoOnPast5F() {
        PlayScreen run = run(true);
        run.floor = LevelGenerator.EKIMUS_FLOOR;
        run.level.getCell(3, 4).tile = Tile.STAIRCASEDOWN;
        run.keyDown(Keys.LEFT);
        assertSame(run, game.getScreen());
        assertEquals(LevelGenerator.EKIMUS_FLOOR + 1, run.floor);
    }

    @Test
    void aTapOnTheDeadPanelRecordsFloorAndKillerAndEndsTheRun() {
        PlayScreen run = run(false);
        Rat rat = new Rat(1, new Position(5, 4), false);
        run.level.addEnemy(rat);
        hero.hurt(hero.getMaxHp(), rat);
        run.render(0.1f);
        assertFalse(run.keyDown(Keys.RIGHT));
        assertFalse(run.touchDown(new Vector2(10, 200), 0, 0));
        assertTrue(run.touchDown(new Vector2(200, 120), 0, 0));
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
        assertTrue(title.touchDown(new Vector2(80, 133), 0, 0));
        MenuScreensTest.renderWhileShown(game, title);
        assertSame(run, game.getScreen());
    }
}
