/*
 * Drives a three-form state machine chosen by the owner's current demography, with one counter
 * reset on every form change. While HP is low each turn has a coin-flip chance to turn the vampire
 * or bat into mist. Mist teleports on its first turn and turns back into the vampire with partial
 * HP on the next.
 */
package com.talrara.mlrl.ai;

import com.badlogic.gdx.math.MathUtils;
import com.talrara.mlrl.characters.Action;
import com.talrara.mlrl.characters.Character;
import com.talrara.mlrl.characters.Demography;
import com.talrara.mlrl.characters.Ekimus;
import com.talrara.mlrl.dungeongen.Level;
import com.talrara.mlrl.weapons.Teleport;

/**
 * Ekimus Behaviour:
 * Ekimus begins the fight as a vampire. When his MP are low he becomes a bat
 * and runs away, and after some turns he becomes the vampire again with full MP.
 * When his HP are low he may switch to mist form, teleport away and then
 * return as the vampire with some HP restored.
 *
 */
public class EkimusBehaviour extends Behaviour {

    /**
     * Turns spent in bat form before reverting to vampire with full MP.
     */
    private static final int MP_TURNS = 4;
    private final Behaviour vampireForm;
    private final Behaviour batForm;
    /**
     * Incremented on every update and zeroed by each shape shift, so it counts turns in the
     * current form.
     */
    private int turnCounter = 0;
    /**
     * Alternates mist turns: false means teleport now, true means the teleport already happened.
     */
    private boolean blinked = false;
    private final Teleport teleportSpell;

    public EkimusBehaviour() {
        vampireForm = new Charge(new ApproachAndAttack(), 3);
        batForm = new Runaway();
        teleportSpell = new Teleport();
    }

    @Override
    public Action update(Level level, Character owner, Character enemy) {
        turnCounter++;
        switch (owner.getDemography()) {
            case EKIMUS -> {
                if (MathUtils.randomBoolean() && isLowHp(owner))
                    return switchTo(Demography.MIST, owner);
                // Below one third of max MP, integer division: max 30 flees as a bat at 9 or less.
                if (owner.getMp() < owner.getMaxMp() / 3)
                    return switchTo(Demography.BAT_GIANT, owner);
                return vampireForm.update(level, owner, enemy);
            }
            case BAT_GIANT -> {
                if (MathUtils.randomBoolean() && isLowHp(owner))
                    return switchTo(Demography.MIST, owner);
                // The fourth update after becoming a bat restores MP and shifts back.
                if (turnCounter >= MP_TURNS) {
                    owner.fullMp();
                    return switchTo(Demography.EKIMUS, owner);
                }
                return batForm.update(level, owner, enemy);
            }
            case MIST -> {
                if (blinked) {
                    blinked = false;
                    // Heals by the difference so HP ends near one fifth of max plus up to 5
                    // percent. Example: max 100, HP 12 and a random 0.03 give (int)(20 + 3) = 23,
                    // a heal of 11.
                    owner.heal((int) (owner.getMaxHp() / 5 + MathUtils.random(0.05f) * owner.getMaxHp()) - owner.getHp());
                    return switchTo(Demography.EKIMUS, owner);
                } else {
                    blinked = true;
                    teleportSpell.cast(owner, level);
                    return Action.USE_ITEM;
                }
            }
        }
        // Reached only when the owner's demography is none of the three forms.
        throw new IllegalStateException();
    }

    private boolean isLowHp(Character owner) {
        return owner.getHp() < owner.getMaxHp() / 5;
    }


    /**
     * The dex adjustment must run before the demography changes because it reads the current form.
     * The cast requires the owner to be an Ekimus.
     */
    private Action switchTo(Demography demography, Character owner) {
        turnCounter = 0;
        dexByDemography(owner, demography);
        ((Ekimus) owner).setDemography(demography);
        return Action.SHAPE_SHIFT;
    }

    /**
     * Adds 8 dex on entering bat form and removes it on leaving, so dex is unchanged outside bat
     * form.
     */
    private void dexByDemography(Character owner, Demography demography) {
        if (owner.getDemography() == Demography.BAT_GIANT) owner.setDex(owner.getDex() - 8);
        if (demography == Demography.BAT_GIANT) owner.setDex(owner.getDex() + 8);
    }
}
