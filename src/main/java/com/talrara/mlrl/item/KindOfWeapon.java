package com.talrara.mlrl.item;

import com.talrara.mlrl.characters.Character;
import com.talrara.mlrl.characters.Demography;

public class KindOfWeapon extends Item {
    /**
     * What a character fights with when nothing is equipped.
     */
    public static final KindOfWeapon BARE_HANDS = new KindOfWeapon("Bare Hands", ItemCategory.FIST, 0, 0, 0, 0);

    private final int bonusStr;
    private final int bonusDex;
    private final int bonusWis;
    private final int bonusCon;

    public KindOfWeapon(String name, ItemCategory category, int bonusStr, int bonusDex, int bonusWis, int bonusCon) {
        // The bonuses show with signs: the Axe reads "Str +3, Dex +0, Wis +0, Con -1."
        super(name, String.format("Str %+d, Dex %+d, Wis %+d, Con %+d.", bonusStr, bonusDex, bonusWis, bonusCon), category);
        this.bonusStr = bonusStr;
        this.bonusDex = bonusDex;
        this.bonusWis = bonusWis;
        this.bonusCon = bonusCon;
    }

    @Override
    public boolean isEquipable() {
        return true;
    }

    public int getBonusStr() {
        return bonusStr;
    }

    public int getBonusDex() {
        return bonusDex;
    }

    public int getBonusWis() {
        return bonusWis;
    }

    public int getBonusCon() {
        return bonusCon;
    }

    /**
     * The bonuses, each weighted by the wielder's base stat, so a weapon is worth most to whom
     * relies on what it gives.
     */
    public int getQualityIndex(Character wielder) {
        Demography base = wielder.getDemography();
        // A Sword (Str +2) in the hands of a wielder with base str 5 and no other bonus scores 10.
        return bonusStr * base.str + bonusDex * base.dex + bonusWis * base.wis + bonusCon * base.con;
    }
}
