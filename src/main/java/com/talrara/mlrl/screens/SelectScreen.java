/*
 * Runs the hero selection screen: it offers warrior, archer and mage heroes of either sex and lets
 * the player browse, reroll starting items and confirm one to start a run. Keys and gestures both
 * end up in keyDown, which changes the shared selected index and sex or starts a transition. Every
 * frame, render advances the background and the current easing, then either draws or, once the
 * fade easing is done, runs the stored transition. The transition disposes this screen, records
 * the choice and opens a PlayScreen with the chosen Choice's prepared hero.
 */
package com.talrara.mlrl.screens;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.talrara.mlrl.MyLittleRogueLike;
import com.talrara.mlrl.characters.Demography;
import com.talrara.mlrl.characters.PlayerHero;
import com.talrara.mlrl.characters.Sex;
import com.talrara.mlrl.easing.EaseNone;
import com.talrara.mlrl.easing.EaseOutBack;
import com.talrara.mlrl.easing.Easing;
import com.talrara.mlrl.item.Inventory;
import com.talrara.mlrl.render.SelectRenderer;
import com.talrara.mlrl.render.TitleBackground;
import com.talrara.mlrl.scores.LocalScoreRecorder;

import java.util.EnumSet;
import java.util.Set;

import static com.talrara.mlrl.characters.Demography.HERO_ARCHER;
import static com.talrara.mlrl.characters.Demography.HERO_MAGE;
import static com.talrara.mlrl.characters.Demography.HERO_WARRIOR;
import static com.talrara.mlrl.characters.PlayerHero.initialCon;
import static com.talrara.mlrl.characters.PlayerHero.initialDex;
import static com.talrara.mlrl.characters.PlayerHero.initialStr;
import static com.talrara.mlrl.characters.PlayerHero.initialWis;
import static com.talrara.mlrl.item.InventoryRandomizer.randomizeInventory;

public class SelectScreen extends MlrlScreenAdapter implements GestureDetector.GestureListener {
    private final MyLittleRogueLike game;
    private TitleBackground background;
    private final boolean isEndless;

    /**
     * Heroes that can be confirmed; the warrior is always present, and the archer and mage are
     * added only when the game reports them unlocked.
     */
    private final Set<Demography> unlocked;

    private Sex sex;
    /**
     * Index into the current sex's row of choices, kept within 0..2 by the LEFT/RIGHT handling.
     */
    private int selected;
    private final SelectRenderer renderer;
    /**
     * Rows are indexed by Sex ordinal (see getChoices and rerollAllChoicesItems), so the row order
     * here must match the declaration order of Sex.
     */
    private final Choice[][] choices;

    /**
     * Reused translation for the slide-in; draw resets it to identity after every frame so
     * translations never pile up.
     */
    private final Matrix4 transformation;
    /**
     * Holds the slide-in easing until fadeTo swaps in the fade easing; the same field drives both
     * effects.
     */
    private Easing easing;
    /**
     * Non-null only after a confirmed choice; its presence is what isFading tests.
     */
    private Runnable fadingTo;

    private final GestureDetector gestureDetector;
    private final Vector2 tapPoint;

    public SelectScreen(MyLittleRogueLike game, TitleBackground background, boolean isEndless) {
        this.game = game;
        this.background = background;
        this.isEndless = isEndless;
        this.background.setSelectTitle();

        this.unlocked = EnumSet.of(HERO_WARRIOR);
        if (game.isArcherUnlocked())
            this.unlocked.add(HERO_ARCHER);
        if (game.isMageUnlocked())
            this.unlocked.add(HERO_MAGE);

        // Restores the previous sex and hero index, falling back to MALE and 0.
        this.sex = game.getLastSexChoice(Sex.MALE);
        this.selected = game.getLastPlayerChoice(0);
        this.renderer = new SelectRenderer(game.getSmallFont(), this.selected);
        this.transformation = new Matrix4();
        // Its value is applied as a vertical offset while not fading, starting at -240 and ending
        // at 0.
        this.easing = new EaseOutBack(-240, 0, 0);

        var scoreRecorder = game.getLocalScoreRecorder();
        this.choices = new Choice[][]{
                {//Female
                        new Choice(scoreRecorder, HERO_WARRIOR, Sex.FEMALE),
                        new Choice(scoreRecorder, HERO_ARCHER, Sex.FEMALE),
                        new Choice(scoreRecorder, HERO_MAGE, Sex.FEMALE)
                }, {//Male
                new Choice(scoreRecorder, HERO_WARRIOR, Sex.MALE),
                new Choice(scoreRecorder, HERO_ARCHER, Sex.MALE),
                new Choice(scoreRecorder, HERO_MAGE, Sex.MALE)
        }
        };
        // Gives every one of the six heroes a starting inventory before the first frame.
        rerollAllChoicesItems();

        this.gestureDetector = new GestureDetector(this);
        this.tapPoint = new Vector2(0, 0);
    }

    @Override
    public void render(float delta) {
        update(delta);

        // The transition runs in place of drawing, so no frame is drawn after this screen has
        // disposed itself.
        if (isFading() && isFadingComplete()) {
            // draw leaves the batch tinted with the fade alpha; resetting it keeps the next screen
            // from drawing translucent.
            game.getBatch().setColor(Color.WHITE);
            this.fadingTo.run();
        } else
            draw(game.getBatch());
    }

    private void update(float dt) {
        this.background.update(dt);
        this.easing.update(dt);
    }

    private void draw(Batch batch) {
        background.clear();

        // The background gets its own pass at full opacity, so neither the fade alpha nor the
        // slide offset reaches it.
        batch.begin();
        batch.setColor(1, 1, 1, 1);
        background.draw(batch);
        batch.end();

        batch.begin();
        // While fading the easing value is an alpha; otherwise the alpha stays 1 and the value is
        // used as a slide offset instead.
        final var fade = isFading() ? easing.getValue() : 1;
        if (isFading()) {
            batch.setColor(1, 1, 1, fade);
        } else {
            transformation.translate(0, easing.getValue(), 0);
            batch.setTransformMatrix(transformation);
        }

        this.renderer.render(batch, getChoices(), this.unlocked, this.sex, this.selected, fade);

        batch.end();

        // Restores the identity transform so later batch users are not shifted by the slide
        // offset.
        transformation.idt();
        batch.setTransformMatrix(transformation);
    }

    private void rerollAllChoicesItems() {
        // Rerolls both sexes, not just the row shown, so switching sex shows freshly rolled items
        // too.
        for (var s : Sex.values()) {
            var choices = this.choices[s.ordinal()];
            for (var choice : choices)
                choice.rerollItems();
        }
    }

    private Choice[] getChoices() {
        return this.choices[this.sex.ordinal()];
    }

    @Override
    public boolean keyDown(int keycode) {
        // Keys, like taps, are ignored once a transition is under way, so the confirmed hero starts.
        if (isFading()) return false;
        switch (keycode) {
            case Input.Keys.LEFT: {
                // Stops at either end rather than wrapping; the key is still reported as handled.
                if (this.selected > 0)
                    this.selected--;
                return true;
            }
            case Input.Keys.RIGHT: {
                if (this.selected < getChoices().length - 1)
                    this.selected++;
                return true;
            }
            case Input.Keys.F: {
                this.sex = Sex.FEMALE;
                return true;
            }
            case Input.Keys.M: {
                this.sex = Sex.MALE;
                return true;
            }
            // Also reached from the reroll button in tap.
            case Input.Keys.R: {
                rerollAllChoicesItems();
                return true;
            }
            case Input.Keys.SPACE,
                 Input.Keys.ENTER: {
                this.nextScreen();
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * The choice and sex are read when the transition runs, but input is ignored while fading, so
     * they are the ones confirmed.
     */
    private void nextScreen() {
        // A locked hero cannot be started.
        if (isSelectedUnlocked())
            fadeTo(new Runnable() {
                public void run() {
                    // Disposes the renderer and the background that was passed in before the next
                    // screen is created.
                    dispose();
                    game.recordPlayerChoice(selected, sex);
                    game.setScreen(new PlayScreen(
                            game,
                            getChoices()[selected].getPlayer(),
                            isEndless));
                }
            });
    }

    private void fadeTo(Runnable fadingTo) {
        // A second confirm during a fade cannot restart the fade or replace the transition.
        if (isFading()) return;
        background.hideTitle();
        // Replaces the slide easing, so draw switches from offsetting to fading.
        this.easing = new EaseNone(1, 0, 0);
        this.fadingTo = fadingTo;
    }

    private boolean isFading() {
        return this.fadingTo != null;
    }

    private boolean isFadingComplete() {
        return this.easing.isDone();
    }

    private boolean isSelectedUnlocked() {
        final var choice = getChoices()[this.selected];
        return unlocked.contains(choice.getDemography());
    }

    @Override
    public boolean touchDown(Vector2 point, int pointer, int button) {
        // Raw touches go to the gesture detector, which calls back into tap and fling below.
        return this.gestureDetector.touchDown(point.x, point.y, pointer, button);
    }

    @Override
    public boolean touchUp(Vector2 point, int pointer, int button) {
        return this.gestureDetector.touchUp(point.x, point.y, pointer, button);
    }

    @Override
    public boolean touchDragged(Vector2 point, int pointer) {
        return this.gestureDetector.touchDragged(point.x, point.y, pointer);
    }

    @Override
    public void dispose() {
        this.renderer.dispose();
        if (this.background != null) this.background.dispose();
    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        // Returning false here doesn't stop the detector from tracking the touch for a later tap
        // or fling.
        return false;
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        // Only a mostly horizontal swipe counts; a swipe to the right (positive velocityX) goes to
        // the previous hero. For example, velocity (300, -50) acts like LEFT.
        if (Math.abs(velocityX) > Math.abs(velocityY))
            return keyDown(velocityX > 0 ? Input.Keys.LEFT : Input.Keys.RIGHT);
        return false;
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean zoom(float initialDistance, float distance) {
        return false;
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        if (isFading()) return false;
        if (button != Input.Buttons.LEFT) return false;
        // The same Vector2 is reused on every tap instead of allocating a new one.
        this.tapPoint.set(x, y);

        // Reroll is checked first; every later button goes through keyDown, so taps and keys
        // follow the same clamping and locking rules.
        if (this.renderer.rerollClicked(this.tapPoint)) {
            rerollAllChoicesItems();
            return true;
        }
        if (this.renderer.nextClicked(this.tapPoint))
            return keyDown(Input.Keys.RIGHT);
        if (this.renderer.prevClicked(this.tapPoint))
            return keyDown(Input.Keys.LEFT);
        if (this.renderer.femaleClicked(this.tapPoint))
            return keyDown(Input.Keys.F);
        if (this.renderer.maleClicked(this.tapPoint))
            return keyDown(Input.Keys.M);
        if (this.renderer.choiceClicked(this.tapPoint))
            return keyDown(Input.Keys.ENTER);

        return false;
    }

    @Override
    public boolean longPress(float x, float y) {
        return false;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        return false;
    }

    @Override
    public boolean pinch(Vector2 initialFirstPointer, Vector2 initialSecondPointer, Vector2 firstPointer, Vector2 secondPointer) {
        return false;
    }

    @Override
    public void pinchStop() {

    }

    /**
     * One selectable hero: a level 1 PlayerHero with its class's starting stats, plus its best
     * floor and killer name, read once from the score recorder when created.
     */
    public static class Choice {
        private final PlayerHero player;
        private final int maxFloor;
        private final String killerName;

        public Choice(LocalScoreRecorder scoreRecorder, Demography demography, Sex sex) {
            player = new PlayerHero(demography, sex, 1,
                    initialStr(demography), initialDex(demography),
                    initialWis(demography), initialCon(demography));
            maxFloor = scoreRecorder.getMaxFloor(player);
            killerName = scoreRecorder.getKillerName(player);
        }

        public void rerollItems() {
            // Fills the hero's own inventory in place for its class, then equips whatever item
            // ends up at index 0.
            randomizeInventory(getInventory(), getDemography());
            getPlayer().equip(getInventory().get(0));
        }

        public Demography getDemography() {
            return getPlayer().getDemography();
        }

        public Inventory getInventory() {
            return getPlayer().getInventory();
        }

        public PlayerHero getPlayer() {
            return this.player;
        }

        public int getMaxFloor() {
            return maxFloor;
        }

        public String getKillerName() {
            return killerName;
        }
    }
}
