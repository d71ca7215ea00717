/*
 * Reads the best floor and killer of every hero demography and sex once, then draws them as a
 * table over the shared title backdrop. Any key or touch returns to the title screen and hands the
 * same backdrop back.
 */
package com.talrara.mlrl.screens;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector2;
import com.talrara.mlrl.MyLittleRogueLike;
import com.talrara.mlrl.characters.Demography;
import com.talrara.mlrl.characters.PlayerHero;
import com.talrara.mlrl.characters.Sex;
import com.talrara.mlrl.render.TitleBackground;

import java.util.ArrayList;
import java.util.List;

/**
 * Each hero's best floor and who ended that run. A tap or a key goes back to the title.
 */
public class ScoreScreen extends MlrlScreenAdapter {
    /**
     * Rows follow these three demographies in order, each followed by every Sex value.
     */
    private static final Demography[] HEROES = {Demography.HERO_WARRIOR, Demography.HERO_ARCHER, Demography.HERO_MAGE};

    private final MyLittleRogueLike game;
    private final TitleBackground background;
    // Name, best floor and killer of each hero, read once: they do not change on this screen.
    private final List<String[]> rows = new ArrayList<>();

    public ScoreScreen(MyLittleRogueLike game, TitleBackground background) {
        this.game = game;
        this.background = background;
        for (Demography demography : HEROES) {
            for (Sex sex : Sex.values()) {
                // Only its demography and sex matter, because the score recorder keys on those
                // two.
                PlayerHero hero = new PlayerHero(demography, sex, 1, 0, 0, 0, 0);
                int floor = game.getLocalScoreRecorder().getMaxFloor(hero);
                String killer = game.getLocalScoreRecorder().getKillerName(hero);
                rows.add(new String[]{demography.displayName + " (" + sex.name().toLowerCase() + ")",
                        floor == 0 ? "-" : floor + "F", killer.isEmpty() ? "" : "killed by " + killer});
            }
        }
    }

    @Override
    public void render(float delta) {
        // Updated before drawing so the title keeps easing on this screen.
        background.update(delta);
        background.clear();
        Batch batch = game.getBatch();
        BitmapFont font = game.getSmallFont();
        batch.begin();
        background.draw(batch);
        font.draw(batch, "Scores", 60, 210);
        float y = 190;
        // Rows start at y 190 and step down 20 each, in columns at x 60, 200 and 240.
        for (String[] row : rows) {
            font.draw(batch, row[0], 60, y);
            font.draw(batch, row[1], 200, y);
            font.draw(batch, row[2], 240, y);
            y -= 20;
        }
        font.draw(batch, "Tap or press a key to go back.", 60, 50);
        batch.end();
    }

    @Override
    public boolean keyDown(int keycode) {
        return back();
    }

    @Override
    public boolean touchDown(Vector2 point, int pointer, int button) {
        return back();
    }

    private boolean back() {
        // Passing the same background keeps the title's easing state across screens.
        game.setScreen(new TitleScreen(game, background));
        return true;
    }
}
