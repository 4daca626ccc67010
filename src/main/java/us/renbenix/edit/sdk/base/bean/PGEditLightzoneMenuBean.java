/*
 * A slider item for one adjustment. setEffect maps the variant to a chain index, an effect key, a
 * param key and a range, and puts the value at the default. setParams and clearParams write or
 * remove that param in a MakePhotoBean under effectKey + key.
 */
package us.renbenix.edit.sdk.base.bean;

import android.content.Context;

import us.renbenix.edit.sdk.base.tool.EffectVariant;

/**
 * Advance slider item. Variants of one effect share its chain slot (index), so their params join
 * in one command.
 */
public class PGEditLightzoneMenuBean extends PGEditMenuBean {
    /**
     * Slot number: 0 is enhance, 1 the six AdvanceAdjust sliders, 2 sharpen, 3 vignette and 4
     * skin.
     */
    private int index;
    private String gpuCmd;
    private String effectKey;
    private String key;
    private float min;
    private float max;
    private float def;
    private float step;
    private float value;

    public PGEditLightzoneMenuBean(Context context) {
        super(context);
    }

    @Override
    public void setEffect(Enum effect) {
        // super runs first so the icon and name come from the variant, as for any item. A variant
        // not listed below leaves the slider fields as they were, which is null or 0 on a new
        // item.
        super.setEffect(effect);
        if (effect == EffectVariant.enhance) {
            init(0, "LightZ_Enhance", "Strong", 0, 100, 0, 1);
        } else if (effect == EffectVariant.temperature) {
            init(1, "AdvanceAdjust", "ColorTemp", -100, 100, 0, 1);
        } else if (effect == EffectVariant.exposure) {
            init(1, "AdvanceAdjust", "Exposure", -100, 100, 0, 1);
        } else if (effect == EffectVariant.contrast) {
            init(1, "AdvanceAdjust", "Contrast", -100, 100, 0, 1);
        } else if (effect == EffectVariant.saturation) {
            // Unlike the other AdvanceAdjust sliders, saturation runs from 0 to 2 with default 1,
            // in 201 steps of 0.01.
            init(1, "AdvanceAdjust", "Saturation", 0, 2, 1, 0.01f);
        } else if (effect == EffectVariant.highlight) {
            init(1, "AdvanceAdjust", "Highlight", -100, 100, 0, 1);
        } else if (effect == EffectVariant.shadow) {
            init(1, "AdvanceAdjust", "Shadow", -100, 100, 0, 1);
        } else if (effect == EffectVariant.sharpen) {
            init(2, "FastSharpen", "sharpness", 0, 100, 0, 1);
        } else if (effect == EffectVariant.vignetteStrong) {
            init(3, "Vignette", "Strong", 0, 100, 0, 1);
        } else if (effect == EffectVariant.skin) {
            // 0 to 1 in steps of 0.05 gives 21 positions.
            init(4, "Portrait_Skin", "Strong", 0, 1, 0, 0.05f);
        }
    }

    private void init(int index, String effectKey, String key, float min, float max, float def, float step) {
        this.index = index;
        this.effectKey = effectKey;
        this.gpuCmd = "Effect=" + effectKey;
        this.key = key;
        this.min = min;
        this.max = max;
        this.def = def;
        this.step = step;
        // The value restarts at the default, so changing the effect discards the slider position.
        this.value = def;
    }

    public int getIndex() {
        return index;
    }

    public String getGpuCmd() {
        return gpuCmd;
    }

    public float getMin() {
        return min;
    }

    public float getMax() {
        return max;
    }

    public float getDef() {
        return def;
    }

    public float getStep() {
        return step;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public void setParams(MakePhotoBean bean, float value) {
        // For example, exposure 50 is stored as "50.0" under "AdvanceAdjustExposure". A later
        // value for the same slider replaces the earlier one, while other keys of the same effect
        // are kept.
        bean.setParams(effectKey, key, String.valueOf(value));
    }

    public void clearParams(MakePhotoBean bean) {
        // This removes the same joined key that setParams writes and leaves the effect's other
        // params in place.
        bean.getParamsMap().remove(effectKey + key);
    }
}
