/*
 * Exercises the monster AI in a 9x9 walled room where the hero only ever skips its turn. Each test
 * seeds MathUtils.random with 1 and points GameEvent at a fresh Log, so random steps repeat
 * identically and messages can be read back. Behaviours run either directly through update(level,
 * monster, hero) or through a monster's own act, and tests check the returned Action with
 * positions, hit points and log lines.
 */
package com.talrara.mlrl.ai;

import com.badlogic.gdx.math.MathUtils;
import com.talrara.mlrl.characters.Character;
import com.talrara.mlrl.characters.*;
import com.talrara.mlrl.dungeongen.*;
import com.talrara.mlrl.effects.*;
import com.talrara.mlrl.events.*;
import com.talrara.mlrl.item.*;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static com.talrara.mlrl.characters.Action.*;
import static com.talrara.mlrl.characters.Demography.*;
import static org.junit.jupiter.api.Assertions.*;

class BehavioursTest {
    /**
     * Floor covers cells 1 to 7 on both axes; rows and columns 0 and 8 are wall.
     */
    private final Level level = Floors.room(9, 9);
    private final Log log = new Log();
    private final PlayerHero hero = new PlayerHero(HERO_WARRIOR, Sex.MALE, 1, 6, 3, 2, 8);

    @BeforeEach
    void setUp() {
        MathUtils.random.setSeed(1);
        GameEvent.setLog(log);
    }

    private static Position at(int x, int y) {
        return new Position(x, y);
    }

    private <T extends Character> T add(T monster) {
        level.addEnemy(monster);
        return monster;
    }

    // The hero acts (skips) before the monsters, as in a turn.
    private void place(int x, int y) {
        hero.setPosition(at(x, y), level);
        // A NONE move is the hero's turn spent in place.
        hero.move(Direction.NONE, level);
    }

    private boolean hurt() {
        return hero.getHp() < hero.getMaxHp();
    }

    @Test
    void approachAndAttackClosesInThenHits() {
        Rat rat = add(new Rat(1, at(1, 1), false));
        place(4, 1);
        Behaviour b = new ApproachAndAttack();
        // Rat at (1,1), hero at (4,1): two steps bring it to (3,1), adjacent, so the third update
        // attacks instead of moving.
        assertEquals(MOVE, b.update(level, rat, hero));
        assertEquals(MOVE, b.update(level, rat, hero));
        assertEquals(ATTACK, b.update(level, rat, hero));
        assertEquals(at(3, 1), rat.getPosition());
        assertTrue(hurt());
    }

    @Test
    void wanderSeekApproachChasesAndTauntsOnce() {
        Rat rat = add(new Rat(1, at(1, 1), false));
        place(7, 1);
        rat.act(level, hero);
        rat.act(level, hero);
        assertEquals(at(3, 1), rat.getPosition());
        assertTrue(log.getLine(0).message.contains("I see you"));
        assertEquals(1, log.getLine(0).repeated);
        rat.act(level, null);
        rat.act(level, hero);
        assertEquals(1, log.countLines());
        assertEquals(2, log.getLine(0).repeated);
    }

    @Test
    void wanderWalksOneStep() {
        Rat rat = add(new Rat(1, at(4, 4), false));
        // Wander takes no enemy; from the room's centre any single step lands one cell away.
        assertEquals(MOVE, new Wander().update(level, rat, null));
        assertEquals(1, rat.getPosition().distance(at(4, 4)));
    }

    @Test
    void sillyActsEveryOtherTurn() {
        Zombie zombie = add(new Zombie(1, at(1, 1)));
        place(5, 1);
        // The zombie idles on its first act and moves on the second, from (1,1) to (2,1).
        assertEquals(NONE, zombie.act(level, hero));
        assertEquals(MOVE, zombie.act(level, hero));
        assertEquals(at(2, 1), zombie.getPosition());
    }

    @Test
    void blinkerTeleportsNextToTheEnemy() {
        Imp imp = add(new Imp(1, at(1, 1)));
        place(6, 6);
        // From (1,1), five cells off on the diagonal, the imp uses an item and ends adjacent to
        // the hero.
        assertEquals(USE_ITEM, imp.act(level, hero));
        assertTrue(imp.isAtMelee(hero));
    }

    @Test
    void chargeShootsOnceCooledOff() {
        Ekimus ekimus = add(new Ekimus(1, at(1, 4)));
        place(6, 4);
        Behaviour b = new Charge(new ApproachAndAttack(), 3);
        // With 3 passed to Charge, the first two updates leave the hero unhurt and the third
        // returns ATTACK.
        b.update(level, ekimus, hero);
        b.update(level, ekimus, hero);
        assertFalse(hurt());
        assertEquals(ATTACK, b.update(level, ekimus, hero));
        assertTrue(hurt());
    }

    @Test
    void bodyguardedFleesAlongItsGuardsRing() {
        Necromancer necro = add(new Necromancer(1, at(4, 6)));
        Skeleton guard = add(new Skeleton(1, at(4, 4), false));
        place(1, 6);
        // Hero at (1,6), level with the necromancer at (4,6); one update leaves it 4 from the hero
        // and 2 from its skeleton at (4,4).
        new Bodyguarded().update(level, necro, hero);
        assertEquals(4, necro.getPosition().distance(hero.getPosition()));
        assertEquals(2, necro.getPosition().distance(guard.getPosition()));
    }

    @Test
    void darkKnightSplitsOnceAtHalfHp() {
        DarkKnight knight = add(new DarkKnight(1, at(4, 4)));
        place(7, 4);
        // Half the max hp in damage makes the first act split off one shadow, listed after the
        // knight and adjacent to it; the second act adds none.
        knight.hurt(knight.getMaxHp() / 2, hero);
        assertEquals(NONE, knight.act(level, hero));
        Character shadow = level.getEnemies().get(1);
        assertInstanceOf(DarkKnightShadow.class, shadow);
        assertEquals(1, shadow.getPosition().distance(knight.getPosition()));
        knight.act(level, hero);
        assertEquals(2, level.getEnemies().size());
    }

    @Test
    void ekimusTurnsBatWithoutMpThenBackWithFullMp() {
        Ekimus ekimus = add(new Ekimus(1, at(2, 4)));
        assertEquals(ekimus.getMaxMp(), ekimus.getMp());
        place(6, 4);
        // Shots at (2,1), an empty cell, only drain MP until too little is left for another.
        while (ekimus.canFireWeapon()) {
            ekimus.shoot(level, new Crosshairs(at(2, 1), Direction.NONE, ekimus.shootWeapon()));
        }
        // Out of MP, the ekimus shifts into a giant bat; four acts later it is back, refilled to
        // max MP.
        assertEquals(SHAPE_SHIFT, ekimus.act(level, hero));
        assertEquals(BAT_GIANT, ekimus.getDemography());
        for (int i = 0; i < 4; i++) ekimus.act(level, hero);
        assertEquals(EKIMUS, ekimus.getDemography());
        assertEquals(ekimus.getMaxMp(), ekimus.getMp());
    }

    @Test
    void fireNovaCasterBurnsAfterIdling() {
        Imp imp = add(new Imp(1, at(3, 3)));
        place(5, 5);
        // Runaway stays put for a diagonal enemy.
        Behaviour b = new FireNovaCaster(new Runaway(), 4, 3, 2);
        // Imp at (3,3), hero at (5,5): three updates pass harmlessly and the fourth burns the
        // hero.
        for (int i = 0; i < 3; i++) b.update(level, imp, hero);
        assertFalse(hurt());
        b.update(level, imp, hero);
        assertTrue(hurt());
    }

    @Test
    void fireWallCasterSetsFireToTheEnemy() {
        DarkKnight knight = add(new DarkKnight(1, at(1, 4)));
        place(3, 4);
        // One update from two cells off lays at least three life objects; the burn shows once
        // endTurn runs them.
        new FireWallCaster(new Runaway(), 1, 3, 3).update(level, knight, hero);
        assertTrue(level.getLifeObjs().size() >= 3);
        level.endTurn(hero);
        assertTrue(hurt());
    }

    @Test
    void potionUserDrinksHealthWhenLow() {
        Skeleton skeleton = add(new Skeleton(1, at(4, 4), false));
        skeleton.getInventory().add(new Potion(PotionType.HEALTH));
        // Leaves 3 hp, low enough for PotionUser to drink instead of handing over to Runaway.
        skeleton.hurt(skeleton.getMaxHp() - 3, hero);
        assertEquals(USE_ITEM, new PotionUser(new Runaway()).update(level, skeleton, null));
        assertEquals(0, skeleton.getInventory().size());
        assertTrue(skeleton.getHp() > 3);
    }

    @Test
    void runawayStepsAwayOrToAFreeSide() {
        Rat rat = add(new Rat(1, at(4, 4), false));
        // The hero is always one cell west: from (4,4) the rat steps straight east to (5,4); at
        // (7,7) and (7,1) east is wall, so it moves to a free side, (7,6) and (7,2).
        assertEquals(at(5, 4), flee(rat, 4, 4));
        assertEquals(at(7, 6), flee(rat, 7, 7));
        assertEquals(at(7, 2), flee(rat, 7, 1));
    }

    // Flees a hero on its west.
    private Position flee(Rat rat, int x, int y) {
        rat.setPosition(at(x, y), level);
        place(x - 1, y);
        new Runaway().update(level, rat, hero);
        return rat.getPosition();
    }

    @Test
    void stayAtRangeAndShootWaitsShootsAndFlees() {
        SkeletonArcher archer = add(new SkeletonArcher(1, at(2, 4)));
        place(6, 4);
        // At distance 4 the archer first waits, then shoots; with the hero moved next to it at
        // (3,4), it steps away to (1,4).
        assertEquals(NONE, archer.act(level, hero));
        assertEquals(ATTACK, archer.act(level, hero));
        assertTrue(hurt());
        place(3, 4);
        archer.act(level, hero);
        assertEquals(at(1, 4), archer.getPosition());
    }

    @Test
    void summonerOpensAPortalForASkeleton() {
        // Not an enemy: the turns leave it be.
        Necromancer necro = new Necromancer(1, at(2, 4));
        necro.setPosition(at(2, 4), level);
        place(6, 4);
        assertEquals(SUMMON, new Summoner(new Runaway(), 1, 3, SKELETON, 1).update(level, necro, hero));
        // The first endTurn leaves the enemy list empty and the second turns the portal into a
        // skeleton, listed as an enemy and standing on (3,4).
        assertInstanceOf(SummonPortal.class, level.getLifeObjs().get(0));
        level.endTurn(hero);
        assertTrue(level.getEnemies().isEmpty());
        level.endTurn(hero);
        assertInstanceOf(Skeleton.class, level.getEnemies().get(0));
        assertSame(level.getEnemies().get(0), level.getCell(3, 4).getCharacter());
    }

    @Test
    void weaponWielderEquipsABetterWeaponOnce() {
        Skeleton skeleton = add(new Skeleton(1, at(4, 4), false));
        KindOfWeapon sword = new KindOfWeapon("Sword", ItemCategory.SWORD, 2, 0, 0, 0);
        skeleton.getInventory().add(sword);
        Behaviour b = new WeaponWielder(new Runaway());
        // Equipping takes the turn; with the sword held, the next update finds nothing better and,
        // with no enemy for Runaway, returns NONE.
        assertEquals(EQUIP_ITEM, b.update(level, skeleton, null));
        assertEquals(NONE, b.update(level, skeleton, null));
        assertSame(sword, skeleton.getEquippedWeapon());
    }

    @Test
    void pathFinderGoesAroundAWallNotIntoOne() {
        // A wall down column 4 on rows 1 to 6 leaves only (4,7) open, so the path from (2,2) to
        // (6,2) must detour through row 7, one cell per step.
        for (int y = 1; y < 7; y++) level.getCell(4, y).tile = Tile.WALL;
        var path = PathFinder.find(level, at(2, 2), at(6, 2), level::isWalkable);
        Position from = at(2, 2);
        for (Position next : path) {
            assertEquals(1, from.distance(next));
            assertTrue(level.isWalkable(next));
            from = next;
        }
        assertEquals(at(6, 2), from);
        // A goal inside the wall gives null rather than a partial path.
        assertNull(PathFinder.find(level, at(2, 2), at(4, 3), level::isWalkable));
    }
}
