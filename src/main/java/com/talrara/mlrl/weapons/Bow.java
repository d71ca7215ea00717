/*
 * A weapon where each instance carries its own arrow count; it costs no MP and reaches six.
 */
package com.talrara.mlrl.weapons;

import com.talrara.mlrl.characters.Character;
import com.talrara.mlrl.item.ItemCategory;
import com.talrara.mlrl.item.KindOfWeapon;

/**
 * Shoots the arrows of its own quiver; dex makes the damage.
 */
public class Bow extends KindOfWeapon implements Shootable {
    private final Ammo arrows;

    public Bow(int arrows) {
        super("Bow", ItemCategory.BOW, 0, 2, 0, 0);
        this.arrows = new Ammo(ItemCategory.ARROWS, arrows);
    }

    @Override
    public Ammo getAmmo() {
        return arrows;
    }

    @Override
    public int getMpCost() {
        return 0;
    }

    @Override
    public int getRange() {
        return 6;
    }

    @Override
    public int getDamage(Character shooter) {
        // Rolls against the shooter's dex, so the shooter, not the bow, decides the damage.
        return Character.roll(shooter.getDex());
    }
}
