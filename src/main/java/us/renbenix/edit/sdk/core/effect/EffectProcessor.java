/*
 * Applies one effect description to a renderer and reports success.
 */
package us.renbenix.edit.sdk.core.effect;

import us.renbenix.edit.sdk.core.render2.ImageRenderer;

public interface EffectProcessor {
    boolean process(ImageRenderer renderer, Object effectItem);
}
