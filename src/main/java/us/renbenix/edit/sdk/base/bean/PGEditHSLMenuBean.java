/*
 * A menu item for one colour range of the LightZ_HSL effect. It holds the range key, a background
 * colour and the current hue, saturation and lightness shifts. All three shifts share the fixed
 * range -100 to 100, with default 0 and step 1. The effect key and gpu command are constant, so
 * items differ only by key and values.
 */
package us.renbenix.edit.sdk.base.bean;

import android.content.Context;

/**
 * HSL item for one colour range: hue, saturation and lightness shifts of LightZ_HSL.
 */
public class PGEditHSLMenuBean extends PGEditMenuBean {
    /**
     * Names the colour range within LightZ_HSL; it is set only in the constructor.
     */
    private String key;
    private String backgroundColor;
    /**
     * The Java default of 0 equals getDefHue, getDefSat and getDefLight, so a new item starts at
     * the default of each slider.
     */
    private float valueHue;
    private float valueSat;
    private float valueLight;

    public PGEditHSLMenuBean(Context context, String key, String backgroundColor) {
        super(context);
        this.key = key;
        this.backgroundColor = backgroundColor;
    }

    public String getEffectKey() {
        return "LightZ_HSL";
    }

    /**
     * Every colour-range item returns the same command; the range is told apart by key.
     */
    public String getGpuCmd() {
        return "Effect=LightZ_HSL";
    }

    public String getKey() {
        return key;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public float getValueHue() {
        return valueHue;
    }

    public void setValueHue(float valueHue) {
        this.valueHue = valueHue;
    }

    public float getValueSat() {
        return valueSat;
    }

    public void setValueSat(float valueSat) {
        this.valueSat = valueSat;
    }

    public float getValueLight() {
        return valueLight;
    }

    public void setValueLight(float valueLight) {
        this.valueLight = valueLight;
    }

    /**
     * Each slider has 201 positions: from -100 to 100 in steps of 1.
     */
    public float getMinHue() {
        return -100;
    }

    public float getMaxHue() {
        return 100;
    }

    public float getDefHue() {
        return 0;
    }

    public float getStepHue() {
        return 1;
    }

    public float getMinSat() {
        return -100;
    }

    public float getMaxSat() {
        return 100;
    }

    public float getDefSat() {
        return 0;
    }

    public float getStepSat() {
        return 1;
    }

    public float getMinLight() {
        return -100;
    }

    public float getMaxLight() {
        return 100;
    }

    public float getDefLight() {
        return 0;
    }

    public float getStepLight() {
        return 1;
    }
}
