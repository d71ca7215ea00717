/*
 * Builds one 48 by 32 level. It places up to eight rooms by random tries, each kept only if it
 * stays clear of those already kept, then carves each room and an L-shaped corridor from the
 * previous room's centre. The staircase goes on the last room's centre and the hero on the first
 * room's centre. Monsters are then drawn into rooms after the first, more of them and stronger
 * kinds on deeper floors, and on EKIMUS_FLOOR one Ekimus is added to the last room.
 */
package com.talrara.mlrl.dungeongen;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.talrara.mlrl.characters.Character;
import com.talrara.mlrl.characters.DarkKnight;
import com.talrara.mlrl.characters.Ekimus;
import com.talrara.mlrl.characters.Imp;
import com.talrara.mlrl.characters.Necromancer;
import com.talrara.mlrl.characters.PlayerHero;
import com.talrara.mlrl.characters.Rat;
import com.talrara.mlrl.characters.Skeleton;
import com.talrara.mlrl.characters.SkeletonArcher;
import com.talrara.mlrl.characters.Zombie;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes a floor: rooms joined by corridors, the hero in the first room, the stairs in the last
 * and monsters by depth in the others.
 */
public class LevelGenerator {
    public static final int EKIMUS_FLOOR = 4;
    private static final int WIDTH = 48;
    private static final int HEIGHT = 32;
    private static final int MAX_ROOMS = 8;

    /**
     * Floor 0 is 1F. The hero is put on the start cell of the new level.
     */
    public static Level generate(int floor, PlayerHero hero) {
        Level level = new Level(WIDTH, HEIGHT);
        List<Rectangle> rooms = new ArrayList<>();
        // Stops after 500 tries or once eight rooms are kept. Rooms stay in the order they were
        // accepted, and corridors join each room only to the one before it, so that order is what
        // keeps every room reachable.
        for (int tries = 0; tries < 500 && rooms.size() < MAX_ROOMS; tries++) {
            int width = MathUtils.random(4, 9);
            int height = MathUtils.random(4, 7);
            // The x range ends at WIDTH - width - 1, so the room's last column is at most WIDTH -
            // 2 and the outer border stays uncarved; for width 9, x is at most 38 and the room
            // ends at column 46.
            Rectangle room = new Rectangle(MathUtils.random(1, WIDTH - width - 1),
                MathUtils.random(1, HEIGHT - height - 1), width, height);
            // Grown by one, so that rooms never touch.
            Rectangle margin = new Rectangle(room.x - 1, room.y - 1, width + 2, height + 2);
            // Rectangle.overlaps needs a strict overlap, so the grown margin keeps at least one
            // wall cell between rooms. With room A at x=1, width 4 (cells 1 to 4), a room at x=6
            // has its margin at x=5 and is kept; a room at x=5 has its margin at x=4 and is
            // dropped.
            if (rooms.stream().noneMatch(margin::overlaps)) rooms.add(room);
        }
        for (int i = 0; i < rooms.size(); i++) {
            Rectangle room = rooms.get(i);
            // Turns the float rectangle into inclusive corner cells for carve.
            carve(level, (int) room.x, (int) room.y, (int) (room.x + room.width - 1), (int) (room.y + room.height - 1));
            if (i > 0) {
                Position from = centre(rooms.get(i - 1));
                Position to = centre(room);
                // The horizontal leg runs along the previous centre's row up to the new centre's
                // column; the next line's vertical leg starts from that corner, which completes
                // the L.
                carve(level, from.getX(), from.getY(), to.getX(), from.getY());
                carve(level, to.getX(), from.getY(), to.getX(), to.getY());
            }
        }
        Rectangle last = rooms.get(rooms.size() - 1);
        level.getCell(centre(last)).tile = Tile.STAIRCASEDOWN;
        // Placed after carving, so the start cell is already floor.
        hero.setPosition(centre(rooms.get(0)), level);

        // Floor 0 asks for 3 monsters, floor 4 for 11.
        int monsters = 3 + 2 * floor;
        // Attempts are capped at 20 times the count, so crowded rooms end the loop with fewer
        // monsters instead of spinning.
        for (int tries = 0, placed = 0; tries < 20 * monsters && placed < monsters; tries++) {
            // Indexes start at 1, so the hero's room never gets a random monster. The stairs cell
            // is not FLOOR, so none lands there.
            Position position = randomFloorCell(level, rooms.get(MathUtils.random(1, rooms.size() - 1)));
            if (position != null) {
                level.addEnemy(monster(floor, position));
                placed++;
            }
        }
        if (floor == EKIMUS_FLOOR) {
            Position position;
            // No cap on tries here; it keeps drawing cells of the last room until one is free
            // floor.
            do {
                position = randomFloorCell(level, last);
            } while (position == null);
            level.addEnemy(new Ekimus(floor + 1, position));
        }
        return level;
    }

    /**
     * Sets every cell of the inclusive rectangle between two corners to FLOOR; the corners may
     * come in any order.
     */
    private static void carve(Level level, int x0, int y0, int x1, int y1) {
        for (int y = Math.min(y0, y1); y <= Math.max(y0, y1); y++) {
            for (int x = Math.min(x0, x1); x <= Math.max(x0, x1); x++) {
                level.getCell(x, y).tile = Tile.FLOOR;
            }
        }
    }

    private static Position centre(Rectangle room) {
        // Half the width is a float, and the int cast floors it for positive values; x=3, width 5
        // gives 3 + 2.5, so column 5.
        return new Position((int) (room.x + room.width / 2), (int) (room.y + room.height / 2));
    }

    /**
     * A random cell of the room, or null when it is not a free floor cell.
     */
    private static Position randomFloorCell(Level level, Rectangle room) {
        // MathUtils.random(int, int) includes both ends, so any cell of the room can come up.
        Position position = new Position(MathUtils.random((int) room.x, (int) (room.x + room.width - 1)),
            MathUtils.random((int) room.y, (int) (room.y + room.height - 1)));
        return level.getCell(position).tile == Tile.FLOOR && !level.hasCharacterIn(position) ? position : null;
    }

    /**
     * 1F has rats and zombies; skeletons and archers join from 2F, imps from 3F, necromancers and
     * dark knights from 4F.
     */
    private static Character monster(int floor, Position position) {
        // Floor 0 allows 2 kinds, 1 allows 4, 2 allows 5, and any deeper floor all 7.
        int kinds = floor == 0 ? 2 : floor == 1 ? 4 : floor == 2 ? 5 : 7;
        int level = floor + 1;
        // Draws uniformly from 0 to kinds - 1, so only the first kinds cases can occur; the
        // default stands for case 6.
        return switch (MathUtils.random(kinds - 1)) {
            case 0 -> new Rat(level, position, true);
            case 1 -> new Zombie(level, position);
            case 2 -> new Skeleton(level, position, true);
            case 3 -> new SkeletonArcher(level, position);
            case 4 -> new Imp(level, position);
            case 5 -> new Necromancer(level, position);
            default -> new DarkKnight(level, position);
        };
    }
}
