/*
 * Shows the title menu with four buttons (resume, new game, endless run and scores) that slide in
 * sideways with staggered delays. A press on an available button starts a transition: fadeTo swaps
 * every button's easing for a vertical exit easing and stores the action to run. render keeps
 * drawing until all four exit easings are done, then runs that action, which usually hands the
 * shared background to the next screen and disposes this one. Resume and endless are drawn dimmed
 * and ignore presses while the game reports them unavailable.
 */
package com.talrara.mlrl.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL30;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.talrara.mlrl.MyLittleRogueLike;
import com.talrara.mlrl.easing.EaseInBack;
import com.talrara.mlrl.easing.EaseOutBack;
import com.talrara.mlrl.easing.Easing;
import com.talrara.mlrl.render.TitleBackground;
import com.talrara.mlrl.ui.Button;

import java.util.HashMap;
import java.util.Map;

public class TitleScreen extends MlrlScreenAdapter {
    private final MyLittleRogueLike game;
    private TitleBackground background;

    private final ShapeRenderer shapes;
    private final TextureAtlas atlasInterface;
    /**
     * One easing per button; its value is used as an x offset while entering and as a y offset
     * while leaving.
     */
    private final Map<Button, Easing> buttonEasings;

    private final Button resumeGameButton;
    private final Button newGameButton;
    private final Button endlessGameButton;
    private final Button scoresButton;

    private Runnable fadingTo;

    public TitleScreen(MyLittleRogueLike game) {
        this(game, new TitleBackground());
    }

    public TitleScreen(MyLittleRogueLike game, TitleBackground background) {
        final float x = 16;
        final float y0 = 20;
        final float y1 = 55;
        final float y2 = 90;
        final float y3 = 125;
        final float width = 128;

        this.game = game;
        this.background = background;
        this.shapes = new ShapeRenderer();
        this.atlasInterface = new TextureAtlas("td_interface.atlas");
        // The numbers are the nine-patch's left, right, top and bottom split sizes in pixels.
        var buttonNinePatch = new NinePatch(atlasInterface.findRegion("buttonEmpty"), 8, 8, 4, 4);
        var buttonPressedNinePatch = new NinePatch(atlasInterface.findRegion("buttonEmptyPressed"), 8, 8, 4, 4);

        background.setMlrlTitle();

        this.buttonEasings = new HashMap<>();

        this.resumeGameButton = new Button(x, y3, width, buttonNinePatch, buttonPressedNinePatch, "Resume Game");
        // The delays go from 0 to 0.3, so buttons arrive top to bottom, each starting from an x
        // offset of -138.
        this.buttonEasings.put(this.resumeGameButton, new EaseOutBack(-5 - 133, 0, 0.0f));

        this.newGameButton = new Button(x, y2, width, buttonNinePatch, buttonPressedNinePatch, "New Game");
        this.buttonEasings.put(this.newGameButton, new EaseOutBack(-5 - 133, 0, 0.1f));

        this.endlessGameButton = new Button(x, y1, width, buttonNinePatch, buttonPressedNinePatch, "Endless Run");
        this.buttonEasings.put(this.endlessGameButton, new EaseOutBack(-5 - 133, 0, 0.2f));

        this.scoresButton = new Button(x, y0, width, buttonNinePatch, buttonPressedNinePatch, "Scores");
        this.buttonEasings.put(this.scoresButton, new EaseOutBack(-5 - 133, 0, 0.3f));
    }

    @Override
    public void render(float delta) {
        update(delta);

        // The action runs in place of drawing, so this screen draws nothing after it has disposed
        // itself.
        if (isFading() && isFadingComplete()) {
            this.fadingTo.run();
        } else
            draw(this.game.getBatch());
    }

    private void update(float dt) {
        this.background.update(dt);
        for (Easing e : this.buttonEasings.values())
            e.update(dt);
    }

    private void draw(Batch batch) {
        this.background.clear();

        batch.begin();
        this.background.draw(batch);
        drawButton(batch, resumeGameButton, game.canResumeGame());
        drawButton(batch, newGameButton, true);
        drawButton(batch, endlessGameButton, this.game.isEndlessUnlocked());
        drawButton(batch, scoresButton, true);
        batch.end();

        // Blending must be on for the translucent overlays to let the buttons show through.
        Gdx.gl.glEnable(GL30.GL_BLEND);
        shapes.begin(ShapeRenderer.ShapeType.Filled);
        // Uses the batch's projection so the overlays land exactly on the buttons.
        shapes.setProjectionMatrix(batch.getProjectionMatrix());

        // Unavailable buttons get a pale rectangle drawn over them to mark them as disabled.
        if (!this.game.canResumeGame()) fadeButton(resumeGameButton);
        if (!this.game.isEndlessUnlocked()) fadeButton(endlessGameButton);

        shapes.end();
        Gdx.gl.glDisable(GL30.GL_BLEND);

    }

    private void drawButton(Batch batch, Button button, boolean enabled) {
        final var font = game.getSmallFont();
        if (enabled) {
            font.setColor(1, 1, 1, 1);
        } else {
            font.setColor(0.1f, 0.1f, 0.1f, 1);
        }
        var easing = buttonEasings.get(button);
        var fading = isFading();
        // Only one axis moves at a time: sideways while entering, vertically while leaving.
        button.setOffset(fading ? 0 : easing.getValue(), fading ? easing.getValue() : 0);
        button.draw(batch, font);
        // Restores white so later text drawn with the shared font isn't left dark.
        if (!enabled) font.setColor(1, 1, 1, 1);
    }

    private void fadeButton(Button button) {
        shapes.setColor(1, 1, 1, .2f);
        var rect = button.getRect();
        var offset = button.getOffset();
        // Adds the button's current offset so the overlay follows the button while it slides.
        shapes.rect(rect.x + offset.x, rect.y + offset.y, rect.width, rect.height);
    }

    @Override
    public boolean touchDown(Vector2 touchPoint, int pointer, int button) {
        if (isFading()) return false;
        // Availability is checked first, so a press on a dimmed button does nothing.
        if (this.game.canResumeGame() && this.resumeGameButton.pressed(touchPoint)) {
            fadeTo(new Runnable() {
                public void run() {
                    game.resumeGame();
                    // Here the background is not handed on, so dispose releases it.
                    dispose();
                }
            });

            return true;
        } else if (newGameButton.pressed(touchPoint)) {
            fadeTo(new Runnable() {
                public void run() {
                    game.setScreen(new SelectScreen(game, background, false));
                    // Cleared before dispose so the background now owned by the SelectScreen isn't
                    // disposed.
                    background = null;
                    dispose();
                }
            });
            return true;
        } else if (this.game.isEndlessUnlocked() && endlessGameButton.pressed(touchPoint)) {
            fadeTo(new Runnable() {
                public void run() {
                    game.setScreen(new SelectScreen(game, background, true));
                    background = null;
                    dispose();
                }
            });
            return true;
        } else if (scoresButton.pressed(touchPoint)) {
            fadeTo(new Runnable() {
                public void run() {
                    game.setScreen(new ScoreScreen(game, background));
                    background = null;
                    dispose();
                }
            });
            return true;
        }
        return false;
    }

    private void fadeTo(Runnable fadingTo) {
        // Further presses can't restart the exit or replace the action.
        if (isFading()) return;
        background.hideTitle();
        // Clearing first leaves only the exit easings, so update and isFadingComplete track just
        // those.
        buttonEasings.clear();
        this.buttonEasings.put(this.resumeGameButton, new EaseInBack(0, -240, 0.3f));
        this.buttonEasings.put(this.newGameButton, new EaseInBack(0, -240, 0.2f));
        this.buttonEasings.put(this.endlessGameButton, new EaseInBack(0, -240, 0.1f));
        // The delays are reversed: the scores button leaves first and resume leaves last.
        this.buttonEasings.put(this.scoresButton, new EaseInBack(0, -240, 0));


        this.fadingTo = fadingTo;
    }

    private boolean isFading() {
        return this.fadingTo != null;
    }

    private boolean isFadingComplete() {
        // The transition waits for the slowest button, here the resume button with the longest
        // delay.
        for (Easing e : this.buttonEasings.values())
            if (!e.isDone()) return false;
        return true;
    }

    @Override
    public void dispose() {
        this.atlasInterface.dispose();
        this.shapes.dispose();
        if (this.background != null) this.background.dispose();
    }
}
