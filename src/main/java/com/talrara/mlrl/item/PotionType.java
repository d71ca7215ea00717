/*
 * The two potion kinds, with the name and description shown once a kind is known. Potion picks a
 * colour from the ordinal, so reordering the constants changes which colour each kind gets.
 */
package com.talrara.mlrl.item;

public enum PotionType {
    HEALTH("Health Potion", "Heals half of your HP."),
    MANA("Mana Potion", "Restores half of your MP.");

    public final String knownName;
    public final String knownDescription;

    PotionType(String knownName, String knownDescription) {
        this.knownName = knownName;
        this.knownDescription = knownDescription;
    }
}
