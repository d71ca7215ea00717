package com.talrara.mlrl.weapons;

import com.talrara.mlrl.item.ItemCategory;

/**
 * What a Shootable spends a shot at a time, and the sprite that shows it.
 */
public class Ammo {
    public final ItemCategory category;
    /**
     * Not final, because the count changes as shots are spent.
     */
    public int amount;

    public Ammo(ItemCategory category, int amount) {
        this.category = category;
        this.amount = amount;
    }
}
