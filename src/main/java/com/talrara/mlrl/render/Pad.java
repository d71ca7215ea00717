package com.talrara.mlrl.render;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.talrara.mlrl.dungeongen.Direction;

/**
 * An on-screen pad: a 3 by 3 grid of 20-unit cells, the eight arms around the centre, and an aim
 * button below it on its side of the screen.
 */
public class Pad {
	private static final float CELL = 20;

	private final float x;
	private final float y;
	private final TextureRegion pad;
	private final TextureRegion pressedArm;
	private final TextureRegion aimOff;
	private final TextureRegion aimOn;
	private final Rectangle aimRect;
	private Direction held = Direction.NONE;

	public Pad(final float x, final float y, final TextureAtlas atlas, final Direction side) {
		this.x = x;
		this.y = y;
		pad = atlas.findRegion("pad");
		pressedArm = atlas.findRegion("padPressed");
		aimOn = atlas.findRegion("buttonAim", 1);
		aimOff = atlas.findRegion("buttonAim", 2);
		// The aim button is a CELL-sized square centred 50 units to the side.x side and 50 below
		// the pad's centre.
		aimRect = new Rectangle(x + side.x * 50 - CELL / 2, y - 50, CELL, CELL);
	}

	public void render(final Batch batch, final boolean aiming) {
		batch.draw(pad, x - pad.getRegionWidth() / 2f, y - pad.getRegionHeight() / 2f);
		if (held != Direction.NONE) {
			// held.x - 0.5 gives the lower-left of the held cell: held.x = 1 draws at x + 10.
			batch.draw(pressedArm, x + (held.x - 0.5f) * CELL, y + (held.y - 0.5f) * CELL);
		}
		batch.draw(aiming ? aimOn : aimOff, aimRect.x, aimRect.y);
	}

	/**
	 * The arm under the point, which stays held until reset; NONE off the arms.
	 */
	public Direction pressedDirection(final Vector2 pos) {
		final int dx = cell(pos.x - x);
		final int dy = cell(pos.y - y);
		// Points farther than one cell out change nothing and leave the held arm as it was.
		if (Math.abs(dx) > 1 || Math.abs(dy) > 1) return Direction.NONE;
		held = Direction.of(dx, dy);
		return held;
	}

	public boolean isCenterPressed(final Vector2 pos) {
		return cell(pos.x - x) == 0 && cell(pos.y - y) == 0;
	}

	public boolean isAimPressed(final Vector2 pos) {
		return aimRect.contains(pos);
	}

	/**
	 * Releases the held arm; true when one was held.
	 */
	public boolean reset() {
		// Lets the caller tell whether a press was in progress.
		final boolean wasHeld = held != Direction.NONE;
		held = Direction.NONE;
		return wasHeld;
	}

	private static int cell(final float offset) {
		// Rounds to the nearest cell: cell 0 spans -10 up to 10, an offset of 25 gives 1, and 30
		// gives 2.
		return MathUtils.floor(offset / CELL + 0.5f);
	}
}
