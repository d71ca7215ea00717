/*
 * Draws the hero-selection screen: one card per choice in a horizontal strip, plus previous, next,
 * sex and reroll buttons. It also reports which of them a point hits. The caller passes the
 * choices, unlocked demographies, sex and selected index on every render. The renderer itself
 * keeps only the eased strip position.
 */
package com.talrara.mlrl.render;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.talrara.mlrl.characters.Demography;
import com.talrara.mlrl.characters.PlayerHero;
import com.talrara.mlrl.characters.Sex;
import com.talrara.mlrl.screens.SelectScreen.Choice;
import com.talrara.mlrl.ui.Button;

import java.util.Set;

/**
 * The heroes' cards side by side, the selected one in the middle, with the buttons around them.
 */
public class SelectRenderer implements Disposable {
	/**
	 * Spacing exceeds the card width by 10, so neighbouring cards leave a 10-unit gap.
	 */
	private static final float CARD_WIDTH = 140;
	private static final float CARD_SPACING = 150;

	private final BitmapFont font;
	private final TextureAtlas atlasInterface = new TextureAtlas("td_interface.atlas");
	private final RendererAtlas atlas = new PrettyRendererAtlas();
	private final PortraitMap portraits = new PortraitMap();
	private final NinePatch cardBackground;
	/**
	 * The middle slot: x is 200 - 70 = 130, so a 140-wide card is centred on x 200. Every card
	 * shares its y and size, but only this slot is tested by choiceClicked.
	 */
	private final Rectangle card = new Rectangle(200 - CARD_WIDTH / 2, 40, CARD_WIDTH, 150);

	private final Button prev;
	private final Button next;
	private final Button female;
	private final Button male;
	private final Button reroll;

	// The card shown in the middle, sliding towards the selected one.
	private float shown;

	public SelectRenderer(final BitmapFont font, final int selected) {
		this.font = font;
		// Starting at the selected index makes the strip open already centred, with no slide.
		this.shown = selected;
		cardBackground = new NinePatch(atlasInterface.findRegion("backgroundInventory"), 16, 16, 16, 16);
		final NinePatch button = new NinePatch(atlasInterface.findRegion("buttonEmpty"), 8, 8, 4, 4);
		prev = new Button(6, 107, 24, button, "<");
		next = new Button(370, 107, 24, button, ">");
		female = new Button(130, 16, 32, button, "F");
		male = new Button(166, 16, 32, button, "M");
		reroll = new Button(204, 16, 66, button, "Reroll");
	}

	public void render(final Batch batch, final Choice[] choices, final Set<Demography> unlocked, final Sex sex, final int selected, final float fade) {
		// Moves a quarter of the remaining gap per call. From 0 towards 2 it goes 0.5, 0.875,
		// 1.16, never quite reaching 2, so the slide's pace follows the frame rate.
		shown += (selected - shown) * 0.25f;
		font.setColor(1, 1, 1, fade);
		for (int i = 0; i < choices.length; i++) {
			// Card i sits (i - shown) spacings from the middle slot, so the selected card lands at
			// 130 and the others fall to either side.
			drawCard(batch, choices[i], card.x + (i - shown) * CARD_SPACING, unlocked.contains(choices[i].getDemography()), fade);
		}
		prev.draw(batch, font);
		next.draw(batch, font);
		female.draw(batch, font, sex == Sex.FEMALE ? "[F]" : "F");
		male.draw(batch, font, sex == Sex.MALE ? "[M]" : "M");
		reroll.draw(batch, font);
		// The font comes from the caller, so its faded colour is put back to opaque white.
		font.setColor(1, 1, 1, 1);
	}

	private void drawCard(final Batch batch, final Choice choice, final float x, final boolean isUnlocked, final float fade) {
		final PlayerHero hero = choice.getPlayer();
		// Locked heroes get their card, portrait and weapon drawn at 35% brightness.
		final float shade = isUnlocked ? 1 : 0.35f;
		batch.setColor(shade, shade, shade, fade);
		cardBackground.draw(batch, x, card.y, card.width, card.height);
		batch.draw(portraits.get(hero.getSex(), hero.getDemography()), x + card.width / 2 - 16, 150);
		batch.draw(atlas.getItem(hero.getEquippedWeapon().getCategory()), x + 16, 95);
		// Restores the tint so later draws on the batch are not darkened.
		batch.setColor(1, 1, 1, fade);

		text(batch, hero.getName(), x, 144, Align.center);
		text(batch, "Str " + hero.getStr() + "   Dex " + hero.getDex(), x, 130, Align.center);
		text(batch, "Wis " + hero.getWis() + "   Con " + hero.getCon(), x, 119, Align.center);
		text(batch, hero.getEquippedWeapon().getName(), x + 32, 105, Align.left);
		// A best floor of 0 means no recorded run and shows as a dash.
		text(batch, "Best floor: " + (choice.getMaxFloor() == 0 ? "-" : choice.getMaxFloor() + "F"), x, 86, Align.center);
		if (!choice.getKillerName().isEmpty()) text(batch, "Killed by " + choice.getKillerName(), x, 75, Align.center);
		if (!isUnlocked) text(batch, "Locked", x, 58, Align.center);
	}

	private void text(final Batch batch, final String text, final float x, final float y, final int align) {
		// The box is as wide as a card, so Align.center centres on the card whose left edge is x.
		font.draw(batch, text, x, y, card.width, align, false);
	}

	public boolean rerollClicked(final Vector2 point) {
		return reroll.pressed(point);
	}

	public boolean nextClicked(final Vector2 point) {
		return next.pressed(point);
	}

	public boolean prevClicked(final Vector2 point) {
		return prev.pressed(point);
	}

	public boolean femaleClicked(final Vector2 point) {
		return female.pressed(point);
	}

	public boolean maleClicked(final Vector2 point) {
		return male.pressed(point);
	}

	public boolean choiceClicked(final Vector2 point) {
		return card.contains(point);
	}

	@Override
	public void dispose() {
		atlasInterface.dispose();
		atlas.dispose();
		portraits.dispose();
	}
}
