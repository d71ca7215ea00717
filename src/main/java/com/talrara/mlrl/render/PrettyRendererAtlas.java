package com.talrara.mlrl.render;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.talrara.mlrl.characters.Demography;
import com.talrara.mlrl.dungeongen.LevelType;
import com.talrara.mlrl.dungeongen.Tile;
import com.talrara.mlrl.item.ItemCategory;

import java.util.HashMap;
import java.util.Map;

/**
 * The sprites of the tiles atlas, named after what they show in lower case: items by category,
 * characters by demography, terrain by level type and tile ("crypt_wall").
 */
public class PrettyRendererAtlas implements RendererAtlas {
	public static final String TILES = "td_tiles.atlas";

	private final TextureAtlas atlas = new TextureAtlas(TILES);
	private final Map<String, Sprite> sprites = new HashMap<>();

	@Override
	public Sprite getItem(final ItemCategory category) {
		return sprite(category.name());
	}

	@Override
	public Sprite getCharacter(final Demography demography) {
		return sprite(demography.name());
	}

	@Override
	public Terrain getTerrain(final LevelType type) {
		// The joint and frame are ignored.
		return (batch, x, y, tile, joint, frame, light, rotation) -> renderCell(batch, x, y, type, tile, light, rotation);
	}

	/**
	 * The placeholder art has one frame a tile and no wall joints.
	 */
	private void renderCell(Batch batch, float x, float y, LevelType type, Tile tile, float light, float rotation) {
		// BOUND cells draw nothing.
		if (tile == Tile.BOUND) return;
		final Sprite cell = sprite(type.name() + "_" + tile.name());
		cell.setPosition(x, y);
		cell.setRotation(rotation);
		// The tint is set on every call, since each tile's Sprite is shared by all cells of that
		// tile.
		cell.setColor(light, light, light, 1);
		cell.draw(batch);
	}

	private Sprite sprite(final String name) {
		// Cached by lower-cased name: the same Sprite comes back each time, so callers set its
		// position before each draw.
		return sprites.computeIfAbsent(name.toLowerCase(), n -> TextureAtlasHelper.mustCreateSprite(atlas, n, -1));
	}

	@Override
	public void dispose() {
		atlas.dispose();
	}
}
