/*
 * Wall joint shapes passed to terrain drawing; NONE is the only one.
 */
package com.talrara.mlrl.dungeongen;

public enum WallJoint {
    NONE
}
