/*
 * A Zombie monster driven by Silly over WanderSeekApproach, given 1; it starts with no items.
 */
package com.talrara.mlrl.characters;

import com.talrara.mlrl.ai.Silly;
import com.talrara.mlrl.ai.WanderSeekApproach;
import com.talrara.mlrl.dungeongen.Position;

public class Zombie extends Character {
    public Zombie(int level, Position position) {
        super(Demography.ZOMBIE, level, position, new Silly(new WanderSeekApproach(), 1));
    }
}
