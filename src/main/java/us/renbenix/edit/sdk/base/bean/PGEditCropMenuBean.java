/*
 * A crop menu item that stores whether its ratio is shown flipped. For four ratios it supplies the
 * swapped ratio's resource name, which serves as the icon name and is resolved as the display
 * name.
 */
package us.renbenix.edit.sdk.base.bean;

import android.content.Context;

import us.renbenix.edit.sdk.base.tool.EffectVariant;

/**
 * Crop item whose ratio can be flipped (2:3 to 3:2 and so on); the flipped ratio has its own icon
 * and name.
 */
public class PGEditCropMenuBean extends PGEditMenuBean {
    private boolean flip;

    public PGEditCropMenuBean(Context context) {
        super(context);
    }

    public boolean isFlip() {
        return flip;
    }

    public void setFlip(boolean flip) {
        this.flip = flip;
    }

    public String getFlipIcon() {
        return getFlipKey();
    }

    public String getFlipName() {
        return resolveString(getFlipKey());
    }

    private String getFlipKey() {
        // For example, crop23 gives "pg_sdk_edit_crop_32". getFlipName shows that string
        // resource's text, or the key itself when no such string exists.
        if (getEffect() == EffectVariant.crop23) {
            return "pg_sdk_edit_crop_32";
        } else if (getEffect() == EffectVariant.crop34) {
            return "pg_sdk_edit_crop_43";
        } else if (getEffect() == EffectVariant.crop916) {
            return "pg_sdk_edit_crop_169";
        } else if (getEffect() == EffectVariant.crop618) {
            return "pg_sdk_edit_crop_618_h";
        }
        // Other effects, and null, have no flipped form here, so the item's own icon name is used.
        return getIcon();
    }
}
