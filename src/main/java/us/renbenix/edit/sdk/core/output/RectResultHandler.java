/*
 * Draws the rendered image to the screen inside the given rectangle and returns that same
 * rectangle whether or not drawing succeeded.
 */
package us.renbenix.edit.sdk.core.output;

import android.graphics.Rect;
import android.os.Bundle;

import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.core.utils.SdkLog;

public final class RectResultHandler implements ResultHandler {
    @Override
    public final Object apply(PGRendererMethod renderer, Object data, Bundle extras) {
        Rect outputRect = (Rect) data;
        // The mirror flag comes from extras, or 0 when extras is null. The rectangle is passed as
        // left, top, width, height, so Rect(10, 20, 110, 220) gives 10, 20, 100, 200.
        if (!renderer.getMakedImage2Screen(extras == null ? 0 : extras.getInt("mirror"), outputRect.left,
                outputRect.top, (outputRect.right - outputRect.left), (outputRect.bottom - outputRect.top))) {
            SdkLog.e("", "Get made image to screen failed!");
        }
        return outputRect;
    }
}
