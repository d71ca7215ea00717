package com.talrara.mlrl.effects;

/**
 * Something that lives on the level for some turns: updated once a turn, removed when done.
 */
public interface LifeObject {
    void update();

    boolean isDone();
}
