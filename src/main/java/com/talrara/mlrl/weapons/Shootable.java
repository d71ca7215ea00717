package com.talrara.mlrl.weapons;

import com.talrara.mlrl.characters.Character;

public interface Shootable {
    /**
     * Null for a weapon whose shots are paid in MP.
     */
    Ammo getAmmo();

    int getMpCost();

    int getRange();

    /**
     * Takes the shooter so that damage can follow its stats.
     */
    int getDamage(Character shooter);
}
