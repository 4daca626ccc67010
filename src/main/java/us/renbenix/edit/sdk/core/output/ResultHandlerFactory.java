/*
 * Picks the result handler from the output object's runtime type: a Rect draws to the screen, a
 * String is a JPEG file path, and a Bitmap receives a new bitmap.
 */
package us.renbenix.edit.sdk.core.output;

import android.graphics.Bitmap;
import android.graphics.Rect;

public final class ResultHandlerFactory {
    public static ResultHandler createHandler(Object output) {
        ResultHandler handler = null;
        if (output instanceof Rect) {
            handler = new RectResultHandler();
        } else if (output instanceof String) {
            handler = new PathResultHandler();
        } else if (output instanceof Bitmap) {
            handler = new BitmapResultHandler();
        } else {
            // Any other type throws here, and a null output throws NullPointerException from
            // getClass instead.
            throw new IllegalArgumentException("Unsupported data format:" + output.getClass().getSimpleName());
        }
        return handler;
    }
}
