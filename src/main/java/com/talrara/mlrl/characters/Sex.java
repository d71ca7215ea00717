package com.talrara.mlrl.characters;

// SelectScreen indexes its rows by ordinal: keep this order.
public enum Sex {
    /**
     * Saved in preferences by name, so renaming a constant breaks saved choices.
     */
    FEMALE,
    MALE
}
