/*
 * Carries one row of eft_param, filled by fromJson from one element of an effect's params array.
 * Each JSON key has the same name as the column that EffectParamTable writes the field to. Absent
 * keys give null.
 */
package us.renbenix.edit.sdk.core.model;

import org.json.JSONObject;

/**
 * One parameter of an effect; all values are kept as text.
 */
public class EffectParam {
    /** name of the effect the parameter is set on */
    public String effectKey;
    public String paramKey;
    public String paramType;
    public String value;
    public String defaultValue;
    public String noEffectValue;
    public String minValue;
    public String maxValue;
    public String step;

    static EffectParam fromJson(JSONObject json, String eftKey) {
        EffectParam param = new EffectParam();
        // The element's own eft_key takes precedence; the enclosing effect's key is used only when
        // the element has none.
        param.effectKey = json.optString("eft_key", eftKey);
        // Also the key of EffectItem's params map, so a null value makes insertion into that
        // TreeMap throw.
        param.paramKey = json.optString("param_key", null);
        param.paramType = json.optString("param_type", null);
        param.value = json.optString("val", null);
        param.defaultValue = json.optString("def_val", null);
        param.noEffectValue = json.optString("no_eft_val", null);
        param.minValue = json.optString("min", null);
        param.maxValue = json.optString("max", null);
        param.step = json.optString("step", null);
        return param;
    }
}
