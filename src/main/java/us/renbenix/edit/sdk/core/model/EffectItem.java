/*
 * Holds one effect parsed by fromJson from a single element of a package's effects array. Display
 * info, parameters and the texture package are parsed by their own model classes, and each
 * receives the effect key so the rows stored from them point back to this effect. Keys missing
 * from the JSON leave strings null and the two ints at Integer.MAX_VALUE.
 */
package us.renbenix.edit.sdk.core.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.TreeMap;

/**
 * One effect (row of eft) with its display info, parameters (keyed by param key) and texture
 * package. Integer.MAX_VALUE marks an unset number.
 */
public class EffectItem {
    public String name;
    public String eftKey;
    public String eftPkgKey;
    public String gpuCmd;
    public String cpuCmd;
    public String previewCmd;
    /**
     * Integer.MAX_VALUE marks an absent key, so 0 stays a real value.
     */
    public int livePreview = Integer.MAX_VALUE;
    public int timeInt = Integer.MAX_VALUE;
    public PGEftDispInfo dispInfo;
    public Map<String, EffectParam> params;
    public EftCategory category;

    /**
     * JSONException comes from the nested parts, for example when disp_info or a params element is
     * not an object; plain fields fall back to their defaults instead.
     */
    static EffectItem fromJson(JSONObject json, String pkgKey) throws JSONException {
        EffectItem item = new EffectItem();
        item.eftKey = json.optString("eft_key", null);
        item.eftPkgKey = pkgKey;
        item.gpuCmd = json.optString("gpu_cmd", null);
        item.cpuCmd = json.optString("cpu_cmd", null);
        item.previewCmd = json.optString("preview_cmd", null);
        item.livePreview = json.optInt("live_preview", Integer.MAX_VALUE);
        item.timeInt = json.optInt("time_int", Integer.MAX_VALUE);
        if (json.has("disp_info")) {
            item.dispInfo = PGEftDispInfo.fromJson(json.getJSONObject("disp_info"), item.eftKey);
        }
        JSONArray params = json.optJSONArray("params");
        if (params != null) {
            // A TreeMap keeps the params sorted by param key, and a later element with the same
            // key replaces an earlier one. A param with a null key makes put throw
            // NullPointerException under natural ordering.
            item.params = new TreeMap<String, EffectParam>();
            for (int i = 0; i < params.length(); i++) {
                EffectParam param = EffectParam.fromJson(params.getJSONObject(i), item.eftKey);
                item.params.put(param.paramKey, param);
            }
        }
        if (json.has("texture_pkg")) {
            // category stays null when texture_pkg is absent.
            item.category = EftCategory.fromJson(json.getJSONObject("texture_pkg"), item.eftKey);
        }
        return item;
    }
}
