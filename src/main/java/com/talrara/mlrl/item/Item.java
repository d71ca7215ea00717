/*
 * Base of all items: a fixed name, description and sprite category. Items are not equipable unless
 * a subclass says so, as KindOfWeapon does.
 */
package com.talrara.mlrl.item;

public abstract class Item {
    private final String name;
    private final String description;
    private final ItemCategory category;

    protected Item(String name, String description, ItemCategory category) {
        this.name = name;
        this.description = description;
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public ItemCategory getCategory() {
        return category;
    }

    public boolean isEquipable() {
        return false;
    }
}
