/*
 * Linear easing: the share done equals the share of time gone.
 */
package com.talrara.mlrl.easing;

public class EaseNone extends Easing {
    public EaseNone(float from, float to, float delay) {
        super(from, to, delay);
    }

    @Override
    protected float ease(float t) {
        return t;
    }
}
