/*
 * Forwards each off-screen render's bitmap to the controller's main handler as message 1, which
 * puts it on display. Failed renders are dropped without any action.
 */
package us.renbenix.edit.sdk.base.controller;

import android.graphics.Bitmap;

import us.renbenix.edit.sdk.base.render.BitmapCallback;

final class EffectCompareListener implements BitmapCallback {

    private EffectSeekBarController controller;

    EffectCompareListener(EffectSeekBarController controller) {
        this.controller = controller;
    }

    @Override
    public final void onRendered(Bitmap bitmap) {
        controller.mainHandler.obtainMessage(1, bitmap).sendToTarget();

    }

    @Override
    public final void onFailed() {

    }
}
