package com.taldarex.album3d.common;

import android.content.res.Resources;

/**
 * Clamping and density helpers shared by the grid, the slideshow and the orientation tracker.
 */
public final class MathUtils {

    private MathUtils() {
    }

    public static int clamp(int value, int min, int max) {
        // Expects min <= max; with min above max, values below min give min and all others give
        // max.
        return value < min ? min : (value > max ? max : value);
    }

    public static float clamp(float value, float min, float max) {
        return value < min ? min : (value > max ? max : value);
    }

    public static long clamp(long value, long min, long max) {
        return value < min ? min : (value > max ? max : value);
    }

    // dp to pixels at the device density.
    public static int dpToPixel(int dp) {
        // Example: at density 2.0, 16 dp gives 32 px, rounded to the nearest pixel.
        return Math.round(Resources.getSystem().getDisplayMetrics().density * dp);
    }
}
