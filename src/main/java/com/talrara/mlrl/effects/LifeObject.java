package com.talrara.mlrl.effects;

import com.talrara.mlrl.dungeongen.Position;

/**
 * Something that lives on the level for some turns: updated once a turn, removed when done.
 */
public interface LifeObject {
    void update();

    boolean isDone();

    /**
     * The cell it is drawn on; it is shown only when the hero can see that cell.
     */
    Position getPosition();
}
