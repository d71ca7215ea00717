/*
 * The outcome of one character action, returned by moves and behaviours.
 */
package com.talrara.mlrl.characters;

public enum Action {
    NONE,
    MOVE,
    ATTACK,
    COLLIDE,
    USE_ITEM,
    EQUIP_ITEM,
    SHAPE_SHIFT,
    SUMMON
}
