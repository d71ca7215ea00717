/*
 * Clears the screen to a dark colour and draws one scaled, centred title whose y comes from an
 * easing. show swaps in a new text and eases it down from off-screen to its rest height. hideTitle
 * eases it back up from wherever it is. update must run each frame for the slide to move.
 */
package com.talrara.mlrl.render;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.talrara.mlrl.easing.EaseInBack;
import com.talrara.mlrl.easing.EaseNone;
import com.talrara.mlrl.easing.EaseOutBack;
import com.talrara.mlrl.easing.Easing;

/**
 * The backdrop of the menus: a plain colour and a title that slides down into place and back up
 * out of sight.
 */
public class TitleBackground implements Disposable {
	/**
	 * Above the visible area, so a title parked here is out of sight.
	 */
	private static final float HIDDEN_Y = 270;

	private final BitmapFont font = new BitmapFont();
	private String title = "";
	private float titleX;
	private float titleWidth;
	/**
	 * A still easing keeps the empty title hidden until a show call.
	 */
	private Easing titleY = new EaseNone(HIDDEN_Y, HIDDEN_Y, 0);

	public TitleBackground() {
		font.getData().setScale(1.5f);
	}

	/**
	 * The game's name, right of the title screen's buttons.
	 */
	public void setMlrlTitle() {
		show("My Little Rogue-Like", 150, 250, 150);
	}

	public void setSelectTitle() {
		show("Choose your hero", 0, 400, 232);
	}

	private void show(final String text, final float x, final float width, final float y) {
		title = text;
		titleX = x;
		titleWidth = width;
		titleY = new EaseOutBack(HIDDEN_Y, y, 0);
	}

	public void hideTitle() {
		// Starting from the current value lets a hide begin mid-slide without a jump.
		titleY = new EaseInBack(titleY.getValue(), HIDDEN_Y, 0);
	}

	public void update(final float dt) {
		titleY.update(dt);
	}

	public void clear() {
		Gdx.gl.glClearColor(0.08f, 0.06f, 0.12f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	}

	public void draw(final Batch batch) {
		font.draw(batch, title, titleX, titleY.getValue(), titleWidth, Align.center, true);
	}

	@Override
	public void dispose() {
		font.dispose();
	}
}
