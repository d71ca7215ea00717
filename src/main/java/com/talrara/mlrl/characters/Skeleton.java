/*
 * A Skeleton monster whose behaviour nests WeaponWielder over PotionUser over WanderSeekApproach;
 * floor-made ones may start with random items.
 */
package com.talrara.mlrl.characters;

import com.talrara.mlrl.ai.PotionUser;
import com.talrara.mlrl.ai.WanderSeekApproach;
import com.talrara.mlrl.ai.WeaponWielder;
import com.talrara.mlrl.dungeongen.Position;
import com.talrara.mlrl.item.InventoryRandomizer;

public class Skeleton extends Character {
    /**
     * Monsters made with the floor carry random items; summoned ones don't.
     */
    public Skeleton(int level, Position position, boolean randomItems) {
        super(Demography.SKELETON, level, position, new WeaponWielder(new PotionUser(new WanderSeekApproach())));
        // Items are only placed in the inventory; nothing is equipped here, so it starts
        // bare-handed.
        if (randomItems) InventoryRandomizer.randomizeInventory(getInventory(), Demography.SKELETON);
    }
}
