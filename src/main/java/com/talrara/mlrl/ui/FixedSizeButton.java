/*
 * A picture drawn at its own size, with a hit rectangle built from that same size, so the area
 * drawn and the area tested match.
 */
package com.talrara.mlrl.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

/**
 * A button as big as its picture.
 */
public class FixedSizeButton {
    private final TextureRegion region;
    private final Rectangle rect;

    public FixedSizeButton(float x, float y, TextureRegion region) {
        this.region = region;
        // The size is read from the region, so a different picture changes the hit area.
        this.rect = new Rectangle(x, y, region.getRegionWidth(), region.getRegionHeight());
    }

    public void draw(Batch batch) {
        batch.draw(region, rect.x, rect.y);
    }

    public boolean pressed(Vector2 point) {
        return rect.contains(point);
    }
}
