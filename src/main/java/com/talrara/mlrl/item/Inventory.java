/*
 * An indexed list of items capped at 20. add refuses past the cap, and remove shifts later items
 * down one index.
 */
package com.talrara.mlrl.item;

import java.util.ArrayList;
import java.util.List;

public class Inventory {
    // One page of InventoryRenderer: ITEMS_PER_PAGE.
    private static final int CAPACITY = 20;

    private final List<Item> items = new ArrayList<>();

    public Item get(int index) {
        return items.get(index);
    }

    public int size() {
        return items.size();
    }

    public Item remove(int index) {
        return items.remove(index);
    }

    /**
     * False when the inventory is full.
     */
    public boolean add(Item item) {
        // Refuses at 20 before adding, so add never takes the list past CAPACITY.
        if (items.size() >= CAPACITY) return false;
        return items.add(item);
    }

    public void clear() {
        items.clear();
    }
}
