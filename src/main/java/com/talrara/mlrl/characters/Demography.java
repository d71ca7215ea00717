/*
 * Heroes take these base stats as they are, while monsters add level - 1 to each; isHero splits
 * the two sides for attacks.
 */
package com.talrara.mlrl.characters;

/**
 * Every kind of character, with its display name, base stats and sight radius.
 */
public enum Demography {
    /**
     * Columns: name, str, dex, wis, con, sight radius. A level-3 Rat gets str 4, dex 3, wis 3, con
     * 4.
     */
    HERO_WARRIOR("Warrior", 6, 3, 2, 8, 8),
    HERO_ARCHER("Archer", 3, 6, 2, 6, 8),
    HERO_MAGE("Mage", 2, 3, 7, 5, 8),
    RAT("Rat", 2, 1, 1, 2, 5),
    ZOMBIE("Zombie", 4, 1, 1, 5, 4),
    SKELETON("Skeleton", 4, 2, 1, 4, 6),
    SKELETON_ARCHER("Skeleton Archer", 2, 4, 1, 3, 7),
    IMP("Imp", 2, 2, 4, 3, 6),
    NECROMANCER("Necromancer", 2, 2, 5, 4, 7),
    DARK_KNIGHT("Dark Knight", 6, 3, 3, 8, 6),
    DARK_KNIGHT_SHADOW("Shadow", 4, 2, 2, 3, 6),
    /**
     * Ekimus's three forms share one row of numbers.
     */
    EKIMUS("Ekimus", 6, 5, 6, 12, 8),
    BAT_GIANT("Giant Bat", 6, 5, 6, 12, 8),
    MIST("Mist", 6, 5, 6, 12, 8);

    public final String displayName;
    public final int str;
    public final int dex;
    public final int wis;
    public final int con;
    public final int sightRadius;

    Demography(String displayName, int str, int dex, int wis, int con, int sightRadius) {
        this.displayName = displayName;
        this.str = str;
        this.dex = dex;
        this.wis = wis;
        this.con = con;
        this.sightRadius = sightRadius;
    }

    /**
     * Only these three constants are heroes.
     */
    public boolean isHero() {
        return this == HERO_WARRIOR || this == HERO_ARCHER || this == HERO_MAGE;
    }
}
