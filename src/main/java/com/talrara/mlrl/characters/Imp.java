/*
 * An Imp monster: Blinker over FireNovaCaster over WanderSeekApproach, the caster given 4, level +
 * 2 and 2.
 */
package com.talrara.mlrl.characters;

import com.talrara.mlrl.ai.Blinker;
import com.talrara.mlrl.ai.FireNovaCaster;
import com.talrara.mlrl.ai.WanderSeekApproach;
import com.talrara.mlrl.dungeongen.Position;

public class Imp extends Character {
    public Imp(int level, Position position) {
        super(Demography.IMP, level, position, new Blinker(new FireNovaCaster(new WanderSeekApproach(), 4, level + 2, 2)));
    }
}
