package us.renbenix.edit.sdk.base.bean;

import android.content.Context;

/**
 * The enhance slider: at its default the effect leaves the command.
 */
public class PGEditLightzoneEnhanceMenuBean extends PGEditLightzoneMenuBean {

    /**
     * Adds nothing; its slider settings come from the enhance branch of the parent's setEffect.
     */
    public PGEditLightzoneEnhanceMenuBean(Context context) {
        super(context);
    }
}
