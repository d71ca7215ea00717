package com.talrara.mlrl.item;

import com.badlogic.gdx.math.MathUtils;

/**
 * A potion shows only its colour until its kind is learnt by drinking one.
 */
public class Potion extends Item {
    private static final String[] COLOURS = {"Red", "Blue"};
    // Which colour holds which kind is drawn once a game.
    private static final int COLOUR_SHIFT = MathUtils.random(COLOURS.length - 1);

    private final PotionType type;
    private final String colour;

    public Potion(PotionType type) {
        // With shift 0 HEALTH is Red and MANA is Blue; with shift 1 they swap.
        this(type, COLOURS[(type.ordinal() + COLOUR_SHIFT) % COLOURS.length]);
    }

    private Potion(PotionType type, String colour) {
        super(colour + " Potion", "An unknown " + colour.toLowerCase() + " potion.",
            ItemCategory.valueOf("POTION_" + colour.toUpperCase()));
        this.type = type;
        this.colour = colour;
    }

    public String getColour() {
        return colour;
    }

    public PotionType getType() {
        return type;
    }

    public String getKnownName() {
        return type.knownName;
    }

    public String getKnownDescription() {
        return type.knownDescription;
    }
}
