/*
 * Wraps another behaviour. Whenever an enemy exists and is not in melee range, the owner casts a
 * teleport toward it, reports the event and spends its turn. Otherwise the wrapped behaviour
 * decides.
 */
package com.talrara.mlrl.ai;

import com.talrara.mlrl.characters.Action;
import com.talrara.mlrl.characters.Character;
import com.talrara.mlrl.dungeongen.Level;
import com.talrara.mlrl.events.GameEvent;
import com.talrara.mlrl.weapons.Teleport;

public class Blinker extends Behaviour {

    Behaviour defaultBehaviour;
    private final Teleport teleportSpell;

    public Blinker(Behaviour defaultBehaviour) {
        this.defaultBehaviour = defaultBehaviour;
        teleportSpell = new Teleport();
    }

    @Override
    public Action update(Level level, Character owner, Character enemy) {
        if (enemy != null && !owner.isAtMelee(enemy)) {
            teleportSpell.cast(owner, level, enemy);
            GameEvent.teleported(owner);
            // Counts as the turn's action, so the default behaviour is not consulted this update.
            return Action.USE_ITEM;
        }
        return defaultBehaviour.update(level, owner, enemy);
    }
}
