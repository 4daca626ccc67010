/*
 * Receives the bitmap rendered when a tilt-shift drag stops and passes it, with the drag's control
 * values, to the controller's handler as message 1.
 */
package us.renbenix.edit.sdk.base.controller;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

import us.renbenix.edit.sdk.base.render.BitmapCallback;

final class BitmapResultListener implements BitmapCallback {
    private TiltShiftViewCallback parent;
    private float[][] values;

    BitmapResultListener(TiltShiftViewCallback tiltShiftViewCallback, float[][] datas) {
        this.parent = tiltShiftViewCallback;
        this.values = datas;
    }

    @Override
    public final void onRendered(Bitmap bitmap) {
        Map<String, Object> data = new HashMap<>();
        data.put("bitmap", bitmap);
        data.put("values", values);
        // The map uses the keys "bitmap" and "values", which ControllerHandler reads back. Posting
        // the map moves the work onto the handler's Looper thread.
        parent.controller.handler.obtainMessage(1, data).sendToTarget();
    }

    @Override
    public final void onFailed() {

    }
}
