package com.taldarex.album3d.anim;

import android.view.animation.Interpolator;

/**
 * A timed animation driven by the frame clock: start() marks its beginning, each frame
 * calculate(now) hands the interpolated progress (0..1) to onProgress.
 */
public abstract class Animation {
    /**
     * Both sentinels are negative, so they never clash with a real frame time.
     */
    private static final long NO_ANIMATION = -1;
    private static final long ANIMATION_START = -2;

    private long startTime = NO_ANIMATION;
    private int duration;
    private Interpolator interpolator;

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    // The first calculate() after this takes its time as the start.
    public void start() {
        startTime = ANIMATION_START;
    }

    public boolean isActive() {
        return startTime != NO_ANIMATION;
    }

    public void forceStop() {
        startTime = NO_ANIMATION;
    }

    // Returns true while the animation still runs after this frame.
    public boolean calculate(long currentTimeMillis) {
        // Before start() or after the end, onProgress is not called.
        if (startTime == NO_ANIMATION) {
            return false;
        }
        if (startTime == ANIMATION_START) {
            startTime = currentTimeMillis;
        }
        long elapse = currentTimeMillis - startTime;
        // A duration of 0 or less jumps straight to 1; otherwise 150 ms into 300 ms gives 0.5,
        // clamped to 0..1.
        float x = duration <= 0 ? 1f : Math.max(0f, Math.min(1f, (float) elapse / duration));
        onProgress(interpolator != null ? interpolator.getInterpolation(x) : x);
        // The final frame still reaches onProgress before the animation stops, so the end value is
        // always delivered.
        if (elapse >= duration) {
            startTime = NO_ANIMATION;
        }
        return startTime != NO_ANIMATION;
    }

    protected abstract void onProgress(float progress);
}
