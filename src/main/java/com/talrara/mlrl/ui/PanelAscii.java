/*
 * Draws a box of text with the font alone: a +---+ line at the top and bottom of a rectangle, with
 * wrapped, centred text between.
 */
package com.talrara.mlrl.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Align;

/**
 * Text framed by lines of characters, for the ASCII look.
 */
public class PanelAscii {
    private final BitmapFont font;

    public PanelAscii(BitmapFont font) {
        this.font = font;
    }

    public void draw(Batch batch, Rectangle rect, String text) {
        // Two characters are left for the corners: 100 wide at an advance of 5 gives 18 dashes,
        // and a rectangle narrower than two advances gets none.
        int dashes = Math.max(0, (int) (rect.width / font.getSpaceXadvance()) - 2);
        String border = "+" + "-".repeat(dashes) + "+";
        font.draw(batch, border, rect.x, rect.y + rect.height, rect.width, Align.center, false);
        font.draw(batch, text, rect.x, rect.y + (rect.height + font.getCapHeight()) / 2, rect.width, Align.center, true);
        // Raised one cap height so the bottom line's glyphs stay inside the rectangle.
        font.draw(batch, border, rect.x, rect.y + font.getCapHeight(), rect.width, Align.center, false);
    }
}
