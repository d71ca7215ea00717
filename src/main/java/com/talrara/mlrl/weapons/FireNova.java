/*
 * An area spell: announces the cast, then hurts each character around a centre, with damage that
 * grows with the caster's wisdom.
 */
package com.talrara.mlrl.weapons;

import com.talrara.mlrl.characters.Character;
import com.talrara.mlrl.dungeongen.Level;
import com.talrara.mlrl.dungeongen.Position;
import com.talrara.mlrl.events.GameEvent;
import com.talrara.mlrl.item.ItemCategory;

public class FireNova {
    private final int baseDamage;
    private final int radius;
    private final ItemCategory impact;

    /**
     * The category is what its hits show.
     */
    public FireNova(int baseDamage, int radius, ItemCategory impact) {
        this.baseDamage = baseDamage;
        this.radius = radius;
        this.impact = impact;
    }

    /**
     * Hurts every other character within the radius that is in clear line of the centre.
     */
    public void cast(Character owner, Level level, Position centre) {
        GameEvent.castSpell(owner, "Fire Nova");
        // Scans a square, not a circle: radius 2 covers all 5 by 5 cells, corners included.
        for (int y = centre.getY() - radius; y <= centre.getY() + radius; y++) {
            for (int x = centre.getX() - radius; x <= centre.getX() + radius; x++) {
                Character victim = level.getCell(x, y).getCharacter();
                if (victim != null && victim != owner && level.hasNoObstacles(centre, victim.getPosition())) {
                    // Wisdom adds half, rounded down: base 4 and wis 7 give 4 + 3 = 7.
                    victim.hurt(baseDamage + owner.getWis() / 2, owner, impact);
                }
            }
        }
    }
}
