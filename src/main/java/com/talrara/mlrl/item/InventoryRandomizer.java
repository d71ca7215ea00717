package com.talrara.mlrl.item;

import com.badlogic.gdx.math.MathUtils;
import com.talrara.mlrl.characters.Demography;
import com.talrara.mlrl.weapons.Bow;
import com.talrara.mlrl.weapons.Staff;

public class InventoryRandomizer {

    /**
     * Refills the inventory at random: slot 0 is always a weapon fit for the demography, then up
     * to two potions and, one time in three, a second melee weapon.
     */
    public static void randomizeInventory(Inventory inventory, Demography demography) {
        inventory.clear();
        switch (demography) {
            // The Bow gets a random value from 10 to 20, inclusive.
            case HERO_ARCHER, SKELETON_ARCHER -> inventory.add(new Bow(MathUtils.random(10, 20)));
            case HERO_MAGE -> inventory.add(new Staff());
            default -> inventory.add(meleeWeapon());
        }
        // random(2) is inclusive: 0 to 2 potions, each equally likely health or mana. At most four
        // items are added, well under capacity.
        for (int i = MathUtils.random(2); i > 0; i--) {
            inventory.add(new Potion(MathUtils.randomBoolean() ? PotionType.HEALTH : PotionType.MANA));
        }
        // One time in three.
        if (MathUtils.random(2) == 0) inventory.add(meleeWeapon());
    }

    private static KindOfWeapon meleeWeapon() {
        // 0 to 3 inclusive, so the four weapons are equally likely.
        return switch (MathUtils.random(3)) {
            case 0 -> new KindOfWeapon("Dagger", ItemCategory.DAGGER, 1, 1, 0, 0);
            case 1 -> new KindOfWeapon("Sword", ItemCategory.SWORD, 2, 0, 0, 0);
            case 2 -> new KindOfWeapon("Axe", ItemCategory.AXE, 3, 0, 0, -1);
            default -> new KindOfWeapon("Mace", ItemCategory.MACE, 1, 0, 0, 1);
        };
    }
}
