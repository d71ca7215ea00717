/*
 * A Dark Knight monster: DarkKnightBehaviour over FireWallCaster over WanderSeekApproach, the
 * caster given 6, level + 2 and 3.
 */
package com.talrara.mlrl.characters;

import com.talrara.mlrl.ai.DarkKnightBehaviour;
import com.talrara.mlrl.ai.FireWallCaster;
import com.talrara.mlrl.ai.WanderSeekApproach;
import com.talrara.mlrl.dungeongen.Position;

public class DarkKnight extends Character {
    public DarkKnight(int level, Position position) {
        super(Demography.DARK_KNIGHT, level, position, new DarkKnightBehaviour(new FireWallCaster(new WanderSeekApproach(), 6, level + 2, 3)));
    }
}
