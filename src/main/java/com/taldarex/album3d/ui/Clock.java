package com.taldarex.album3d.ui;

import android.os.SystemClock;

// Animation time in ms, on the uptime clock.
public final class Clock {
    private Clock() {
    }

    public static long now() {
        // Uptime pauses in deep sleep and never jumps when the wall clock is changed.
        return SystemClock.uptimeMillis();
    }
}
