package com.talrara.mlrl.dungeongen;

import com.talrara.mlrl.ai.PathFinder;
import com.talrara.mlrl.characters.Character;
import com.talrara.mlrl.characters.PlayerHero;
import com.talrara.mlrl.effects.LifeObject;
import com.talrara.mlrl.item.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * A floor: cells indexed [y][x], with its monsters and life objects.
 */
public class Level implements PathFinder.Map {
    private final Cell[][] cells;
    private final List<Character> enemies = new ArrayList<>();
    private final List<LifeObject> lifeObjs = new ArrayList<>();

    /**
     * A level of the given size, all WALL.
     */
    public Level(int width, int height) {
        // Width is read from row 0, so the height must be at least 1.
        cells = new Cell[height][width];
        for (Cell[] row : cells) {
            for (int x = 0; x < width; x++) row[x] = new Cell(Tile.WALL);
        }
    }

    @Override
    public int getWidth() {
        return cells[0].length;
    }

    @Override
    public int getHeight() {
        return cells.length;
    }

    /**
     * Outside the map a fresh BOUND cell is returned, so scans may run one past each edge.
     */
    public Cell getCell(int x, int y) {
        // A new cell each time, so changes made to it are lost.
        if (x < 0 || y < 0 || x >= getWidth() || y >= getHeight()) return new Cell(Tile.BOUND);
        return cells[y][x];
    }

    public Cell getCell(Position position) {
        return getCell(position.getX(), position.getY());
    }

    public boolean isWalkable(int x, int y) {
        return getCell(x, y).isWalkable();
    }

    public boolean isWalkable(Position position) {
        return isWalkable(position.getX(), position.getY());
    }

    public boolean hasCharacterIn(int x, int y) {
        return getCell(x, y).hasCharacter();
    }

    public boolean hasCharacterIn(Position position) {
        return hasCharacterIn(position.getX(), position.getY());
    }

    public boolean isFree(Position position) {
        // Items do not make a cell busy; only characters do.
        return isWalkable(position) && !hasCharacterIn(position);
    }

    /**
     * The cells of a straight (Bresenham) line, without from and ending at to.
     */
    public static List<Position> line(Position from, Position to) {
        // From (0, 0) to (3, 1): (1, 0), (2, 1), (3, 1). From equal to to gives an empty line.
        List<Position> line = new ArrayList<>();
        int x = from.getX(), y = from.getY();
        // dy is kept negative, as the error term below expects.
        int dx = Math.abs(to.getX() - x), dy = -Math.abs(to.getY() - y);
        int sx = Integer.signum(to.getX() - x), sy = Integer.signum(to.getY() - y);
        int error = dx + dy;
        while (!to.equals(x, y)) {
            int doubled = 2 * error;
            // Both tests may pass in one step, which makes it diagonal.
            if (doubled >= dy) {
                error += dy;
                x += sx;
            }
            if (doubled <= dx) {
                error += dx;
                y += sy;
            }
            line.add(new Position(x, y));
        }
        return line;
    }

    /**
     * True when every cell strictly between the two is walkable.
     */
    public boolean hasNoObstacles(Position from, Position to) {
        List<Position> line = line(from, to);
        // The last cell, to, is skipped, so a target on an unwalkable cell can still be seen.
        // Characters never block the line.
        for (int i = 0; i < line.size() - 1; i++) {
            if (!isWalkable(line.get(i))) return false;
        }
        return true;
    }

    public void addEnemy(Character enemy) {
        enemies.add(enemy);
        // The enemy's position must be set first; its cell is claimed directly.
        getCell(enemy.getPosition()).setCharacter(enemy);
    }

    public List<Character> getEnemies() {
        return enemies;
    }

    public List<LifeObject> getLifeObjs() {
        return lifeObjs;
    }

    /**
     * The rest of a turn, after the hero has acted: each living monster acts once, with the hero as
     * its enemy only when within its sight radius and in clear line; then the life objects; then
     * the dead are removed.
     */
    public void endTurn(PlayerHero hero) {
        // Monsters added during the turn (a shadow, a summon) act from the next one.
        for (Character enemy : new ArrayList<>(enemies)) {
            // A monster killed earlier this turn is still listed but does not act.
            if (enemy.isDead()) continue;
            // A null enemy means it did not see the hero.
            enemy.act(this, canSee(enemy, hero) ? hero : null);
        }
        // A copy, so done objects can be removed inside the loop.
        for (LifeObject lifeObj : new ArrayList<>(lifeObjs)) {
            lifeObj.update();
            if (lifeObj.isDone()) lifeObjs.remove(lifeObj);
        }
        // The dead go last, so monsters killed by other monsters or by effects this turn also give
        // XP and drops.
        for (Character enemy : new ArrayList<>(enemies)) {
            if (enemy.isDead()) removeDead(enemy, hero);
        }
    }

    /**
     * True when the other is alive, within the watcher's sight radius and in clear line.
     */
    public boolean canSee(Character watcher, Character other) {
        // The dead are never seen.
        return !other.isDead() && canSee(watcher, other.getPosition());
    }

    public boolean canSee(Character watcher, Position position) {
        Position from = watcher.getPosition();
        return from.distance(position) <= watcher.getSightRadius() && hasNoObstacles(from, position);
    }

    private void removeDead(Character enemy, PlayerHero hero) {
        enemies.remove(enemy);
        // Cleared first, so the items can land on the cell where it died.
        getCell(enemy.getPosition()).setCharacter(null);
        // XP only for the hero's kills, 10 per level: a level 3 skeleton gives 30.
        if (enemy.getKiller() == hero) hero.gainXp(enemy.getLevel() * 10);
        for (int i = 0; i < enemy.getInventory().size(); i++) {
            drop(enemy.getInventory().get(i), enemy.getPosition());
        }
    }

    /**
     * Leaves the item on the first walkable cell without an item in the 3x3 block around the
     * position, its centre first; it is lost when there is none.
     */
    private void drop(Item item, Position position) {
        for (int i = 0; i < 9; i++) {
            // i from 0 to 8 visits the x offsets 0, 1, -1 on row y, then on y + 1, then on y - 1.
            Cell cell = getCell(position.getX() + (i + 1) % 3 - 1, position.getY() + (i / 3 + 1) % 3 - 1);
            if (cell.isWalkable() && cell.getItem() == null) {
                cell.setItem(item);
                return;
            }
        }
    }
}
