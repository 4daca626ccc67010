package us.renbenix.edit.sdk.core.utils;

import android.util.Log;

/**
 * SDK logging; info and flow lines can be turned off, errors are always logged.
 */
public final class SdkLog {
    /**
     * On by default; only i and f check it.
     */
    private static boolean enabled = true;

    private SdkLog() {
    }

    public static void enableLog(boolean enable) {
        enabled = enable;
    }

    public static void i(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }

    /** flow step */
    public static void f(String tag, String msg) {
        if (enabled) {
            // Flow steps are logged at debug level.
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
