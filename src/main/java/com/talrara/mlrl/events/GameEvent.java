/*
 * Static helpers that turn game happenings into sentences and add them, with a colour, to one
 * shared Log. setLog points all later events at another Log. Until it is called, events go to a
 * Log made when the class loads, so every helper has somewhere to write.
 */
package com.talrara.mlrl.events;

import com.badlogic.gdx.graphics.Color;
import com.talrara.mlrl.characters.Character;
import com.talrara.mlrl.characters.PlayerHero;
import com.talrara.mlrl.item.Item;
import com.talrara.mlrl.item.Potion;
import com.talrara.mlrl.weapons.Shootable;

/**
 * What happens in the run, written to the run's Log.
 */
public final class GameEvent {
    /**
     * Static and shared, so every caller writes to whichever Log was set last.
     */
    private static Log log = new Log();

    private GameEvent() {
    }

    public static void setLog(Log runLog) {
        log = runLog;
    }

    public static void teleported(Character character) {
        log.add(character.getName() + " teleports.", Color.VIOLET);
    }

    public static void spottedPlayer(Character character) {
        log.add(character.getName() + ": \"I see you!\"", Color.ORANGE);
    }

    public static void summonMob(Character summoner, Character summoned) {
        log.add(summoner.getName() + " summons a " + summoned.getName() + ".", Color.VIOLET);
    }

    public static void equipWeapon(Character character) {
        log.add(character.getName() + " equips " + character.getEquippedWeapon().getName() + ".", Color.WHITE);
    }

    public static void castSpell(Character caster, String spell) {
        log.add(caster.getName() + " casts " + spell + ".", Color.ORANGE);
    }

    public static void hit(Character attacker, Character victim, int damage) {
        // Red when the player is the one hit, white otherwise.
        log.add(attacker.getName() + " hits " + victim.getName() + " for " + damage + ".",
            victim instanceof PlayerHero ? Color.RED : Color.WHITE);
    }

    public static void cannotShoot(Character character) {
        Shootable weapon = character.shootWeapon();
        // No shooting weapon gives the first message. A weapon whose ammo is null is reported as
        // lacking MP, and any other as out of arrows.
        log.add(character.getName() + (weapon == null ? " has nothing to shoot with."
            : weapon.getAmmo() == null ? " lacks the MP to shoot." : " has no arrows left."), Color.GRAY);
    }

    public static void died(Character character) {
        log.add(character.getName() + " dies.", Color.RED);
    }

    public static void drankPotion(Character character, Potion potion) {
        // Uses the potion's known name, which drinking one reveals.
        log.add(character.getName() + " drinks a " + potion.getKnownName() + ".", Color.GREEN);
    }

    public static void pickedUp(Character character, Item item) {
        log.add(character.getName() + " picks up " + item.getName() + ".", Color.WHITE);
    }

    /**
     * Floor 0 is 1F.
     */
    public static void wentDown(Character character, int floor) {
        // Floor 2 is logged as "3F".
        log.add(character.getName() + " goes down to " + (floor + 1) + "F.", Color.GOLD);
    }

    public static void levelUp(PlayerHero hero) {
        log.add(hero.getName() + " reaches level " + hero.getLevel() + ".", Color.GOLD);
    }
}
