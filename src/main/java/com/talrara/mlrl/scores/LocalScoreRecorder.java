package com.talrara.mlrl.scores;

import com.badlogic.gdx.Preferences;
import com.talrara.mlrl.characters.PlayerHero;

/**
 * The best floor of each hero, per demography and sex, with whoever ended that run; the best floor
 * of all; whether a normal run was ever won. Floors are counted as shown, 1F first.
 */
public class LocalScoreRecorder {
    private final Preferences preferences;

    public LocalScoreRecorder(Preferences preferences) {
        this.preferences = preferences;
    }

    public int getMaxFloor(PlayerHero hero) {
        return preferences.getInteger(key(hero) + ".floor", 0);
    }

    public String getKillerName(PlayerHero hero) {
        return preferences.getString(key(hero) + ".killer", "");
    }

    public int getMaxFloor() {
        return preferences.getInteger("floor", 0);
    }

    public boolean hasWon() {
        return preferences.getBoolean("won", false);
    }

    /**
     * A finished run: a new best floor keeps its killer's name, empty for a won run, which also
     * clears the killer of an equal best floor.
     */
    public void record(PlayerHero hero, int floor, String killerName, boolean won) {
        // && binds tighter than ||, so a win replaces only an equal best floor. A lower floor
        // never replaces the best, won or not.
        if (floor > getMaxFloor(hero) || won && floor == getMaxFloor(hero)) {
            preferences.putInteger(key(hero) + ".floor", floor);
            preferences.putString(key(hero) + ".killer", killerName);
        }
        // The overall best ignores which hero set it.
        preferences.putInteger("floor", Math.max(floor, getMaxFloor()));
        if (won) preferences.putBoolean("won", true);
        // Everything is written to storage once per record.
        preferences.flush();
    }

    private static String key(PlayerHero hero) {
        // The key is built from enum names, for example "HERO_WARRIOR.FEMALE.floor". Renaming a
        // constant orphans its stored scores.
        return hero.getDemography().name() + "." + hero.getSex().name();
    }
}
