package com.talrara.mlrl.characters;

import com.badlogic.gdx.math.MathUtils;
import com.talrara.mlrl.ai.Behaviour;
import com.talrara.mlrl.dungeongen.Cell;
import com.talrara.mlrl.dungeongen.Direction;
import com.talrara.mlrl.dungeongen.Level;
import com.talrara.mlrl.dungeongen.Position;
import com.talrara.mlrl.effects.Crosshairs;
import com.talrara.mlrl.events.GameEvent;
import com.talrara.mlrl.item.Inventory;
import com.talrara.mlrl.item.Item;
import com.talrara.mlrl.item.ItemCategory;
import com.talrara.mlrl.item.KindOfWeapon;
import com.talrara.mlrl.item.Potion;
import com.talrara.mlrl.item.PotionType;
import com.talrara.mlrl.weapons.Ammo;
import com.talrara.mlrl.weapons.Shootable;

/**
 * A hero or a monster. Str gives melee damage, dex shot damage, wis spell damage and max MP, con
 * max HP; each is the base plus the equipped weapon's bonus.
 */
public abstract class Character {
    protected Demography demography;
    protected int level;
    private final int str;
    /**
     * Not final, unlike the other stats, because setDex changes it.
     */
    private int dex;
    private final int wis;
    private final int con;
    private int hp;
    private int mp;
    private final Position position;
    private final Position prevPosition;
    /**
     * Faces south until its first move.
     */
    private Direction lastDirection = Direction.SOUTH;
    private final Inventory inventory = new Inventory();
    private KindOfWeapon equippedWeapon = KindOfWeapon.BARE_HANDS;
    private final Behaviour behaviour;
    private Character killer;
    private ItemCategory impact;

    protected Character(Demography demography, int level, int str, int dex, int wis, int con, Position position,
                        Behaviour behaviour) {
        this.demography = demography;
        this.level = level;
        this.str = str;
        this.dex = dex;
        this.wis = wis;
        this.con = con;
        this.position = new Position(position);
        // Both positions start equal: no movement yet.
        this.prevPosition = new Position(position);
        this.behaviour = behaviour;
        // Max HP and MP come from con, wis and level, so they are set only after those fields.
        this.hp = getMaxHp();
        this.mp = getMaxMp();
    }

    /**
     * A monster: its demography's base stats, one more each for every level past the first.
     */
    protected Character(Demography demography, int level, Position position, Behaviour behaviour) {
        // A level 3 rat: str 2 + 2 = 4, dex 3, wis 3, con 4.
        this(demography, level, demography.str + level - 1, demography.dex + level - 1,
            demography.wis + level - 1, demography.con + level - 1, position, behaviour);
    }

    /**
     * A damage roll for a stat: from half the stat to the whole of it, at least 1.
     */
    public static int roll(int stat) {
        // Both ends are inclusive: stat 7 rolls 3 to 7, and a stat of 1 or less always rolls 1.
        return MathUtils.random(Math.max(1, stat / 2), Math.max(1, stat));
    }

    /**
     * A monster's turn, through its behaviour.
     */
    public Action act(Level level, Character enemy) {
        // Taken before acting, so the previous position is where this turn began.
        prevPosition.set(position);
        return behaviour.update(level, this, enemy);
    }

    public Action move(Direction direction, Level level) {
        // Set even when nothing happens, so a character that stays put shows no movement.
        prevPosition.set(position);
        // NONE keeps the last direction.
        if (direction == Direction.NONE) return Action.NONE;
        lastDirection = direction;
        Position target = position.next(direction);
        Cell cell = level.getCell(target);
        // An occupied cell is attacked or bumped, never entered.
        if (cell.hasCharacter()) {
            if (!canAttack(cell.getCharacter())) return Action.COLLIDE;
            // Melee damage rolls on str, including the weapon's bonus.
            cell.getCharacter().hurt(roll(getStr()), this);
            return Action.ATTACK;
        }
        if (!cell.isWalkable()) return Action.COLLIDE;
        relocate(target, level);
        return Action.MOVE;
    }

    /**
     * Puts it on the cell, where it then stands still.
     */
    public void setPosition(Position newPosition, Level level) {
        relocate(newPosition, level);
        // Set after moving, so a placement shows no movement.
        prevPosition.set(position);
    }

    private void relocate(Position newPosition, Level level) {
        Cell cell = level.getCell(position);
        // The old cell is cleared only while it still holds this character, so another one put
        // there is kept.
        if (cell.getCharacter() == this) cell.setCharacter(null);
        position.set(newPosition);
        level.getCell(position).setCharacter(this);
    }

    public void hurt(int damage, Character by) {
        hurt(damage, by, by.getEquippedWeapon().getCategory());
    }

    /**
     * The category is what the hit shows: by default the attacker's weapon.
     */
    public void hurt(int damage, Character by, ItemCategory impact) {
        // The dead take no more hits, so the killer and the death event come only from the first
        // lethal hit.
        if (isDead()) return;
        // HP may go below zero.
        hp -= damage;
        this.impact = impact;
        GameEvent.hit(by, this, damage);
        if (isDead()) {
            killer = by;
            GameEvent.died(this);
        }
    }

    public boolean isAtMelee(Character other) {
        return position.distance(other.position) <= 1;
    }

    /**
     * Heroes and monsters attack each other, never their own side.
     */
    public boolean canAttack(Character other) {
        return demography.isHero() != other.demography.isHero();
    }

    /**
     * Equips a weapon; equipping the equipped one goes back to bare hands. HP and MP stay, up to
     * the new maxima.
     */
    public void equip(Item item) {
        prevPosition.set(position);
        // Checked before the type test, so equipping the equipped weapon again takes it off.
        if (item == equippedWeapon) {
            equippedWeapon = KindOfWeapon.BARE_HANDS;
        } else if (item instanceof KindOfWeapon) {
            equippedWeapon = (KindOfWeapon) item;
        }
        // Taking off a con or wis weapon lowers the maxima: HP and MP are cut to fit, never
        // raised.
        hp = Math.min(hp, getMaxHp());
        mp = Math.min(mp, getMaxMp());
    }

    /**
     * Drinks a potion. True when the item is used up, and the caller removes it.
     */
    public boolean use(Item item, Level level) {
        prevPosition.set(position);
        // Anything but a potion is not used and stays in the inventory.
        if (!(item instanceof Potion)) return false;
        Potion potion = (Potion) item;
        if (potion.getType() == PotionType.HEALTH) {
            // Max 20 at 15 HP heals 10, capped to 20.
            heal(getMaxHp() / 2);
        } else {
            // Every other potion type restores half the max MP, capped at the max.
            mp = Math.min(getMaxMp(), mp + getMaxMp() / 2);
        }
        GameEvent.drankPotion(this, potion);
        return true;
    }

    public Shootable shootWeapon() {
        return equippedWeapon instanceof Shootable ? (Shootable) equippedWeapon : null;
    }

    public boolean canFireWeapon() {
        Shootable weapon = shootWeapon();
        if (weapon == null) return false;
        // A weapon without ammo costs MP; one with ammo needs at least one left.
        return weapon.getAmmo() == null ? mp >= weapon.getMpCost() : weapon.getAmmo().amount > 0;
    }

    public int getFireRange() {
        Shootable weapon = shootWeapon();
        return weapon == null ? 0 : weapon.getRange();
    }

    /**
     * Spends an arrow or the MP of a shot and hurts the first character in the line of fire.
     * False, and nothing spent, when the weapon cannot fire.
     */
    public boolean shoot(Level level, Crosshairs crosshairs) {
        prevPosition.set(position);
        if (!canFireWeapon()) return false;
        Shootable weapon = shootWeapon();
        Ammo ammo = weapon.getAmmo();
        if (ammo == null) {
            mp -= weapon.getMpCost();
        } else {
            ammo.amount--;
        }
        // The ammo or MP is spent even when no one is hit.
        Character victim = crosshairs.findVictim(level, this);
        if (victim != null) victim.hurt(weapon.getDamage(this), this);
        return true;
    }

    public void heal(int amount) {
        hp = Math.min(getMaxHp(), hp + amount);
    }

    public void fullMp() {
        mp = getMaxMp();
    }

    public boolean isDead() {
        // Zero HP counts as dead.
        return hp <= 0;
    }

    public int getHp() {
        return hp;
    }

    public int getMaxHp() {
        // A level 1 warrior: 2 * 8 + 2 * 1 = 18 HP.
        return 2 * getCon() + 2 * level;
    }

    public int getMp() {
        return mp;
    }

    public int getMaxMp() {
        // Never below 1. A level 1 mage: 2 * 7 + 1 = 15 MP.
        return Math.max(1, 2 * getWis() + level);
    }

    public void restore() {
        hp = getMaxHp();
        mp = getMaxMp();
    }

    public int getStr() {
        return str + equippedWeapon.getBonusStr();
    }

    public int getDex() {
        return dex + equippedWeapon.getBonusDex();
    }

    public int getWis() {
        return wis + equippedWeapon.getBonusWis();
    }

    public int getCon() {
        return con + equippedWeapon.getBonusCon();
    }

    /**
     * Sets the base so that getDex(), with the weapon's bonus, gives the value.
     */
    public void setDex(int dex) {
        // With a +2 dex weapon, setDex(8) stores 6, so taking the weapon off leaves 6.
        this.dex = dex - equippedWeapon.getBonusDex();
    }

    public int getLevel() {
        return level;
    }

    public Demography getDemography() {
        return demography;
    }

    public String getName() {
        return demography.displayName;
    }

    public int getSightRadius() {
        return demography.sightRadius;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public KindOfWeapon getEquippedWeapon() {
        return equippedWeapon;
    }

    public Position getPosition() {
        return position;
    }

    /**
     * Where it stood before its last action; its position while it stands still.
     */
    public Position getPrevPosition() {
        return prevPosition;
    }

    public int getPositionX() {
        return position.getX();
    }

    public int getPositionY() {
        return position.getY();
    }

    public Direction getLastDirection() {
        return lastDirection;
    }

    public void setLastDirection(Direction lastDirection) {
        this.lastDirection = lastDirection;
    }

    public Character getKiller() {
        return killer;
    }

    /**
     * What the last hit on it shows, once: null when it was not hit since.
     */
    public ItemCategory takeImpact() {
        ItemCategory taken = impact;
        // Cleared on read, so a hit is shown only once.
        impact = null;
        return taken;
    }
}
