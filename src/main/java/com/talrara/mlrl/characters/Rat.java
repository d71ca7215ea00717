package com.talrara.mlrl.characters;

import com.talrara.mlrl.ai.WanderSeekApproach;
import com.talrara.mlrl.dungeongen.Position;
import com.talrara.mlrl.item.InventoryRandomizer;

public class Rat extends Character {
    /**
     * Monsters made with the floor carry random items; summoned ones don't.
     */
    public Rat(int level, Position position, boolean randomItems) {
        super(Demography.RAT, level, position, new WanderSeekApproach());
        // The items go to the inventory, so they drop where the rat dies.
        if (randomItems) InventoryRandomizer.randomizeInventory(getInventory(), Demography.RAT);
    }
}
