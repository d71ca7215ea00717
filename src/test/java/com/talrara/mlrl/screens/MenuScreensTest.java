/*
 * Drives the title, selection and score screens of a headless game with taps and keys, checking
 * which screen is shown afterwards and what the score recorder and the game's unlock and
 * last-choice queries report. Each test gets a new game with empty preferences, so nothing starts
 * unlocked or scored.
 */
package com.talrara.mlrl.screens;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Vector2;
import com.talrara.mlrl.Headless;
import com.talrara.mlrl.MyLittleRogueLike;
import com.talrara.mlrl.characters.Demography;
import com.talrara.mlrl.characters.PlayerHero;
import com.talrara.mlrl.characters.Sex;
import com.talrara.mlrl.render.TitleBackground;
import com.talrara.mlrl.scores.LocalScoreRecorder;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class MenuScreensTest {
    private MyLittleRogueLike game;
    private LocalScoreRecorder recorder;
    private final PlayerHero warrior = new PlayerHero(Demography.HERO_WARRIOR, Sex.MALE, 1, 6, 3, 2, 8);

    @BeforeEach
    void setUp() {
        game = Headless.game();
        recorder = game.getLocalScoreRecorder();
    }

    /**
     * Screen changes play out over several renders; this renders at most 30 frames of 0.1 s,
     * stopping as soon as another screen is shown.
     */
    static void renderWhileShown(MyLittleRogueLike game, Screen screen) {
        for (int i = 0; i < 30 && game.getScreen() == screen; i++) screen.render(0.1f);
    }

    @Test
    void titleIgnoresGreyedButtonsAndOpensSelectionOnceItsButtonsSlidOut() {
        MlrlScreenAdapter title = (MlrlScreenAdapter) game.getScreen();
        title.render(0.1f);
        // In a fresh game the buttons at heights 133 and 63 are greyed and refuse the touch.
        assertFalse(title.touchDown(new Vector2(80, 133), 0, 0));
        assertFalse(title.touchDown(new Vector2(80, 63), 0, 0));
        assertTrue(title.touchDown(new Vector2(80, 98), 0, 0));
        // The chosen button takes effect only once the buttons have slid out, so one more render
        // still leaves the title shown.
        title.render(0.1f);
        assertSame(title, game.getScreen());
        renderWhileShown(game, title);
        assertInstanceOf(SelectScreen.class, game.getScreen());
    }

    @Test
    void selectionRefusesALockedHeroAndStartsAndRemembersTheChosenOne() {
        SelectScreen select = new SelectScreen(game, new TitleBackground(), false);
        game.setScreen(select);
        select.keyDown(Keys.RIGHT);
        // RIGHT selects a hero still locked, so ENTER starts nothing.
        select.keyDown(Keys.ENTER);
        renderWhileShown(game, select);
        assertSame(select, game.getScreen());

        select.keyDown(Keys.LEFT);
        select.keyDown(Keys.R);
        tap(select, 146, 24);
        tap(select, 200, 100);
        select.keyDown(Keys.RIGHT);
        renderWhileShown(game, select);
        assertInstanceOf(PlayScreen.class, game.getScreen());
        // The defaults passed, 2 and MALE, differ from the expected values, so these checks pass
        // only on stored choices.
        assertEquals(0, game.getLastPlayerChoice(2));
        assertEquals(Sex.FEMALE, game.getLastSexChoice(Sex.MALE));
    }

    private static void tap(SelectScreen select, float x, float y) {
        select.touchDown(new Vector2(x, y), 0, 0);
        select.touchUp(new Vector2(x, y), 0, 0);
    }

    @Test
    void scoresKeepEachHerosBestFloorWithItsKillerAndGoBackToTheTitle() {
        recorder.record(warrior, 3, "Rat", false);
        recorder.record(warrior, 2, "Zombie", false);
        // The floor-2 record does not replace the floor-3 one, and the killer kept is the one of
        // the best floor.
        assertEquals(3, recorder.getMaxFloor(warrior));
        assertEquals("Rat", recorder.getKillerName(warrior));
        SelectScreen.Choice female = new SelectScreen.Choice(recorder, Demography.HERO_WARRIOR, Sex.FEMALE);
        // Records are kept per hero and sex: the female warrior has none.
        assertEquals(0, female.getMaxFloor());
        assertEquals("Rat", new SelectScreen.Choice(recorder, Demography.HERO_WARRIOR, Sex.MALE).getKillerName());

        ScoreScreen scores = new ScoreScreen(game, new TitleBackground());
        game.setScreen(scores);
        scores.render(0.1f);
        assertTrue(scores.keyDown(Keys.SPACE));
        assertInstanceOf(TitleScreen.class, game.getScreen());
    }

    @Test
    void archerUnlocksAt3FMageAt5FAndEndlessWithAWin() {
        assertFalse(game.isArcherUnlocked() || game.isMageUnlocked() || game.isEndlessUnlocked());
        recorder.record(warrior, 3, "Rat", false);
        // The last argument true marks the 5F run as a win, which is what unlocks endless along
        // with the mage.
        assertTrue(game.isArcherUnlocked());
        assertFalse(game.isMageUnlocked());
        recorder.record(warrior, 5, "", true);
        assertTrue(game.isMageUnlocked() && game.isEndlessUnlocked());

        SelectScreen select = new SelectScreen(game, new TitleBackground(), true);
        game.setScreen(select);
        select.keyDown(Keys.RIGHT);
        select.keyDown(Keys.SPACE);
        renderWhileShown(game, select);
        assertInstanceOf(PlayScreen.class, game.getScreen());
        // With the archer unlocked, RIGHT then SPACE starts a run as hero 1.
        assertEquals(1, game.getLastPlayerChoice(0));
    }
}
