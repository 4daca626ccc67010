package us.renbenix.edit.sdk.base.bean;

/**
 * One effect parameter: the effect it belongs to, its key and its value.
 */
public class ParamsBean {
    /**
     * Names the effect that setEffectParams gives these params to.
     */
    private String effectKey;
    private String key;
    private String value;

    public ParamsBean(String effectKey, String key, String value) {
        this.effectKey = effectKey;
        this.key = key;
        this.value = value;
    }

    public String getEffectKey() {
        return effectKey;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    /**
     * The "key=value" text handed to setEffectParams.
     */
    public String getParams() {
        // Key "Strong" with value "0.6" gives "Strong=0.6"; a null value becomes the text "null".
        return key + "=" + value;
    }
}
