/*
 * Ranged weapon with fixed shot terms, 3 MP per shot and a reach of 5 cells, whose damage is
 * rolled from the shooter's wis.
 */
package com.talrara.mlrl.weapons;

import com.talrara.mlrl.characters.Character;
import com.talrara.mlrl.item.ItemCategory;
import com.talrara.mlrl.item.KindOfWeapon;

/**
 * Its shots are paid in MP; wis makes the damage.
 */
public class Staff extends KindOfWeapon implements Shootable {

    public Staff() {
        super("Staff", ItemCategory.STAFF, 0, 0, 2, 0);
    }

    @Override
    public Ammo getAmmo() {
        return null;
    }

    @Override
    public int getMpCost() {
        return 3;
    }

    @Override
    public int getRange() {
        return 5;
    }

    @Override
    public int getDamage(Character shooter) {
        // Rolled anew for every shot.
        return Character.roll(shooter.getWis());
    }
}
