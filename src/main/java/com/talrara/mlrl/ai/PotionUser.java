/*
 * When HP falls to a third of max or lower, drinks the first health potion in the inventory and
 * spends the turn. In every other case the wrapped behaviour acts.
 */
package com.talrara.mlrl.ai;

import com.talrara.mlrl.characters.Action;
import com.talrara.mlrl.characters.Character;
import com.talrara.mlrl.dungeongen.Level;
import com.talrara.mlrl.item.Item;
import com.talrara.mlrl.item.Potion;
import com.talrara.mlrl.item.PotionType;

public class PotionUser extends Behaviour {

    Behaviour defaultBehaviour;

    public PotionUser(Behaviour defaultBehaviour) {
        this.defaultBehaviour = defaultBehaviour;
    }

    @Override
    public Action update(Level level, Character owner, Character enemy) {
        // Integer division: max HP 30 triggers at 10 or below.
        if (owner.getHp() <= owner.getMaxHp() / 3) {
            int potionIndex = indexOfHealthPotion(owner);
            // The potion is removed only when use reports success; otherwise the turn falls
            // through to the default behaviour.
            if (potionIndex > -1 && owner.use(owner.getInventory().get(potionIndex), level)) {
                owner.getInventory().remove(potionIndex);
                return Action.USE_ITEM;
            }
        }
        return defaultBehaviour.update(level, owner, enemy);
    }

    /**
     * Returns the index of the first health potion, or -1 when none is carried.
     */
    private int indexOfHealthPotion(Character owner) {
        for (int i = 0; i < owner.getInventory().size(); i++) {
            Item item = owner.getInventory().get(i);
            if (item instanceof Potion && ((Potion) item).getType() == PotionType.HEALTH) {
                return i;
            }
        }
        return -1;
    }
}
