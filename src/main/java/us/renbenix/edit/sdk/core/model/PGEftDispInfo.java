/*
 * Holds one effect's display info, parsed with its languages into a map keyed by locale.
 * readLanguages and nameOf are shared with PGEftPkgDispInfo, and same() is the null-tolerant
 * comparison that the model classes' equals methods use.
 */
package us.renbenix.edit.sdk.core.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Display info of one effect: icon, color and the texts per language (keyed by locale).
 */
public class PGEftDispInfo {
    public String eft_key;
    public String icon;
    public String color;
    /**
     * A later language entry with the same locale replaces an earlier one; HashMap also accepts a
     * null locale.
     */
    public Map<String, LanguageInfo> language = new HashMap<String, LanguageInfo>();

    static PGEftDispInfo fromJson(JSONObject json, String eftKey) throws JSONException {
        PGEftDispInfo info = new PGEftDispInfo();
        info.eft_key = eftKey;
        info.icon = json.optString("icon", null);
        info.color = json.optString("color", null);
        readLanguages(json, info.language);
        return info;
    }

    /**
     * Adds to the given map rather than replacing it, and a missing array leaves the map
     * unchanged.
     */
    static void readLanguages(JSONObject json, Map<String, LanguageInfo> language) throws JSONException {
        JSONArray array = json.optJSONArray("language");
        for (int i = 0; array != null && i < array.length(); i++) {
            LanguageInfo info = LanguageInfo.fromJson(array.getJSONObject(i));
            language.put(info.locale, info);
        }
    }

    /**
     * Name for the locale ("en_US" style); falls back to any language when that one is missing.
     */
    public String getName(String locale) {
        return nameOf(language, locale);
    }

    public String getColor() {
        return color;
    }

    /**
     * Looks up the exact locale first. If it is missing, the first value in HashMap order is used,
     * which is not a fixed choice. For example, a map with en_US and zh_CN asked for fr_FR returns
     * one of those two names; an empty map returns null.
     */
    static String nameOf(Map<String, LanguageInfo> language, String locale) {
        LanguageInfo info = language.get(locale);
        if (info == null && !language.isEmpty()) {
            info = language.values().iterator().next();
        }
        return info == null ? null : info.name;
    }

    /**
     * Two nulls count as equal; otherwise a.equals(b) decides.
     */
    static boolean same(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
