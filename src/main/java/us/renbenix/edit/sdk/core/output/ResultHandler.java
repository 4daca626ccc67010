/*
 * Delivers the renderer's finished image to an output target and returns the resulting object.
 */
package us.renbenix.edit.sdk.core.output;

import android.os.Bundle;

import us.renbenix.androidsdk.PGRendererMethod;

public interface ResultHandler {
    Object apply(PGRendererMethod renderer, Object data, Bundle extras);
}
