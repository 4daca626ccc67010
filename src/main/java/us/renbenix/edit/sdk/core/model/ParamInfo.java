package us.renbenix.edit.sdk.core.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Display texts of an effect's parameter (eft_key, param_key), keyed by locale.
 */
public class ParamInfo {
    public String eft_key;
    public String param_key;
    /**
     * Starts empty, so it needs no null check unless reassigned.
     */
    public Map<String, LanguageInfo> language = new HashMap<String, LanguageInfo>();
}
