package com.talrara.mlrl.characters;

import com.talrara.mlrl.ai.EkimusBehaviour;
import com.talrara.mlrl.dungeongen.Position;
import com.talrara.mlrl.weapons.Staff;

/**
 * The vampire of 5F. EkimusBehaviour switches him between his forms: EKIMUS, BAT_GIANT and MIST.
 */
public class Ekimus extends Character {
    public Ekimus(int level, Position position) {
        super(Demography.EKIMUS, level, position, new EkimusBehaviour());
        Staff staff = new Staff();
        getInventory().add(staff);
        equip(staff);
        // Restored after equipping, because equip only caps HP and MP and never raises them to the
        // staff's new maxima.
        restore();
    }

    public void setDemography(Demography demography) {
        // Changes the name, sight and side; the stats stay those set when he was made.
        this.demography = demography;
    }
}
