/*
 * Holds what every screen shares: the batch, a half-size font, the score recorder and the saved
 * hero choice, all made in create. Unlocks are read from the score record, so they change as soon
 * as the recorder does. One run at a time can be paused: leaveRun keeps it, resumeGame shows it
 * again and endRun drops and disposes it.
 */
package com.talrara.mlrl;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.talrara.mlrl.characters.Sex;
import com.talrara.mlrl.screens.MlrlScreenAdapter;
import com.talrara.mlrl.screens.PlayScreen;
import com.talrara.mlrl.screens.TitleScreen;
import com.talrara.mlrl.scores.LocalScoreRecorder;

/**
 * The game: a 400 x 240 world, fitted to the window, that shows one screen at a time and hands it
 * keys and touches. A run left with Escape is kept, in memory, for Resume Game.
 */
public class MyLittleRogueLike extends Game {
    /**
     * Deepest floor needed for each hero: a best floor of 4 unlocks the archer but not the mage.
     */
    private static final int ARCHER_FLOOR = 3;
    private static final int MAGE_FLOOR = 5;

    private SpriteBatch batch;
    private BitmapFont smallFont;
    private FitViewport viewport;
    private Preferences preferences;
    private LocalScoreRecorder scoreRecorder;
    private PlayScreen pausedRun;

    @Override
    public void create() {
        batch = new SpriteBatch();
        smallFont = new BitmapFont();
        smallFont.getData().setScale(0.5f);
        viewport = new FitViewport(400, 240);
        // Two stores: "mlrl" keeps the last hero and sex, "mlrl-scores" backs the score recorder.
        preferences = Gdx.app.getPreferences("mlrl");
        scoreRecorder = new LocalScoreRecorder(Gdx.app.getPreferences("mlrl-scores"));
        // Set once here; each key and touch reaches the current screen through ScreenInput.
        Gdx.input.setInputProcessor(new ScreenInput());
        setScreen(new TitleScreen(this));
    }

    @Override
    public void resize(int width, int height) {
        // Centres the camera on the 400 x 240 world; the batch must then take the new projection
        // or drawing keeps the old scale.
        viewport.update(width, height, true);
        batch.setProjectionMatrix(viewport.getCamera().combined);
        super.resize(width, height);
    }

    public SpriteBatch getBatch() {
        return batch;
    }

    public BitmapFont getSmallFont() {
        return smallFont;
    }

    public LocalScoreRecorder getLocalScoreRecorder() {
        return scoreRecorder;
    }

    public boolean isArcherUnlocked() {
        return scoreRecorder.getMaxFloor() >= ARCHER_FLOOR;
    }

    public boolean isMageUnlocked() {
        return scoreRecorder.getMaxFloor() >= MAGE_FLOOR;
    }

    public boolean isEndlessUnlocked() {
        return scoreRecorder.hasWon();
    }

    public Sex getLastSexChoice(Sex defaultSex) {
        // A stored name that matches no Sex constant makes valueOf throw IllegalArgumentException.
        return Sex.valueOf(preferences.getString("sex", defaultSex.name()));
    }

    public int getLastPlayerChoice(int defaultChoice) {
        return preferences.getInteger("hero", defaultChoice);
    }

    public void recordPlayerChoice(int choice, Sex sex) {
        preferences.putInteger("hero", choice);
        preferences.putString("sex", sex.name());
        preferences.flush();
    }

    /**
     * Keeps the run, in place of any older one, and shows the title.
     */
    public void leaveRun(PlayScreen run) {
        // Leaving the same run twice keeps it; a different older one is disposed before it is
        // replaced.
        if (pausedRun != null && pausedRun != run) pausedRun.dispose();
        pausedRun = run;
        setScreen(new TitleScreen(this));
    }

    public boolean canResumeGame() {
        return pausedRun != null;
    }

    /**
     * Call only when canResumeGame() is true.
     */
    public void resumeGame() {
        setScreen(pausedRun);
    }

    /**
     * A run that is over is no longer kept; the next screen is shown.
     */
    public void endRun(PlayScreen run, Screen next) {
        // The screen switches before disposal, so the run is hidden before its resources go.
        if (pausedRun == run) pausedRun = null;
        setScreen(next);
        run.dispose();
    }

    @Override
    public void dispose() {
        super.dispose();
        batch.dispose();
        smallFont.dispose();
    }

    private class ScreenInput extends InputAdapter {
        /**
         * One vector serves every touch: each event overwrites the point the previous one handed a
         * screen.
         */
        private final Vector2 point = new Vector2();

        @Override
        public boolean keyDown(int keycode) {
            return screen().keyDown(keycode);
        }

        @Override
        public boolean touchDown(int screenX, int screenY, int pointer, int button) {
            return screen().touchDown(unproject(screenX, screenY), pointer, button);
        }

        @Override
        public boolean touchUp(int screenX, int screenY, int pointer, int button) {
            return screen().touchUp(unproject(screenX, screenY), pointer, button);
        }

        @Override
        public boolean touchDragged(int screenX, int screenY, int pointer) {
            return screen().touchDragged(unproject(screenX, screenY), pointer);
        }

        private MlrlScreenAdapter screen() {
            // Every shown screen must extend MlrlScreenAdapter, or this cast throws
            // ClassCastException.
            return (MlrlScreenAdapter) getScreen();
        }

        private Vector2 unproject(int screenX, int screenY) {
            // Window pixels become world units; touches on the letterbox bars fall outside 0..400
            // and 0..240.
            return viewport.unproject(point.set(screenX, screenY));
        }
    }
}
