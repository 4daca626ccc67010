/*
 * Holds one package's display info, parsed with its languages into a locale-keyed map, and builds
 * the icon's file URL. Name lookup reuses PGEftDispInfo's fallback. Equality compares key, icon,
 * color and languages, while the hash uses only the key.
 */
package us.renbenix.edit.sdk.core.model;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Display info of one effect package: icon, color and the texts per language (keyed by locale).
 */
public class PGEftPkgDispInfo {
    public String eft_pkg_key;
    public String icon;
    public String color;
    public Map<String, LanguageInfo> language = new HashMap<String, LanguageInfo>();

    static PGEftPkgDispInfo fromJson(JSONObject json, String pkgKey) throws JSONException {
        PGEftPkgDispInfo info = new PGEftPkgDispInfo();
        info.eft_pkg_key = pkgKey;
        info.icon = json.optString("icon", null);
        info.color = json.optString("color", null);
        PGEftDispInfo.readLanguages(json, info.language);
        return info;
    }

    public String getName(String locale) {
        return PGEftDispInfo.nameOf(language, locale);
    }

    public String getColor() {
        return color;
    }

    /**
     * The icon is a file of the unpacked packages under files/effect.
     */
    public String getIconFileUrl(Context context) {
        return "file://" + context.getFilesDir() + File.separator + "effect" + File.separator + icon;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PGEftPkgDispInfo)) {
            return false;
        }
        PGEftPkgDispInfo other = (PGEftPkgDispInfo) o;
        return PGEftDispInfo.same(eft_pkg_key, other.eft_pkg_key) && PGEftDispInfo.same(icon, other.icon)
                && PGEftDispInfo.same(color, other.color) && language.equals(other.language);
    }

    @Override
    public int hashCode() {
        // Hashing on the key alone stays consistent with equals, which also requires equal keys.
        return eft_pkg_key == null ? 0 : eft_pkg_key.hashCode();
    }
}
