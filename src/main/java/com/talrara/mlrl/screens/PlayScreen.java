package com.talrara.mlrl.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.talrara.mlrl.MyLittleRogueLike;
import com.talrara.mlrl.characters.Character;
import com.talrara.mlrl.characters.PlayerHero;
import com.talrara.mlrl.dungeongen.Direction;
import com.talrara.mlrl.dungeongen.Level;
import com.talrara.mlrl.dungeongen.LevelGenerator;
import com.talrara.mlrl.dungeongen.Tile;
import com.talrara.mlrl.events.GameEvent;
import com.talrara.mlrl.events.Log;
import com.talrara.mlrl.render.GuiRenderer;
import com.talrara.mlrl.render.LevelRenderer;
import com.talrara.mlrl.render.LogRenderer;
import com.talrara.mlrl.render.TitleBackground;

import java.util.ArrayList;
import java.util.List;

/**
 * A run: the hero acts, then the floor's monsters and effects. The stairs of the last floor win a
 * normal run; an endless run goes on down.
 */
public class PlayScreen extends MlrlScreenAdapter {
    private final MyLittleRogueLike game;
    private final PlayerHero hero;
    private final boolean isEndless;
    final Log log = new Log();

    private final GuiRenderer gui;
    private final LogRenderer logRenderer;
    private final LevelRenderer levelRenderer;

    int floor;
    Level level;

    public PlayScreen(MyLittleRogueLike game, PlayerHero hero, boolean isEndless) {
        this.game = game;
        this.hero = hero;
        this.isEndless = isEndless;
        SpriteBatch batch = game.getBatch();
        this.gui = new GuiRenderer(batch, game.getSmallFont());
        this.logRenderer = new LogRenderer(batch, game.getSmallFont(), 4, 240);
        this.levelRenderer = new LevelRenderer(batch);
        GameEvent.setLog(log);
        this.level = LevelGenerator.generate(floor, hero);
    }

    @Override
    public void show() {
        // A resumed run writes to its own log again.
        GameEvent.setLog(log);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        SpriteBatch batch = game.getBatch();
        batch.begin();
        levelRenderer.render(level, hero, delta);
        logRenderer.render(log);
        gui.render(floor, hero, false, hero.isDead(), !hero.isDead(), false, false, false, false);
        batch.end();
    }

    @Override
    public boolean keyDown(int keycode) {
        if (keycode == Input.Keys.ESCAPE) {
            game.leaveRun(this);
            return true;
        }
        Direction direction = direction(keycode);
        if (direction == Direction.NONE || hero.isDead()) return false;
        turn(() -> hero.move(direction, level));
        return true;
    }

    private static Direction direction(int keycode) {
        return switch (keycode) {
            case Input.Keys.UP, Input.Keys.NUMPAD_8 -> Direction.NORTH;
            case Input.Keys.NUMPAD_9 -> Direction.NORTHEAST;
            case Input.Keys.RIGHT, Input.Keys.NUMPAD_6 -> Direction.EAST;
            case Input.Keys.NUMPAD_3 -> Direction.SOUTHEAST;
            case Input.Keys.DOWN, Input.Keys.NUMPAD_2 -> Direction.SOUTH;
            case Input.Keys.NUMPAD_1 -> Direction.SOUTHWEST;
            case Input.Keys.LEFT, Input.Keys.NUMPAD_4 -> Direction.WEST;
            case Input.Keys.NUMPAD_7 -> Direction.NORTHWEST;
            default -> Direction.NONE;
        };
    }

    /**
     * The hero's action, then the rest of the turn; the stairs end it at once.
     */
    private void turn(Runnable heroAction) {
        List<Character> present = new ArrayList<>(level.getEnemies());
        present.add(hero);
        heroAction.run();
        if (level.getCell(hero.getPosition()).tile == Tile.STAIRCASEDOWN) {
            descend();
            return;
        }
        level.endTurn(hero);
        levelRenderer.showImpacts(present);
    }

    private void descend() {
        if (!isEndless && floor == LevelGenerator.EKIMUS_FLOOR) {
            game.getLocalScoreRecorder().record(hero, floor + 1, "", true);
            game.endRun(this, new ScoreScreen(game, new TitleBackground()));
            return;
        }
        floor++;
        level = LevelGenerator.generate(floor, hero);
        GameEvent.wentDown(hero, floor);
    }

    @Override
    public boolean touchDown(Vector2 point, int pointer, int button) {
        if (!hero.isDead() || !gui.deadPanelPressed(point)) return false;
        game.getLocalScoreRecorder().record(hero, floor + 1, hero.getKiller().getName(), false);
        game.endRun(this, new TitleScreen(game));
        return true;
    }

    @Override
    public void dispose() {
        gui.dispose();
        levelRenderer.dispose();
    }
}
