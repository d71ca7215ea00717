/*
 * Each frame, render draws a 27 by 15 window of cells centred on the hero, then visible life
 * objects, then visible enemies, with the hero on top. Last come the impact flashes, while the
 * impact clock is under 0.3 seconds. After a turn, showImpacts collects each character's hit and
 * restarts that clock, which render then advances by delta. dispose frees the sprite atlas and the
 * tiles atlas.
 */
package com.talrara.mlrl.render;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Disposable;
import com.talrara.mlrl.characters.Character;
import com.talrara.mlrl.dungeongen.Cell;
import com.talrara.mlrl.dungeongen.Level;
import com.talrara.mlrl.dungeongen.LevelType;
import com.talrara.mlrl.dungeongen.Position;
import com.talrara.mlrl.dungeongen.WallJoint;
import com.talrara.mlrl.effects.Fire;
import com.talrara.mlrl.effects.LifeObject;
import com.talrara.mlrl.item.ItemCategory;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The cells around the hero, above the GUI bar, with what the hero sees on them and the hits of
 * the last turn. What is out of sight is dimmed and shows no items, effects or monsters.
 */
public class LevelRenderer implements Disposable {
	private static final int TILE = 16;
	/**
	 * The lower-left corner of the hero's tile, so the hero's 16-unit tile is centred on (200,
	 * 136).
	 */
	private static final int CENTRE_X = 200 - TILE / 2;
	private static final int CENTRE_Y = 136 - TILE / 2;
	private static final float IMPACT_TIME = 0.3f;

	private final SpriteBatch batch;
	private final RendererAtlas atlas = new PrettyRendererAtlas();
	private final TextureAtlas tiles = new TextureAtlas(PrettyRendererAtlas.TILES);
	private final Sprite fire;
	private final Sprite portal;
	private final Map<ItemCategory, ImpactRenderer> impacts = new EnumMap<>(ItemCategory.class);
	private final List<Hit> hits = new ArrayList<>();
	/**
	 * Starts expired, so nothing flashes before the first showImpacts.
	 */
	private float impactTime = IMPACT_TIME;

	public LevelRenderer(final SpriteBatch batch) {
		this.batch = batch;
		fire = TextureAtlasHelper.mustCreateSprite(tiles, "fire", -1);
		portal = TextureAtlasHelper.mustCreateSprite(tiles, "portal", -1);
	}

	public void render(final Level level, final Character hero, final float delta) {
		final RendererAtlas.Terrain terrain = atlas.getTerrain(LevelType.CRYPT);
		// One Position, reused for the visibility test of every cell.
		final Position position = new Position(0, 0);
		// Seven rows each side of the hero, fifteen in all; the next loop spans thirteen columns
		// each side, 27 in all.
		for (int y = hero.getPositionY() - 7; y <= hero.getPositionY() + 7; y++) {
			for (int x = hero.getPositionX() - 13; x <= hero.getPositionX() + 13; x++) {
				position.set(x, y);
				final boolean seen = level.canSee(hero, position);
				final Cell cell = level.getCell(x, y);
				// Unseen cells are still drawn, at 40% brightness.
				terrain.render(batch, screenX(hero, x), screenY(hero, y), cell.tile, WallJoint.NONE, 0, seen ? 1f : 0.4f, 0f);
				if (seen && cell.getItem() != null) draw(atlas.getItem(cell.getItem().getCategory()), hero, position);
			}
		}
		for (final LifeObject lifeObj : level.getLifeObjs()) {
			// A Fire gets the fire sprite; any other life object gets the portal sprite.
			if (level.canSee(hero, lifeObj.getPosition())) draw(lifeObj instanceof Fire ? fire : portal, hero, lifeObj.getPosition());
		}
		for (final Character enemy : level.getEnemies()) {
			if (level.canSee(hero, enemy.getPosition())) draw(atlas.getCharacter(enemy.getDemography()), hero, enemy.getPosition());
		}
		// Drawn after enemies, so the hero stays on top.
		draw(atlas.getCharacter(hero.getDemography()), hero, hero.getPosition());

		impactTime += delta;
		if (impactTime < IMPACT_TIME) {
			for (final Hit hit : hits) {
				// One ImpactRenderer per category, made on first use from the tiles atlas; SWORD
				// looks up "impact_sword".
				impacts.computeIfAbsent(hit.impact, c -> new ImpactRenderer(tiles, "impact_" + c.name().toLowerCase()))
					.render(batch, screenX(hero, hit.x), screenY(hero, hit.y), impactTime);
			}
		}
	}

	/**
	 * Takes the hits of the turn just played from the characters that were on the level.
	 */
	public void showImpacts(final List<Character> characters) {
		// Clears the last turn's hits, so only the turn just played flashes.
		hits.clear();
		for (final Character character : characters) {
			final ItemCategory impact = character.takeImpact();
			// Keeps the cell the character stands on now, so the flash stays there even if the
			// character moves.
			if (impact != null) hits.add(new Hit(character.getPositionX(), character.getPositionY(), impact));
		}
		impactTime = 0;
	}

	private void draw(final Sprite sprite, final Character hero, final Position position) {
		sprite.setPosition(screenX(hero, position.getX()), screenY(hero, position.getY()));
		sprite.draw(batch);
	}

	private static int screenX(final Character hero, final int x) {
		// With the hero at x=10, cell 12 is drawn at 192 + 2 * 16 = 224.
		return CENTRE_X + (x - hero.getPositionX()) * TILE;
	}

	private static int screenY(final Character hero, final int y) {
		return CENTRE_Y + (y - hero.getPositionY()) * TILE;
	}

	@Override
	public void dispose() {
		// The fire and portal sprites and the impact renderers draw from tiles, so none of them
		// can be drawn after this.
		atlas.dispose();
		tiles.dispose();
	}

	private record Hit(int x, int y, ItemCategory impact) {
	}
}
