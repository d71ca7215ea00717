/*
 * Plays a three-frame impact animation built from atlas regions named impactType with indices 1 to
 * 3. Each call positions and draws the frame that matches the caller's stateTime.
 */
package com.talrara.mlrl.render;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class ImpactRenderer {
	private Animation<Sprite> animation;
	private final float frameDuration = .05f;

	ImpactRenderer(final TextureAtlas atlasTiles, final String impactType) {
		animation = new Animation<>(frameDuration, 
			TextureAtlasHelper.mustCreateSprite(atlasTiles, impactType, 1), 
			TextureAtlasHelper.mustCreateSprite(atlasTiles, impactType, 2), 
			TextureAtlasHelper.mustCreateSprite(atlasTiles, impactType, 3)
		);
	}
	
	void render(SpriteBatch batch, int originX, int originY, float stateTime) {
		// The animation does not loop, so once stateTime passes 0.15 s (three frames of 0.05 s)
		// the last frame stays drawn.
		final Sprite impact = animation.getKeyFrame(stateTime, false);
		impact.setPosition(originX, originY);
		impact.draw(batch);
	}
}
