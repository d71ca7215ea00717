/*
 * Draws one of two pictures according to a state the caller passes, and tests points against a
 * rectangle fixed at construction.
 */
package com.talrara.mlrl.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

/**
 * A button with an off and an on picture, drawn at twice their size.
 */
public class Toggle {
    private final Rectangle rect;
    private final TextureRegion off;
    private final TextureRegion on;

    public Toggle(float x, float y, float width, float height, TextureRegion off, TextureRegion on) {
        this.rect = new Rectangle(x, y, width, height);
        this.off = off;
        this.on = on;
    }

    public void draw(Batch batch, boolean isOn) {
        TextureRegion region = isOn ? on : off;
        // The drawn size is twice the region, not the rectangle: a 16 by 16 region fills 32 by 32
        // whatever width and height were given.
        batch.draw(region, rect.x, rect.y, region.getRegionWidth() * 2, region.getRegionHeight() * 2);
    }

    public boolean pressed(Vector2 point) {
        return rect.contains(point);
    }
}
