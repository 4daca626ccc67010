package us.renbenix.edit.sdk.core.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Display texts of an effect parameter, keyed by locale.
 */
public class ParamInfo {
    public Map<String, LanguageInfo> language = new HashMap<String, LanguageInfo>();
}
