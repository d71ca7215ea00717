/*
 * Centres a picture on a point once, at construction, then draws it unscaled there and tests
 * points against its rectangle.
 */
package com.talrara.mlrl.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

/**
 * A picture centred on a point.
 */
public class Panel {
    private final TextureRegion region;
    private final Rectangle rect;

    public Panel(float centreX, float centreY, TextureRegion region) {
        this.region = region;
        float width = region.getRegionWidth();
        float height = region.getRegionHeight();
        // A 64 by 32 picture centred on (200, 120) gets its corner at (168, 104).
        this.rect = new Rectangle(centreX - width / 2, centreY - height / 2, width, height);
    }

    public void draw(Batch batch) {
        batch.draw(region, rect.x, rect.y);
    }

    public Rectangle getRect() {
        return rect;
    }

    public boolean pressed(Vector2 point) {
        return rect.contains(point);
    }
}
