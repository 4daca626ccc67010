/*
 * Shows rendered effect overlays sent as message 1, replacing and recycling the previous overlay
 * bitmap.
 */
package us.renbenix.edit.sdk.base.controller;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import us.renbenix.edit.sdk.base.session.EffectMenuManager;

final class PreviewHandler extends Handler {

    private EffectSeekBarController controller;

    PreviewHandler(EffectSeekBarController controller) {
        this.controller = controller;
    }

    @Override
    public final void dispatchMessage(final Message msg) {
        // dispatchMessage is overridden instead of handleMessage, so posted callbacks are bypassed
        // and only what == 1 is acted on.
        if (msg.what == 1) {
            final Bitmap bitmap = (Bitmap) msg.obj;
            msg.obj = null;
            if (controller.effectImageView != null) {
                Drawable drawable = controller.effectImageView.getDrawable();
                // The new bitmap is set before the old drawable's bitmap is recycled, so the view
                // never holds a recycled bitmap.
                controller.effectImageView.setImageBitmap(bitmap);
                if (drawable instanceof BitmapDrawable) {
                    Bitmap drawableBitmap = ((BitmapDrawable) drawable).getBitmap();
                    if (drawableBitmap != null) {
                        drawableBitmap.recycle();
                    }
                }
                // The overlay alpha is the stored effect value divided by 100, e.g. 75 gives 0.75.
                controller.seekBarView.setAlphaForImageView(controller.effectImageView, EffectMenuManager.getInstance()
                        .getValue(controller.effectInfo.eft_key) / 100f);
            }
        }
    }
}
