/*
 * The Dark Knight's shadow: its own demography, driven only by WanderSeekApproach built with
 * false.
 */
package com.talrara.mlrl.characters;

import com.talrara.mlrl.ai.WanderSeekApproach;
import com.talrara.mlrl.dungeongen.Position;

public class DarkKnightShadow extends Character {
    public DarkKnightShadow(int level, Position position) {
        super(Demography.DARK_KNIGHT_SHADOW, level, position, new WanderSeekApproach(false));
    }
}
