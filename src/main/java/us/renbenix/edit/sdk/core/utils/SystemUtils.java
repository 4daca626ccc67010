package us.renbenix.edit.sdk.core.utils;

import java.util.Locale;

/**
 * System information.
 */
public final class SystemUtils {
    private SystemUtils() {
    }

    /** The default locale as "language-COUNTRY", e.g. "zh-CN". */
    public static String getLocationInfo() {
        Locale locale = Locale.getDefault();
        // Joined with a hyphen, so "en-US", not "en_US".
        return locale.getLanguage() + "-" + locale.getCountry();
    }
}
