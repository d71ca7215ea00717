package com.talrara.mlrl.render;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.utils.Disposable;
import com.talrara.mlrl.characters.Demography;
import com.talrara.mlrl.dungeongen.LevelType;
import com.talrara.mlrl.dungeongen.Tile;
import com.talrara.mlrl.dungeongen.WallJoint;
import com.talrara.mlrl.item.ItemCategory;

/**
 * The sprites of the game world. Sprites are shared: set the position before each draw.
 */
public interface RendererAtlas extends Disposable {
	/**
	 * Every item of the category gets the same sprite object, so move it just before drawing it.
	 */
	Sprite getItem(ItemCategory category);

	Sprite getCharacter(Demography demography);

	/**
	 * One terrain drawer per kind of level; each cell of that level is drawn through it.
	 */
	Terrain getTerrain(LevelType type);

	interface Terrain {
		/**
		 * Draws one cell at x, y: its frame of animation, its light (1 is full) and its rotation in
		 * degrees.
		 */
		void render(Batch batch, float x, float y, Tile tile, WallJoint joint, int frame, float light, float rotation);
	}
}
