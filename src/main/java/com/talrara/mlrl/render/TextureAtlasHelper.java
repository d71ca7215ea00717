package com.talrara.mlrl.render;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.GdxRuntimeException;

/**
 * Only a static helper, so it cannot be instantiated.
 */
public final class TextureAtlasHelper {
	private TextureAtlasHelper() {
	}

	/**
	 * A sprite of the region with that name and index (-1: a region without index); throws when
	 * the atlas has none.
	 */
	public static Sprite mustCreateSprite(final TextureAtlas atlas, final String name, final int index) {
		final Sprite sprite = atlas.createSprite(name, index);
		// createSprite returns null for a missing region. Failing here names the region instead of
		// failing later on a null.
		if (sprite == null) throw new GdxRuntimeException("No region " + name + " " + index);
		return sprite;
	}
}
