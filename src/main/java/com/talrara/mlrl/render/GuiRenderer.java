/*
 * Draws the bottom HUD strip each frame onto a shared, already begun SpriteBatch: four toggle
 * buttons, HP and MP bars cropped to the hero's current fraction, the shooting weapon's ammo
 * count, a floor indicator, an optional on-screen pad and, on death, the dead panel. Touch
 * handling is separate: the *Pressed methods hit-test a position against the same toggles, the
 * dead panel and the pad that render last stored in currentPad. A pad query therefore refers to
 * whichever pad was most recently drawn. switchAtlas changes only how the dead panel is drawn.
 */
package com.talrara.mlrl.render;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.talrara.mlrl.characters.PlayerHero;
import com.talrara.mlrl.dungeongen.Direction;
import com.talrara.mlrl.dungeongen.LevelType;
import com.talrara.mlrl.dungeongen.Tile;
import com.talrara.mlrl.dungeongen.WallJoint;
import com.talrara.mlrl.ui.Panel;
import com.talrara.mlrl.ui.PanelAscii;
import com.talrara.mlrl.ui.Toggle;
import com.talrara.mlrl.weapons.Ammo;
import com.talrara.mlrl.weapons.Shootable;

public class GuiRenderer implements Disposable {
	public static final int BOTTOM_LINE = 2;
	private static final int GLYPH_HEIGHT = 15;
	private static final int GLYPH_WIDTH = 15;

	/**
	 * Index into pads, written only by render when padSelected is true; until then pad queries use
	 * pads[0], the east-facing pad.
	 */
	private int currentPad = 0;
	private final RendererAtlas atlas = new PrettyRendererAtlas();
	private final BitmapFont textFont;
	private final SpriteBatch batch;

	/**
	 * True draws the dead panel from its atlas region, false draws it as text through asciiPanel;
	 * flipped by switchAtlas.
	 */
	private boolean useGraphics;
	private final TextureAtlas interfaceAtlas;

	private final Toggle buttonAim;
	private final Toggle buttonSkip;
	private final Toggle buttonInventory;
	private final Toggle buttonConfig;

	private final NinePatch guiBackground;
	private final NinePatch scrollBackground; //TODO may be we can remove scrollBackGround, check UI
	private final NinePatch listBackground;

	private final TextureRegion emptyBar;
	private final TextureRegion hpBar;
	private final TextureRegion manaBar;

	private final Panel deadPanel;
	private final PanelAscii asciiPanel;

	private final Pad[] pads;
	
	public GuiRenderer(SpriteBatch batch, BitmapFont textFont) {
		this.textFont = textFont;
		this.batch = batch;

		useGraphics = true;

		interfaceAtlas = new TextureAtlas(Gdx.files.internal("td_interface.atlas"));

		buttonAim = createToggle(4, "buttonAim");
		buttonSkip = createToggle(40, "buttonSkip");
		buttonInventory = createToggle(332, "buttonInventory");
		buttonConfig = createToggle(368, "buttonConfig");

		guiBackground = new NinePatch(interfaceAtlas.findRegion("backgroundGui", 1), 16, 16, 16, 16);
		scrollBackground = new NinePatch(interfaceAtlas.findRegion("backgroundInventory"), 16, 16, 16, 16);
		listBackground = new NinePatch(interfaceAtlas.findRegion("backgroundList"), 10, 10, 5, 5);

		emptyBar = interfaceAtlas.findRegion("emptyBar");
		hpBar = interfaceAtlas.findRegion("hpBar");
		manaBar = interfaceAtlas.findRegion("manaBar");

		deadPanel = new Panel(200, 120, interfaceAtlas.findRegion("deadPanel"));
		asciiPanel = new PanelAscii(textFont);

		pads = new Pad[] {
			new Pad(330, 100, interfaceAtlas, Direction.EAST),
			new Pad(70, 100, interfaceAtlas, Direction.WEST)
		};
	}

	/**
	 * Region index 1 is passed as the toggle's "on" image and index 2 as "off", matching Toggle's
	 * (off, on) argument order. The size is double the off region minus 4, so an 18x18 region
	 * gives a 32x32 toggle on BOTTOM_LINE.
	 */
	private Toggle createToggle(float x, String name) {
		TextureRegion on = interfaceAtlas.findRegion(name, 1);
		TextureRegion off = interfaceAtlas.findRegion(name, 2);
		float width = off.getRegionWidth() * 2 - 4;
		int height = off.getRegionHeight() * 2 - 4;
		return new Toggle(x, BOTTOM_LINE, width, height, off, on);
	}

	public void render(final int floor, final PlayerHero hero, final boolean aiming, final boolean dead, final boolean canSkip, final boolean inventorySelected, final boolean configSelected, final boolean padSelected, final boolean padMirrored) {
		guiBackground.draw(batch, 0, 0, 400, 32);

		buttonAim.draw(batch, aiming);
		buttonSkip.draw(batch, canSkip);
		buttonInventory.draw(batch, inventorySelected);
		buttonConfig.draw(batch, configSelected);

		// HP is clamped at zero so the cropped width never goes negative; hp 15 of maxHp 30 gives
		// 0.5 and half the region width.
		float perc = (float) Math.max(hero.getHp(), 0) / hero.getMaxHp();
		float hpBarWidth = perc * hpBar.getRegionWidth();

		batch.draw(emptyBar, 75, 0, 0, 0, emptyBar.getRegionWidth(), emptyBar.getRegionHeight(), 2, 2, 0);
		// The texture overload with an explicit source rectangle crops the bar instead of
		// squashing it: only the first (int) hpBarWidth texels are sampled. The 2x scale matches
		// the empty bar drawn underneath at the same origin.
		batch.draw(
			hpBar.getTexture(),
			75, 0,
			0, 0,
			hpBarWidth, hpBar.getRegionHeight(),
			2, 2,
			0,
			hpBar.getRegionX(), hpBar.getRegionY(),
			(int) hpBarWidth, hpBar.getRegionHeight(),
			false, false
		);

		// Same clamp and crop as the HP bar, reusing perc, drawn 105 pixels further right.
		perc = (float) Math.max(hero.getMp(), 0) / hero.getMaxMp();
		float manaBarWidth = perc * manaBar.getRegionWidth();

		batch.draw(emptyBar, 180, 0, 0, 0, emptyBar.getRegionWidth(), emptyBar.getRegionHeight(), 2, 2, 0);
		batch.draw(
			manaBar.getTexture(),
			180, 0,
			0, 0,
			manaBarWidth, manaBar.getRegionHeight(),
			2, 2,
			0,
			manaBar.getRegionX(), manaBar.getRegionY(),
			(int) manaBarWidth, manaBar.getRegionHeight(),
			false, false
		);

		Shootable weapon = hero.shootWeapon();
		// A hero with no shooting weapon gets null ammo, so only the empty slot background below
		// is drawn.
		Ammo ammunition = weapon == null ? null : weapon.getAmmo();

		// Integer arithmetic makes the width 15 * 8 / 3 = 40 and the height 26.
		listBackground.draw(batch, 284, BOTTOM_LINE, GLYPH_WIDTH * 8 / 3, GLYPH_HEIGHT + 11);

		if (ammunition != null) {
			final Sprite ammoSprite = atlas.getItem(ammunition.category);
			ammoSprite.setPosition(285, 8);
			ammoSprite.draw(batch);
		
			textFont.setColor(Color.WHITE);
			textFont.draw(batch, " x" + ammunition.amount, 291, 22);
		}

		// The floor indicator and the chosen pad sit on opposite sides. Mirrored puts the
		// indicator at the left (offset 0) and selects pads[0] at x 330. Otherwise the indicator
		// moves to x 345 and pads[1] at x 70 is used.
		int offset = padMirrored ? 0 : 345;

		listBackground.draw(batch, 2 + offset, 34, 51, 26);

		// A crypt staircase-down tile is always used as the floor icon, whatever the current level
		// type.
		atlas.getTerrain(LevelType.CRYPT).render(batch, 6 + offset, 40, Tile.STAIRCASEDOWN, WallJoint.NONE, 0, 1f, 0f);

		textFont.setColor(Color.WHITE);
		// floor is zero-based, so floor 0 is shown centered as "1F".
		textFont.draw(batch, (floor + 1) + "F", 25 + offset, 54, 25, Align.center, false);

		// When the pad is hidden, currentPad keeps its last value and pad queries still test that
		// pad's area.
		if (padSelected) {
			currentPad = padMirrored ? 0 : 1;
			pads[currentPad].render(batch, aiming);
		}
		
		// Drawn last so the panel covers everything else in the HUD.
		if (dead) drawDeadPanel();
	}

	private void drawDeadPanel() {
		if(useGraphics) {
			deadPanel.draw(batch);
		} else {
			asciiPanel.draw(batch, deadPanel.getRect(), "You have been slain!");
		}
	}

	public boolean buttonInventoryPressed(final Vector2 pos) {
		return buttonInventory.pressed(pos);
	}

	/**
	 * When the hero cannot shoot, a tap on the pad center counts as skip. buttonShootPressed tests
	 * the same center without looking at canShoot, so the caller's order of checks decides which
	 * action a center tap triggers.
	 */
	public boolean buttonSkipPressed(final Vector2 pos, final boolean canShoot) {
		return buttonSkip.pressed(pos) || (!canShoot && pads[currentPad].isCenterPressed(pos));
	}

	public boolean buttonAimPressed(final Vector2 pos) {
		return buttonAim.pressed(pos) || pads[currentPad].isAimPressed(pos);
	}

	public boolean buttonConfigPressed(final Vector2 pos) {
		return buttonConfig.pressed(pos);
	}

	public boolean buttonShootPressed(final Vector2 pos) {
		return pads[currentPad].isCenterPressed(pos);
	}

	@Override
	public void dispose() {
		// Only the atlas this class loaded is disposed; the batch and font are supplied by the
		// caller.
		interfaceAtlas.dispose();
	}
	
	public Direction padPressed(final Vector2 pos) {
		return pads[currentPad].pressedDirection(pos);
	}
	
	public boolean resetPad() {
		return pads[currentPad].reset();
	}
	
	public boolean deadPanelPressed(Vector2 pos) {
		return deadPanel.pressed(pos);
	}

	public void switchAtlas() {
		useGraphics = !useGraphics;
	}
}
