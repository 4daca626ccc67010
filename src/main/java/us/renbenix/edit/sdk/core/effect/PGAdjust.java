package us.renbenix.edit.sdk.core.effect;

import us.renbenix.androidsdk.PGRect;

/**
 * Input adjustment for a live preview: the part of each frame that is rendered.
 */
public class PGAdjust {

    private final PGRect cropRect;

    /**
     * Set once here; the final field never changes afterwards.
     */
    public PGAdjust(PGRect cropRect) {
        this.cropRect = cropRect;
    }

    public PGRect getCropRect() {
        return cropRect;
    }
}
