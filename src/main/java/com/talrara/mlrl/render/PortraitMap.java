/*
 * Looks up the portrait region whose lower-cased name joins the demography and sex, from its own
 * tiles atlas. findRegion gives null when the atlas has no such name, and dispose frees the atlas.
 */
package com.talrara.mlrl.render;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.Disposable;
import com.talrara.mlrl.characters.Demography;
import com.talrara.mlrl.characters.Sex;

/**
 * The heroes' portraits, one a demography and sex ("portrait_hero_mage_female").
 */
public class PortraitMap implements Disposable {
	private final TextureAtlas atlas = new TextureAtlas(PrettyRendererAtlas.TILES);

	public AtlasRegion get(final Sex sex, final Demography demography) {
		// HERO_MAGE with FEMALE gives "portrait_hero_mage_female".
		return atlas.findRegion(("portrait_" + demography.name() + "_" + sex.name()).toLowerCase());
	}

	@Override
	public void dispose() {
		atlas.dispose();
	}
}
