/*
 * One square of a level: its tile plus at most one character and one item.
 */
package com.talrara.mlrl.dungeongen;

import com.talrara.mlrl.characters.Character;
import com.talrara.mlrl.item.Item;

public class Cell {
    public Tile tile;
    private Character character;
    private Item item;

    public Cell(Tile tile) {
        this.tile = tile;
    }

    /**
     * Judged by the tile alone, so a cell holding a character still reports walkable.
     */
    public boolean isWalkable() {
        return tile.isWalkable();
    }

    public Character getCharacter() {
        return character;
    }

    public boolean hasCharacter() {
        return character != null;
    }

    public void setCharacter(Character character) {
        this.character = character;
    }

    public Item getItem() {
        return item;
    }

    public void setItem(Item item) {
        this.item = item;
    }
}
