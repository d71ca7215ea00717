/*
 * Draws up to four log lines downward from (startX, startY), wrapping each one at the right edge
 * of a 400-pixel-wide area. Each line is drawn more faded the earlier it comes in drawing order.
 */
package com.talrara.mlrl.render;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;
import com.talrara.mlrl.events.Log;

public class LogRenderer {
	private static final int FONT_HEIGHT = 8;

	private final SpriteBatch batch;
	private final BitmapFont font;
	private final int startX;
	private final int startY;

	public LogRenderer(final SpriteBatch batch, final BitmapFont font, final int startX, final int startY) {
		this.batch = batch;
		this.font = font;
		this.startX = startX;
		this.startY = startY;
	}

	public void render(final Log log) {
		GlyphLayout layout;
		float height = 0;
		int lines = Math.min(log.countLines(), 4);

		// Lines are drawn from index lines - 1 down to 0. With four lines, index 3 is drawn first
		// at alpha 0.25 and index 0 last, lowest and fully opaque.
		for (int i = lines ; i > 0 ; i--) {
			final Log.Line line = log.getLine(i - 1);
			font.setColor(line.color.r, line.color.g, line.color.b, (float) (lines - i + 1) / lines);
			// A message repeated more than once gets a " (xN)" suffix instead of being printed
			// several times.
			layout = font.draw(batch, line.repeated == 1 ? line.message : line.message + " (x" + line.repeated + ")", startX, startY - height - FONT_HEIGHT, 400 - startX, Align.left, true);
			// The offset advances by the wrapped block's height plus the gap between line height
			// and x-height, so multi-line entries push later ones down.
			height += layout.height + font.getLineHeight() - font.getXHeight();
		}
	}
}
