/*
 * A button sized by a rectangle that draws a nine-patch and a centred label and answers whether a
 * point hits it. Each hit test also records the result, which picks the nine-patch on later draws.
 */
package com.talrara.mlrl.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;

/**
 * A labelled button of a fixed height. Once pressed it is drawn with its pressed look, if it has one.
 */
public class Button {
    private static final float HEIGHT = 16;

    private final Rectangle rect;
    private final NinePatch patch;
    private final NinePatch pressedPatch;
    private final String label;
    /**
     * Shifts only the drawing; pressed still tests the unshifted rectangle.
     */
    private final Vector2 offset = new Vector2();
    private boolean down;

    public Button(float x, float y, float width, NinePatch patch, NinePatch pressedPatch, String label) {
        this.rect = new Rectangle(x, y, width, HEIGHT);
        this.patch = patch;
        this.pressedPatch = pressedPatch;
        this.label = label;
    }

    public Button(float x, float y, float width, NinePatch patch, String label) {
        this(x, y, width, patch, null, label);
    }

    public void draw(Batch batch, BitmapFont font) {
        draw(batch, font, label);
    }

    public void draw(Batch batch, BitmapFont font, String label) {
        float x = rect.x + offset.x;
        float y = rect.y + offset.y;
        (down && pressedPatch != null ? pressedPatch : patch).draw(batch, x, y, rect.width, rect.height);
        // The text top sits at half of height plus cap height: with a cap height of 10 that is 13
        // above y, so the capitals span 3 to 13 and are centred in the 16-high button.
        font.draw(batch, label, x, y + (rect.height + font.getCapHeight()) / 2, rect.width, Align.center, false);
    }

    public boolean pressed(Vector2 point) {
        // A miss clears the flag, so the pressed look lasts only until the next test.
        down = rect.contains(point);
        return down;
    }

    public Rectangle getRect() {
        return rect;
    }

    public Vector2 getOffset() {
        return offset;
    }

    public void setOffset(float x, float y) {
        offset.set(x, y);
    }
}
