/*
 * Once the owner drops to half its maximum HP, it spawns a single shadow copy in an adjacent free
 * walkable cell and spends that turn. Until then, and on every later turn, the wrapped behaviour
 * acts.
 */
package com.talrara.mlrl.ai;

import com.badlogic.gdx.math.MathUtils;
import com.talrara.mlrl.characters.Action;
import com.talrara.mlrl.characters.Character;
import com.talrara.mlrl.characters.DarkKnightShadow;
import com.talrara.mlrl.dungeongen.Cell;
import com.talrara.mlrl.dungeongen.Direction;
import com.talrara.mlrl.dungeongen.Level;
import com.talrara.mlrl.dungeongen.Position;

public class DarkKnightBehaviour extends Behaviour {

    private final Behaviour normalBehaviour;
    /**
     * Set only when a shadow was actually placed, so a boxed-in owner retries on every later
     * update.
     */
    private boolean duplicated;

    public DarkKnightBehaviour(Behaviour normalBehaviour) {
        this.normalBehaviour = normalBehaviour;
        this.duplicated = false;
    }

    @Override
    public Action update(Level level, Character owner, Character enemy) {
        // Integer division: with max HP 25 the threshold is 12.
        if (!duplicated && owner.getHp() <= (owner.getMaxHp() / 2)) {
            duplicated = duplicate(level, owner);
            if (duplicated) return Action.NONE;
        }
        return normalBehaviour.update(level, owner, enemy);
    }

    /**
     * Scans the 3x3 block from top-left to bottom-right and uses the first walkable cell with no
     * character. It returns false when none is found.
     */
    protected boolean duplicate(Level level, Character owner) {
        int top = owner.getPositionY() - 1;
        int bottom = owner.getPositionY() + 1;
        int left = owner.getPositionX() - 1;
        int right = owner.getPositionX() + 1;

        for (int y = top; y <= bottom; ++y) {
            for (int x = left; x <= right; ++x) {
                Cell cell = level.getCell(x, y);
                if (cell.isWalkable() && !cell.hasCharacter()) {
                    Position nextPos = new Position(x, y);
                    // The new figure faces the owner's previous position.
                    Direction nextDirection = nextPos.directionTo(owner.getPrevPosition());

                    // On a coin flip the owner moves into the free cell and the shadow takes the
                    // old cell, with facings swapped, so either one may end up in the new spot.
                    if (MathUtils.randomBoolean()) {
                        Position tmp = new Position(owner.getPosition());
                        owner.setPosition(nextPos, level);
                        nextPos.set(tmp);

                        Direction tmpDirection = owner.getLastDirection();
                        owner.setLastDirection(nextDirection);
                        nextDirection = tmpDirection;
                    }

                    Character shadow = new DarkKnightShadow(owner.getLevel(), nextPos);
                    shadow.setLastDirection(nextDirection);
                    level.addEnemy(shadow);
                    return true;
                }
            }
        }
        return false;
    }
}
