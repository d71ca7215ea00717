package com.talrara.mlrl.easing;

/**
 * Overshoots the end a little, then settles on it.
 */
public class EaseOutBack extends Easing {
    public EaseOutBack(float from, float to, float delay) {
        super(from, to, delay);
    }

    @Override
    protected float ease(float t) {
        final float s = 1.70158f;
        t -= 1;
        // Goes above 1 before settling: t = 0.5 gives about 1.088, and t = 1 gives 1.
        return t * t * ((s + 1) * t + s) + 1;
    }
}
