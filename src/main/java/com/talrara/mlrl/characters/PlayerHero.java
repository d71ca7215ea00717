/*
 * The player's character: it adds XP and level-ups, potion colours learned by drinking, pick-up on
 * moving and an arrow count to Character. It has no behaviour, so its turns are driven by direct
 * calls such as move and use.
 */
package com.talrara.mlrl.characters;

import com.talrara.mlrl.dungeongen.Cell;
import com.talrara.mlrl.dungeongen.Direction;
import com.talrara.mlrl.dungeongen.Level;
import com.talrara.mlrl.dungeongen.Position;
import com.talrara.mlrl.events.GameEvent;
import com.talrara.mlrl.item.Item;
import com.talrara.mlrl.item.Potion;
import com.talrara.mlrl.weapons.Shootable;

import java.util.HashSet;
import java.util.Set;

public class PlayerHero extends Character {
    /**
     * Gaining 250 XP at once gives two levels and leaves 50.
     */
    private static final int XP_PER_LEVEL = 100;

    private final Sex sex;
    private int xp;
    /**
     * Colours are remembered, so drinking one potion makes knowsPotion true for every potion of
     * that colour.
     */
    private final Set<String> knownPotions = new HashSet<>();

    public PlayerHero(Demography demography, Sex sex, int level, int str, int dex, int wis, int con) {
        super(demography, level, str, dex, wis, con, new Position(0, 0), null);
        this.sex = sex;
    }

    /**
     * Starting base stats are the demography's own, with none of the per-level increase monsters
     * get.
     */
    public static int initialStr(Demography demography) {
        return demography.str;
    }

    public static int initialDex(Demography demography) {
        return demography.dex;
    }

    public static int initialWis(Demography demography) {
        return demography.wis;
    }

    public static int initialCon(Demography demography) {
        return demography.con;
    }

    /**
     * Moving onto an item picks it up, when the inventory has room.
     */
    @Override
    public Action move(Direction direction, Level level) {
        Action action = super.move(direction, level);
        Cell cell = level.getCell(getPosition());
        // Only a real step picks up; when add refuses the item it stays on the cell.
        if (action == Action.MOVE && cell.getItem() != null && getInventory().add(cell.getItem())) {
            GameEvent.pickedUp(this, cell.getItem());
            cell.setItem(null);
        }
        return action;
    }

    /**
     * Drinking a potion teaches its colour.
     */
    @Override
    public boolean use(Item item, Level level) {
        if (item instanceof Potion) knownPotions.add(((Potion) item).getColour());
        return super.use(item, level);
    }

    public boolean knowsPotion(String colour) {
        return knownPotions.contains(colour);
    }

    /**
     * Every 100 XP is a level up, which restores HP and MP.
     */
    public void gainXp(int amount) {
        xp += amount;
        // A loop, so one large gain can give several levels, each restoring HP and MP to the new
        // maxima and raising its own event.
        while (xp >= XP_PER_LEVEL) {
            xp -= XP_PER_LEVEL;
            level++;
            restore();
            GameEvent.levelUp(this);
        }
    }

    public int getXp() {
        return xp;
    }

    public Sex getSex() {
        return sex;
    }

    /**
     * Only Shootables with ammo count; weapons that fire on MP have none and add nothing.
     */
    public int countArrows() {
        int arrows = 0;
        for (int i = 0; i < getInventory().size(); i++) {
            Item item = getInventory().get(i);
            if (item instanceof Shootable && ((Shootable) item).getAmmo() != null) {
                arrows += ((Shootable) item).getAmmo().amount;
            }
        }
        return arrows;
    }
}
