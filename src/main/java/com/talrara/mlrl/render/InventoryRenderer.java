/*
 * Draws the inventory screen: a 4x5 grid of item slots filled in inventory order, the selected
 * item's name and description, context buttons, and a character sheet that previews stat changes
 * for equipping the selected weapon. getCellPressed maps touch positions back to slot indices
 * using the grid's 40-pixel pitch. The *Pressed methods hit-test the same button objects that are
 * drawn. The class loads its own interface atlas, renderer atlas and portrait map and releases
 * them in dispose; batch and font come from the caller.
 */
package com.talrara.mlrl.render;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.talrara.mlrl.characters.PlayerHero;
import com.talrara.mlrl.item.Inventory;
import com.talrara.mlrl.item.Item;
import com.talrara.mlrl.item.ItemCategory;
import com.talrara.mlrl.item.KindOfWeapon;
import com.talrara.mlrl.item.Potion;
import com.talrara.mlrl.ui.Button;
import com.talrara.mlrl.ui.FixedSizeButton;

public class InventoryRenderer implements Disposable {
	/**
	 * Equals the 4 rows by 5 columns that renderInventory draws and getCellPressed decodes.
	 */
	public static final int ITEMS_PER_PAGE = 20;
	
	private RendererAtlas atlas;
	private final BitmapFont textFont;
	private final SpriteBatch batch;
	
	private TextureAtlas atlasInterface;

	private NinePatch inventoryBackground;
	private NinePatch listBackground;
	private NinePatch listBackgroundSelected;
	private NinePatch levelFull;
	private NinePatch levelEmpty;

	private Button button;
	private Button buttonDrop;
	private final FixedSizeButton buttonClose;

	private final PortraitMap portraits;

	public InventoryRenderer(SpriteBatch batch, BitmapFont textFont) {
		atlas = new PrettyRendererAtlas();
		this.batch = batch;
		this.textFont = textFont;

		atlasInterface = new TextureAtlas("td_interface.atlas");

		inventoryBackground = new NinePatch(atlasInterface.findRegion("backgroundInventory"), 16, 16, 16, 16);
		listBackground = new NinePatch(atlasInterface.findRegion("backgroundList"), 10, 10, 5, 5);
		listBackgroundSelected = new NinePatch(atlasInterface.findRegion("backgroundListSelected"), 4, 4, 4, 4);

		levelFull = new NinePatch(atlasInterface.findRegion("levelFull"), 0, 0, 0, 0);
		levelEmpty = new NinePatch(atlasInterface.findRegion("levelEmpty"), 4, 4, 4, 4);

		button = new Button(104, 56, 86, new NinePatch(atlasInterface.findRegion("buttonEmpty"), 8, 8, 4, 4), "");
		buttonDrop = new Button(104, 38, 86, new NinePatch(atlasInterface.findRegion("buttonEmpty"), 8, 8, 4, 4), "Drop Item");
		buttonClose = new FixedSizeButton(368, 217, atlasInterface.findRegion("buttonCloseInventory"));

		portraits = new PortraitMap();
	}

	public void render(final PlayerHero hero, final Item selected) {
		// The background goes first and the close button last, so the button sits on top of the
		// panel.
		inventoryBackground.draw(batch, 8, 34, 384, 204);

		renderInventory(selected, hero);

		renderCharacter(hero, portraits.get(hero.getSex(), hero.getDemography()), selected);

		buttonClose.draw(batch);
	}

	private void renderInventory(final Item selected, final PlayerHero hero) {
		Inventory inventory = hero.getInventory();
		Item equippedItem = hero.getEquippedWeapon();
		int nArrows = hero.countArrows();

		// Rows start at y 200 and move down 40 pixels; columns restart at x 16 and step 40 (a
		// 32-pixel slot plus an 8-pixel gap), so slot 7 (row 1, column 2) is drawn at (96, 160).
		float x, y = 200;
		int itemIndex = 0;

		for (int r = 0; r < 4; r++) {
			x = 16;
			for (int c = 0; c < 5; c++) {
				// Slots beyond the inventory size get null and show only the empty background.
				Item item = itemIndex < inventory.size() ? inventory.get(itemIndex) : null;

				listBackground.draw(batch, x, y, 32, 32);

				// Selection is matched by identity, not equals, so only the exact selected
				// instance is highlighted.
				if (item != null && item == selected) {
					listBackgroundSelected.draw(batch, x + 2, y + 3, 28, 28);
				}
				if (item != null) {
					final Sprite itemSprite = atlas.getItem(item.getCategory());
					// Centers the sprite in the 32-pixel slot whatever the sprite's size.
					itemSprite.setPosition(x + 16 - itemSprite.getWidth() / 2, y + 16 - itemSprite.getHeight() / 2);
					itemSprite.draw(batch);
				}
				// Marks the equipped weapon's slot with a green "e", then resets the font to white
				// so later text is not tinted.
				if (item == equippedItem) {
					textFont.setColor(0, 1, 0, 1);
					textFont.draw(batch, "e", x + 32 - 11, y + 16);
					textFont.setColor(1, 1, 1, 1);
				}
				x += 32 + 8;
				itemIndex++;
			}
			y -= 32 + 8;
		}

		listBackground.draw(batch, 16, 56, 72, 16);
		final Sprite arrows = atlas.getItem(ItemCategory.ARROWS);
		arrows.setPosition(18, 57);
		arrows.draw(batch);
		textFont.setColor(Color.WHITE);
		textFont.draw(batch, " x " + nArrows, 31, 71);

		listBackground.draw(batch, 214, 216, 152, 16);
		listBackground.draw(batch, 214, 136, 170, 80);

		if (selected != null) {
			String name = selected.getName();
			String description = selected.getDescription();

			// A potion shows its real name and description only once the hero knows its colour;
			// otherwise the item's generic text is used.
			if (selected instanceof Potion) {
				Potion potion = (Potion) selected;
				if (hero.knowsPotion(potion.getColour())) {
					name = potion.getKnownName();
					description = potion.getKnownDescription();
				}
			}
			textFont.draw(batch, name, 217, 231);
			// The description is cut to at most 155 characters and wrapped at 161 pixels, so a
			// 200-character text shows its first 155.
			textFont.draw(batch, description.substring(0, Math.min(155, description.length())), 217, 216, 161, Align.left, true);
		}

		renderButtons(selected, equippedItem);
	}

	private void renderButtons(final Item selected, final Item equippedItem) {
		// Nothing is drawn without a selection, but buttonPressed and buttonDropPressed still
		// hit-test, so callers must check for a selection themselves.
		if (selected == null) return;

		// Equipable items toggle between Equip and Unequip by identity with the equipped weapon;
		// all other items get Use. The main button is built with empty text because its label is
		// supplied here on each draw.
		String label = selected.isEquipable() ? (selected == equippedItem ? "Unequip" : "Equip") : "Use";

		button.draw(batch, textFont, label);
		buttonDrop.draw(batch, textFont, "Drop Item");
	}

	public boolean buttonPressed(Vector2 touchPos) {
		return button.pressed(touchPos);
	}

	public boolean buttonDropPressed(Vector2 touchPos) {
		return buttonDrop.pressed(touchPos);
	}

	public boolean buttonClosePressed(Vector2 touchPos) {
		return buttonClose.pressed(touchPos);
	}

	private void renderCharacter(final PlayerHero hero, final AtlasRegion portrait, final Item selected) {
		listBackground.draw(batch, 214, 40, 170, 96);

		KindOfWeapon toEquip = (selected instanceof KindOfWeapon ? (KindOfWeapon) selected : null);
		KindOfWeapon equipped = hero.getEquippedWeapon();
		
		// Each preview is the selected weapon's bonus minus the equipped weapon's bonus, so +3
		// against +1 shows +2. Any non-weapon selection gives 0.
		int newStr = toEquip == null ? 0 : toEquip.getBonusStr() - equipped.getBonusStr();
		int newDex = toEquip == null ? 0 : toEquip.getBonusDex() - equipped.getBonusDex();
		int newWis = toEquip == null ? 0 : toEquip.getBonusWis() - equipped.getBonusWis();
		int newCon = toEquip == null ? 0 : toEquip.getBonusCon() - equipped.getBonusCon();

		batch.draw(portrait, 230, 104);

		textFont.draw(batch, hero.getName(), 214, 104, 64, Align.center, false);

		textFont.draw(batch, "HP:", 276, 135);
		textFont.setColor(Color.RED);
		textFont.draw(batch, hero.getHp() + "/" + hero.getMaxHp(), 301, 135);
		textFont.setColor(Color.WHITE);
		textFont.draw(batch, "MP:", 276, 124);
		textFont.setColor(Color.BLUE);
		textFont.draw(batch, hero.getMp() + "/" + hero.getMaxMp(), 301, 124);
		textFont.setColor(Color.WHITE);

		levelEmpty.draw(batch, 276, 93, 100, 16);
		// The filled bar's width in pixels is the raw XP value drawn over a 100-pixel track, so
		// the XP value maps directly to pixels.
		levelFull.draw(batch, 276, 93, hero.getXp(), 16);
		textFont.draw(batch, "Level " + (hero.getLevel()), 276, 107, 100, Align.center, false);

		drawStat(240, 90, selected, "Strength:", hero.getStr(), newStr);
		drawStat(240, 78, selected, "Dextrery:", hero.getDex(), newDex);
		drawStat(240, 66, selected, "Wisdom:", hero.getWis(), newWis);
		drawStat(240, 54, selected, "Const.:", hero.getCon(), newCon);
	}
	
	/**
	 * The label is right-aligned in 57 pixels ending at x + 57, the value starts 4 pixels after
	 * it, and the change goes at x + 93. The change is shown for any equipable selection: red for
	 * negative, white for zero, and green with a "+" for positive, so 2 prints "(+2)" and -1
	 * prints "(-1)".
	 */
	private void drawStat(float x, float y, final Item toEquip, String text, int current, int change) {
		textFont.draw(batch, text, x, y, 57, Align.right, false);
		textFont.draw(batch, String.valueOf(current), x + 57 + 4, y);

		if (toEquip != null && toEquip.isEquipable()) {
			String prefix = "";

			if (change < 0) {
				textFont.setColor(Color.RED);
			} else if (change == 0) {
				textFont.setColor(Color.WHITE);
			} else {
				textFont.setColor(Color.GREEN);
				prefix = "+";
			}

			textFont.draw(batch, "(" + prefix + change + ")", x + 57 + 36, y);
			textFont.setColor(Color.WHITE);
		}
	}
	
	@Override
	public void dispose() {
		atlas.dispose();
		portraits.dispose();
		atlasInterface.dispose();
	}

	public int getCellPressed(Vector2 pos) {
		// The hit area spans x 18 to 218 and y 72 to 232; positions outside it return -1.
		if(pos.x < 18 || pos.x >= 218 || pos.y < 72 || pos.y >= 232) return -1;

		// The y axis points up, so the row is inverted. Tracing (100, 200): col = 82 / 40 = 2,
		// invertedRow = 128 / 40 = 3, row = 0, giving index 2. The index can exceed the inventory
		// size, so callers must bounds-check it.
		final int col = (int)((pos.x - 18) / 40f);
		final int invertedRow = (int)((pos.y - 72) / 40f);
		final int row = 3 - invertedRow;
		return row * 5 + col;
	}
}
