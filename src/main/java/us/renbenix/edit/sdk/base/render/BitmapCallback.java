package us.renbenix.edit.sdk.base.render;

import android.graphics.Bitmap;

/**
 * Receives the bitmap an off-screen render made, on the render thread.
 */
public interface BitmapCallback {
    void onRendered(Bitmap bitmap);

    void onFailed();
}
