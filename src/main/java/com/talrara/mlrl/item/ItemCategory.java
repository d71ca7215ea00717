package com.talrara.mlrl.item;

/**
 * The sprite of an item.
 */
public enum ItemCategory {
    /**
     * Lower-cased, each name is a sprite in the tiles atlas; impacts use "impact_" plus that name.
     */
    FIST,
    DAGGER,
    SWORD,
    AXE,
    MACE,
    BOW,
    STAFF,
    ARROWS,
    POTION_RED,
    POTION_BLUE,
    GEM_RUBY
}
