/*
 * Holds the name, description and locale of one element of a language array. The display-info
 * classes key their maps by this locale. Equality compares all three fields.
 */
package us.renbenix.edit.sdk.core.model;

import org.json.JSONObject;

/**
 * Display texts of one language.
 */
public class LanguageInfo {
    public String name;
    public String description;
    public String locale;

    static LanguageInfo fromJson(JSONObject json) {
        LanguageInfo info = new LanguageInfo();
        info.name = json.optString("name", null);
        info.description = json.optString("desc", null);
        // The locale becomes the map key in readLanguages, so an absent lang puts the entry under
        // a null key.
        info.locale = json.optString("lang", null);
        return info;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LanguageInfo)) {
            return false;
        }
        LanguageInfo other = (LanguageInfo) o;
        return PGEftDispInfo.same(name, other.name) && PGEftDispInfo.same(description, other.description)
                && PGEftDispInfo.same(locale, other.locale);
    }

    @Override
    public int hashCode() {
        // Hashing on locale alone stays consistent with equals, because equal objects have equal
        // locales.
        return locale == null ? 0 : locale.hashCode();
    }
}
