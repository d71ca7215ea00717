/*
 * Kinds of level, whose names prefix terrain sprite names; CRYPT is the only one.
 */
package com.talrara.mlrl.dungeongen;

public enum LevelType {
    CRYPT
}
