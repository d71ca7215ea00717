package com.talrara.mlrl.effects;

import com.talrara.mlrl.characters.Character;
import com.talrara.mlrl.dungeongen.Direction;
import com.talrara.mlrl.dungeongen.Level;
import com.talrara.mlrl.dungeongen.Position;
import com.talrara.mlrl.weapons.Shootable;

import java.util.ArrayList;
import java.util.List;

/**
 * Where a shot goes: at the target when the direction is NONE, else along the direction from the
 * shooter; either way no farther than the weapon's range.
 */
public class Crosshairs {
    private final Position target;
    private final Direction direction;
    private final Shootable weapon;

    public Crosshairs(Position target, Direction direction, Shootable weapon) {
        // Copied, so later set calls on the caller's Position don't move the aim.
        this.target = new Position(target);
        this.direction = direction;
        this.weapon = weapon;
    }

    /**
     * The first other character in the line of fire, or null when a wall or the range stops it.
     */
    public Character findVictim(Level level, Character shooter) {
        List<Position> line;
        if (direction == Direction.NONE) {
            // The loop below caps this line at the weapon's range, whatever its length.
            line = Level.line(shooter.getPosition(), target);
        } else {
            line = new ArrayList<>();
            Position position = shooter.getPosition();
            // Along a direction the line is exactly range cells, starting next to the shooter.
            for (int i = 0; i < weapon.getRange(); i++) {
                position = position.next(direction);
                line.add(position);
            }
        }
        // The first cell that can't be walked ends the shot before anyone past it. The shooter is
        // skipped in case the line holds its own cell.
        for (int i = 0; i < Math.min(line.size(), weapon.getRange()); i++) {
            if (!level.isWalkable(line.get(i))) return null;
            Character character = level.getCell(line.get(i)).getCharacter();
            if (character != null && character != shooter) return character;
        }
        return null;
    }
}
