package com.talrara.mlrl.easing;

import com.badlogic.gdx.math.MathUtils;

/**
 * A value going from one number to another over a fixed time, after a delay.
 */
public abstract class Easing {
    private static final float DURATION = 0.5f;

    private final float from;
    private final float to;
    private float time;

    protected Easing(float from, float to, float delay) {
        this.from = from;
        this.to = to;
        // A negative start holds the value at from until the delay has passed.
        this.time = -delay;
    }

    public void update(float dt) {
        // Capped at DURATION, so isDone stays true once reached.
        time = Math.min(time + dt, DURATION);
    }

    public float getValue() {
        // The clamp keeps the input to ease at 0 during the delay.
        return from + (to - from) * ease(MathUtils.clamp(time / DURATION, 0, 1));
    }

    public boolean isDone() {
        return time >= DURATION;
    }

    /**
     * The share of the way done, for a share of the time from 0 to 1.
     */
    protected abstract float ease(float t);
}
