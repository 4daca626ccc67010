/*
 * Lets a press on the effect overlay reveal the image beneath it. On down the overlay's alpha is
 * pinned to 0, and on up or cancel it is pinned to the controller's overlayAlpha.
 */
package us.renbenix.edit.sdk.base.controller;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;

final class TouchFlashListener implements View.OnTouchListener {

    private EffectSeekBarController controller;

    TouchFlashListener(EffectSeekBarController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A zero-length AlphaAnimation with fillAfter holds its end value, which gives an
                // instant alpha change without touching the view's own alpha property.
                AlphaAnimation alphaAnim1 = new AlphaAnimation(0.0f, 0.0f);
                alphaAnim1.setDuration(0);
                alphaAnim1.setFillAfter(true);
                alphaAnim1.setFillBefore(false);
                controller.effectImageView.startAnimation(alphaAnim1);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // overlayAlpha is the restored alpha, so it should be between 0 and 1.
                AlphaAnimation alphaAnim2 = new AlphaAnimation(0.0f, controller.overlayAlpha);
                alphaAnim2.setDuration(0);
                alphaAnim2.setFillAfter(true);
                alphaAnim2.setFillBefore(false);
                controller.effectImageView.startAnimation(alphaAnim2);
                break;
            default:
                break;
        }
        // Returning true consumes the down event, which Android needs before it delivers the later
        // up and cancel events here.
        return true;
    }
}
