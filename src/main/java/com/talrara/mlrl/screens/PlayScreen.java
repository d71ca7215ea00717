/*
 * Runs one game from floor 0 to its end. Keys and touches become hero actions, and each action
 * goes through turn, which then ends the level's turn or descends on stairs. Touches pass through
 * a fixed order of layers: the dead panel, the open inventory, the options button, the options
 * toggles, then the play buttons and pad. The screen hands its own log to GameEvent's static
 * setter, both when it is created and whenever it is shown again.
 */
package com.talrara.mlrl.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.talrara.mlrl.MyLittleRogueLike;
import com.talrara.mlrl.characters.Character;
import com.talrara.mlrl.characters.PlayerHero;
import com.talrara.mlrl.dungeongen.Cell;
import com.talrara.mlrl.dungeongen.Direction;
import com.talrara.mlrl.dungeongen.Level;
import com.talrara.mlrl.dungeongen.LevelGenerator;
import com.talrara.mlrl.dungeongen.Position;
import com.talrara.mlrl.dungeongen.Tile;
import com.talrara.mlrl.effects.Crosshairs;
import com.talrara.mlrl.events.GameEvent;
import com.talrara.mlrl.events.Log;
import com.talrara.mlrl.item.Item;
import com.talrara.mlrl.render.GuiRenderer;
import com.talrara.mlrl.render.InventoryRenderer;
import com.talrara.mlrl.render.LevelRenderer;
import com.talrara.mlrl.render.LogRenderer;
import com.talrara.mlrl.render.TitleBackground;

import java.util.ArrayList;
import java.util.List;

/**
 * A run: the hero acts, then the floor's monsters and effects. The stairs of the last floor win a
 * normal run; an endless run goes on down. While the options are open, the aim, skip and inventory
 * toggles set the pad, its side and the ASCII dead panel, and show them.
 */
public class PlayScreen extends MlrlScreenAdapter {
    private final MyLittleRogueLike game;
    private final PlayerHero hero;
    private final boolean isEndless;
    final Log log = new Log();

    private final GuiRenderer gui;
    private final LogRenderer logRenderer;
    private final LevelRenderer levelRenderer;
    private final InventoryRenderer inventoryRenderer;

    /**
     * Zero-based: the first floor is 0, recorded as floor + 1.
     */
    int floor;
    Level level;
    private boolean aiming;
    private boolean inventoryOpen;
    /**
     * Index into the hero's inventory, -1 for none; selectedItem bounds-checks it before use.
     */
    private int selected = -1;
    private boolean optionsOpen;
    private boolean padOn;
    private boolean padMirrored;
    private boolean asciiPanel;

    public PlayScreen(MyLittleRogueLike game, PlayerHero hero, boolean isEndless) {
        this.game = game;
        this.hero = hero;
        this.isEndless = isEndless;
        SpriteBatch batch = game.getBatch();
        this.gui = new GuiRenderer(batch, game.getSmallFont());
        this.logRenderer = new LogRenderer(batch, game.getSmallFont(), 4, 240);
        this.levelRenderer = new LevelRenderer(batch);
        this.inventoryRenderer = new InventoryRenderer(batch, game.getSmallFont());
        GameEvent.setLog(log);
        // The run begins at full HP and MP for the weapon the selection equipped.
        hero.restore();
        // floor is still 0 here, so the run starts on the first floor.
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
        // Drawn in this order so the log, inventory and buttons overlay the level.
        levelRenderer.render(level, hero, delta);
        logRenderer.render(log);
        if (inventoryOpen) inventoryRenderer.render(hero, selectedItem());
        gui.render(floor, hero, optionsOpen ? padOn : aiming, hero.isDead(), optionsOpen ? padMirrored : !hero.isDead(),
                optionsOpen ? asciiPanel : inventoryOpen, optionsOpen, padOn, padMirrored);
        batch.end();
    }

    @Override
    public boolean keyDown(int keycode) {
        // A dead hero ignores keys; only a touch on the dead panel ends the run.
        if (hero.isDead()) return false;
        if (keycode == Input.Keys.ESCAPE) {
            game.leaveRun(this);
            return true;
        }
        switch (keycode) {
            case Input.Keys.SPACE -> skip();
            case Input.Keys.A -> aiming = !aiming;
            case Input.Keys.ENTER -> shootNearest();
            case Input.Keys.I -> toggleInventory();
            // Any other key is reported unhandled unless it maps to a direction.
            default -> {
                Direction direction = direction(keycode);
                if (direction == Direction.NONE) return false;
                act(direction);
            }
        }
        return true;
    }

    /**
     * Arrows give the four straight moves; diagonals come only from the numpad.
     */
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

    private void act(Direction direction) {
        // While aiming, the direction fires from the hero's cell instead of moving.
        if (aiming) {
            shoot(hero.getPosition(), direction);
        } else {
            turn(() -> hero.move(direction, level));
        }
    }

    private void skip() {
        turn(() -> hero.move(Direction.NONE, level));
    }

    private void shootNearest() {
        Character target = null;
        for (Character enemy : level.getEnemies()) {
            // Keeps the visible enemy closest to the hero; the strict < keeps the first one found
            // on a tie.
            if (level.canSee(hero, enemy) && (target == null
                    || hero.getPosition().distance(enemy.getPosition()) < hero.getPosition().distance(target.getPosition())))
                target = enemy;
        }
        // No visible enemy means no shot and no turn spent.
        if (target != null) shoot(target.getPosition(), Direction.NONE);
    }

    private void shoot(Position target, Direction direction) {
        // A weapon that cannot fire spends no turn and leaves aiming on.
        if (!hero.canFireWeapon()) {
            GameEvent.cannotShoot(hero);
            return;
        }
        // Cleared before the turn, so aim mode ends once a shot goes off.
        aiming = false;
        turn(() -> hero.shoot(level, new Crosshairs(target, direction, hero.shootWeapon())));
    }

    private void toggleInventory() {
        inventoryOpen = !inventoryOpen;
        // Selection is cleared on both open and close, so an old index never carries over.
        selected = -1;
    }

    private Item selectedItem() {
        // Gives null for -1 or for any index past the end of the inventory.
        return selected >= 0 && selected < hero.getInventory().size() ? hero.getInventory().get(selected) : null;
    }

    private void useOrEquip(Item item) {
        turn(() -> {
            if (item.isEquipable()) {
                hero.equip(item);
                GameEvent.equipWeapon(hero);
            } else if (hero.use(item, level)) {
                // Only an item that use reports as spent leaves the inventory; equipping keeps the
                // item.
                hero.getInventory().remove(selected);
                selected = -1;
            }
        });
    }

    /**
     * Leaves the item on the hero's cell, which holds one at most.
     */
    private void drop(Item item) {
        Cell cell = level.getCell(hero.getPosition());
        // An occupied cell refuses the drop before any turn is spent.
        if (cell.getItem() != null) return;
        turn(() -> {
            // The drop is the hero's action, standing still.
            hero.move(Direction.NONE, level);
            if (item == hero.getEquippedWeapon()) hero.equip(item);
            cell.setItem(hero.getInventory().remove(selected));
            selected = -1;
        });
    }

    /**
     * The hero's action, then the rest of the turn; the stairs end it at once.
     */
    private void turn(Runnable heroAction) {
        // The snapshot is taken before the action, so characters killed during the turn are still
        // handed to showImpacts.
        List<Character> present = new ArrayList<>(level.getEnemies());
        present.add(hero);
        heroAction.run();
        // Checked right after the hero's action: reaching the stairs skips the level's end of turn
        // and the impact display.
        if (level.getCell(hero.getPosition()).tile == Tile.STAIRCASEDOWN) {
            descend();
            return;
        }
        level.endTurn(hero);
        levelRenderer.showImpacts(present);
    }

    private void descend() {
        // A normal run ends on the stairs of EKIMUS_FLOOR; the recorded floor is one past it,
        // marked won and with no killer.
        if (!isEndless && floor == LevelGenerator.EKIMUS_FLOOR) {
            game.getLocalScoreRecorder().record(hero, floor + 1, "", true);
            game.endRun(this, new ScoreScreen(game, new TitleBackground()));
            return;
        }
        floor++;
        // The level is generated after the increment, for the floor the hero arrives on.
        level = LevelGenerator.generate(floor, hero);
        GameEvent.wentDown(hero, floor);
    }

    @Override
    public boolean touchDown(Vector2 point, int pointer, int button) {
        if (hero.isDead()) {
            if (!gui.deadPanelPressed(point)) return false;
            // The run is recorded only once the dead panel is pressed, with the floor made 1-based
            // and the killer's name.
            game.getLocalScoreRecorder().record(hero, floor + 1, hero.getKiller().getName(), false);
            game.endRun(this, new TitleScreen(game));
            return true;
        }
        // The open inventory gets first claim on a touch; a miss there falls through to the other
        // buttons.
        if (inventoryOpen && touchInventory(point)) return true;
        if (gui.buttonConfigPressed(point)) {
            optionsOpen = !optionsOpen;
            if (optionsOpen) showOptions();
            return true;
        }
        // With the options open, every touch but the config button goes to the toggles, and the
        // play buttons do nothing.
        if (optionsOpen) return touchOptions(point);
        if (gui.buttonInventoryPressed(point)) {
            toggleInventory();
        } else if (gui.buttonAimPressed(point)) {
            aiming = !aiming;
        } else if (padOn && hero.canFireWeapon() && gui.buttonShootPressed(point)) {
            shootNearest();
        } else if (gui.buttonSkipPressed(point, hero.canFireWeapon() || !padOn)) {
            // The shown pad's centre skips when the hero cannot shoot.
            skip();
        } else {
            // Without the pad, a touch on open ground does nothing.
            Direction direction = padOn ? gui.padPressed(point) : Direction.NONE;
            if (direction == Direction.NONE) return false;
            act(direction);
        }
        return true;
    }

    private boolean touchInventory(Vector2 point) {
        Item item = selectedItem();
        if (inventoryRenderer.buttonClosePressed(point)) {
            toggleInventory();
        } else if (item != null && inventoryRenderer.buttonPressed(point)) {
            useOrEquip(item);
        } else if (item != null && inventoryRenderer.buttonDropPressed(point)) {
            drop(item);
        } else {
            int cell = inventoryRenderer.getCellPressed(point);
            if (cell < 0) return false;
            selected = cell;
        }
        return true;
    }

    private boolean touchOptions(Vector2 point) {
        // The same three buttons as in play, reused here as the options' toggles.
        if (gui.buttonAimPressed(point)) {
            padOn = !padOn;
        } else if (gui.buttonSkipPressed(point, true)) {
            // True: the pad's centre is no skip here.
            padMirrored = !padMirrored;
        } else if (gui.buttonInventoryPressed(point)) {
            gui.switchAtlas();
            asciiPanel = !asciiPanel;
        } else {
            return false;
        }
        // Every change logs the full set of settings.
        showOptions();
        return true;
    }

    private void showOptions() {
        log.add("Pad (aim): " + onOff(padOn) + ", mirrored (skip): " + onOff(padMirrored)
                + ", ASCII panel (inventory): " + onOff(asciiPanel) + ".", Color.LIGHT_GRAY);
    }

    private static String onOff(boolean on) {
        return on ? "on" : "off";
    }

    @Override
    public boolean touchUp(Vector2 point, int pointer, int button) {
        // Any lifted touch resets the pad, and the pad's answer is what this handler reports.
        return gui.resetPad();
    }

    @Override
    public void dispose() {
        gui.dispose();
        levelRenderer.dispose();
        inventoryRenderer.dispose();
    }
}
