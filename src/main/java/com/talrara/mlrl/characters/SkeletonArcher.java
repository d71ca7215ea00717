/*
 * A Skeleton Archer using StayAtRangeAndShoot over WanderSeekApproach, starting with a Bow built
 * with 10 in hand.
 */
package com.talrara.mlrl.characters;

import com.talrara.mlrl.ai.StayAtRangeAndShoot;
import com.talrara.mlrl.ai.WanderSeekApproach;
import com.talrara.mlrl.dungeongen.Position;
import com.talrara.mlrl.weapons.Bow;

public class SkeletonArcher extends Character {
    public SkeletonArcher(int level, Position position) {
        super(Demography.SKELETON_ARCHER, level, position, new StayAtRangeAndShoot(new WanderSeekApproach(), 2));
        Bow bow = new Bow(10);
        getInventory().add(bow);
        // Equipping caps HP and MP but never raises them to new maxima.
        equip(bow);
    }
}
