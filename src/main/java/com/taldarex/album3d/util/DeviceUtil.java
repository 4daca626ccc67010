package com.taldarex.album3d.util;

import android.content.res.Resources;

/**
 * Device measures.
 */
public final class DeviceUtil {

    private DeviceUtil() {
    }

    // Radius of the tilt sphere of the orientation tracker, in pixels: half the longer screen side.
    public static float getSensorRadius() {
        android.util.DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        // E.g. a 1080 x 1920 screen gives 960 in either orientation.
        return Math.max(dm.widthPixels, dm.heightPixels) / 2f;
    }
}
