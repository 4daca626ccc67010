package us.renbenix.edit.sdk.core.effect;

import us.renbenix.edit.sdk.core.db.EffectManager;
import us.renbenix.edit.sdk.core.model.EffectItem;

/**
 * An installed effect named by its key; builds the item the render pipeline takes.
 */
public abstract class PGAbsEffect {

    private String effectKey;

    public String getEffectKey() {
        return effectKey;
    }

    public void setEffectKey(String effectKey) {
        this.effectKey = effectKey;
    }

    /**
     * The effect as stored, with its params and texture package; null for an unknown key.
     */
    public EffectItem buildRenderEft() {
        // Read through EffectManager on every call, and nothing is cached here. A key that was
        // never set is passed as null.
        return EffectManager.getInstance().getEftPkgInfo(effectKey);
    }
}
