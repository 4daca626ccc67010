/*
 * Drives the result overlay of the tilt-shift preview with two message codes. Message 1 puts a
 * rendered bitmap into the result view, stores its control values and starts a preview render at
 * those values. Message 2 fades the result view out. Message 1 comes from BitmapResultListener and
 * reapply, and message 2 from RenderAnimationListener.
 */
package us.renbenix.edit.sdk.base.controller;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;

import java.util.Map;

final class ControllerHandler extends Handler {
    final TiltShiftEditController controller;

    ControllerHandler(TiltShiftEditController controller) {
        this.controller = controller;
    }

    @Override
    public final void dispatchMessage(Message msg) {
        // 1: show the rendered result, 2: fade the result view out
        if (msg.what == 1) {
            Map<String, Object> data = (Map<String, Object>) msg.obj;
            // A map sent by reapply has no "bitmap" entry, so this is null and setResultBitmap
            // just clears the view.
            Bitmap bitmap = (Bitmap) data.get("bitmap");
            // Drops the pooled Message's reference to the map and its bitmap once they have been
            // read.
            msg.obj = null;

            controller.setResultBitmap(bitmap);
            controller.resultView.setVisibility(View.VISIBLE);
            controller.currentValues = (float[][]) data.get("values");
            // The start time is taken before the render so RenderAnimationListener can keep the
            // overlay up for at least 400 ms.
            long start = System.currentTimeMillis();
            controller.renderWithValues(controller.currentValues, new RenderAnimationListener(this, start));
        } else if (msg.what == 2) {
            AlphaAnimation animation = new AlphaAnimation(1f, 0f);
            animation.setDuration(200L);

            controller.resultView.startAnimation(animation);
            // Setting GONE straight after the animation starts still lets the 200 ms fade play,
            // because a parent keeps drawing a child with an active animation.
            controller.resultView.setVisibility(View.GONE);
        }
    }
}
