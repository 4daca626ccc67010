/*
 * Declares how a loader puts input data into a renderer, reporting success.
 */
package us.renbenix.edit.sdk.core.render.input;

import android.os.Bundle;

import us.renbenix.androidsdk.PGRendererMethod;

public interface InputSetter {

    public abstract boolean apply(PGRendererMethod renderer, Object inputData, Bundle extras);
}
