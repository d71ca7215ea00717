package com.talrara.mlrl.ai;

import com.talrara.mlrl.characters.Action;
import com.talrara.mlrl.characters.Character;
import com.talrara.mlrl.dungeongen.Level;
import com.talrara.mlrl.item.ItemCategory;
import com.talrara.mlrl.weapons.FireNova;

/**
 * Every idleTurns updates, when an enemy exists, the owner casts a fire nova centred on itself.
 * Otherwise the idle behaviour acts.
 */
public class FireNovaCaster extends Behaviour {
    private final Behaviour idleBehaviour;
    private final int idleTurns;
    private int idleTurnCount;
    private final FireNova nova;

    public FireNovaCaster(Behaviour idleBehaviour, int idleTurns, int baseDamage, int sight) {
        this.idleBehaviour = idleBehaviour;
        this.idleTurns = idleTurns;
        idleTurnCount = 0;
        nova = new FireNova(baseDamage, sight, ItemCategory.GEM_RUBY);
    }

    @Override
    public Action update(Level level, Character owner, Character enemy) {
        // The counter rises even without an enemy. Once past the threshold, the nova fires on the
        // first update that has one. Example: idleTurns 4 fires on the fourth update.
        if (++idleTurnCount >= idleTurns && enemy != null) {
            idleTurnCount = 0;
            nova.cast(owner, level, owner.getPosition());
            // The cast counts as the turn, but NONE is reported rather than an attack.
            return Action.NONE;
        }
        return idleBehaviour.update(level, owner, enemy);
    }
}
