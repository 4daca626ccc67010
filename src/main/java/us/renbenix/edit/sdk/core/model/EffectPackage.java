/*
 * Parses one package entry, with its display info and effects, into the object EftPackageWriter
 * stores. Only eft_pkg_key is required, and the other fields fall back to null or
 * Integer.MAX_VALUE. Each effect gets the package key.
 */
package us.renbenix.edit.sdk.core.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * An effect package (row of eft_pkg) with its display info and effects.
 */
public class EffectPackage {
    public String eftPkgKey;
    public String guid;
    public String type;
    public String pkgGroupKey;
    public int version = Integer.MAX_VALUE;
    public PGEftPkgDispInfo dispInfo;
    public List<EffectItem> effects;

    /**
     * Reads one entry of an index file's "packs" array; keys are the column names.
     */
    public static EffectPackage fromJson(String jsonString) throws JSONException {
        JSONObject json = new JSONObject(jsonString);
        EffectPackage pkg = new EffectPackage();
        // getString throws JSONException when the key is missing, so an entry without a key is
        // rejected as a whole.
        pkg.eftPkgKey = json.getString("eft_pkg_key");
        pkg.guid = json.optString("guid", null);
        pkg.type = json.optString("type", null);
        pkg.pkgGroupKey = json.optString("pkg_group_key", null);
        // Integer.MAX_VALUE tells EftPackageWriter to leave ver_int out of the row.
        pkg.version = json.optInt("ver_int", Integer.MAX_VALUE);
        if (json.has("disp_info")) {
            pkg.dispInfo = PGEftPkgDispInfo.fromJson(json.getJSONObject("disp_info"), pkg.eftPkgKey);
        }
        // effects is always a list after parsing, and is empty when the array is missing; the
        // writer then passes that empty list on rather than skipping it.
        pkg.effects = new ArrayList<EffectItem>();
        JSONArray effects = json.optJSONArray("effects");
        for (int i = 0; effects != null && i < effects.length(); i++) {
            pkg.effects.add(EffectItem.fromJson(effects.getJSONObject(i), pkg.eftPkgKey));
        }
        return pkg;
    }
}
