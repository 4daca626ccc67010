package us.renbenix.edit.sdk.core.effect;

import us.renbenix.edit.sdk.core.model.EffectItem;

/**
 * A filter effect of an installed package.
 */
public class PGFilterEffect extends PGAbsEffect {

    /**
     * The item for making the photo: the stored effect with its params and texture package.
     */
    public EffectItem buildMakeEft() {
        // Making uses the same item as rendering; nothing filter-specific is added.
        return buildRenderEft();
    }
}
