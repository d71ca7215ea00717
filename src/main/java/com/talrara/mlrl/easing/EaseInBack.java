package com.talrara.mlrl.easing;

/**
 * Backs off a little from the start, then goes to the end.
 */
public class EaseInBack extends Easing {
    public EaseInBack(float from, float to, float delay) {
        super(from, to, delay);
    }

    @Override
    protected float ease(float t) {
        final float s = 1.70158f;
        // Dips below 0 first: t = 0.5 gives about -0.088, and t = 1 gives 1.
        return t * t * ((s + 1) * t - s);
    }
}
