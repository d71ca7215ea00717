/*
 * Spends a turn equipping the first carried weapon that beats the equipped one; otherwise it
 * defers to defaultBehaviour.
 */
package com.talrara.mlrl.ai;

import com.talrara.mlrl.characters.Action;
import com.talrara.mlrl.characters.Character;
import com.talrara.mlrl.dungeongen.Level;
import com.talrara.mlrl.events.GameEvent;
import com.talrara.mlrl.item.Item;
import com.talrara.mlrl.item.KindOfWeapon;

public class WeaponWielder extends Behaviour {
	Behaviour defaultBehaviour;

	public WeaponWielder(Behaviour defaultBehaviour) {
		this.defaultBehaviour = defaultBehaviour;
	}

	@Override
	public Action update(Level level, Character me, Character target) {
		int foundWeaponPos = indexOfBetterWeapon(me);
		if (foundWeaponPos > -1) {
			me.equip(me.getInventory().get(foundWeaponPos));
			GameEvent.equipWeapon(me);
			return Action.EQUIP_ITEM;
		} else {
			return defaultBehaviour.update(level, me, target);
		}
	}

	/**
	 * Scans the inventory in order and returns the index of the first KindOfWeapon whose quality
	 * index for this character is strictly higher than the equipped weapon's, or -1 if there is
	 * none. Equal quality never triggers a swap.
	 */
	private int indexOfBetterWeapon(Character me) {
		KindOfWeapon equippedWeapon = me.getEquippedWeapon();
		for (int i = 0; i < me.getInventory().size(); i++) {
			Item item = me.getInventory().get(i);
			if (item instanceof KindOfWeapon) {
				KindOfWeapon potentialWeapon = (KindOfWeapon)item;
				if (potentialWeapon.getQualityIndex(me) > equippedWeapon.getQualityIndex(me)) {
					return i;
				}
			}
		}
		return -1;
	}
}
