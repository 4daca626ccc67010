/*
 * Replaces RenderConfig's output step. output keeps the made pixels in a field, and onFinished
 * passes them to the callback, so the bitmap is held only between those two calls of one render.
 */
package us.renbenix.edit.sdk.base.render;

import android.graphics.Bitmap;

import us.renbenix.androidsdk.PGColorBuffer;

/**
 * Renders off screen and hands the made image over as a bitmap.
 */
public class CompareSurfaceHelper extends RenderConfig {
    private BitmapCallback bitmapCallback;
    private Bitmap result;

    public void setCallback(BitmapCallback bitmapCallback) {
        this.bitmapCallback = bitmapCallback;
    }

    @Override
    protected boolean output() {
        PGColorBuffer buffer = mImageSdk.getMakedImage2Buffer();
        if (buffer == null) {
            return false;
        }
        // Copies the made colour buffer into a new ARGB_8888 bitmap with the image's width and
        // height.
        result = Bitmap.createBitmap(buffer.getColorBuffer(), buffer.getImageWidth(), buffer.getImageHeight(),
                Bitmap.Config.ARGB_8888);
        return true;
    }

    @Override
    protected void onFinished(boolean succeed) {
        super.onFinished(succeed);
        // With no callback set, the result is simply dropped.
        if (bitmapCallback != null) {
            if (succeed) {
                bitmapCallback.onRendered(result);
            } else {
                bitmapCallback.onFailed();
            }
        }
        // Released after delivery, so this helper holds no bitmap between renders.
        result = null;
    }
}
