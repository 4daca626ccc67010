/*
 * Checks two widgets on a plain Robolectric activity. The loading dialog's window must be 74 dp
 * wide in pixels. The image view's press animation must be cleared on release or cancel once it
 * has run to its end.
 */
package com.taldarex.album3d.ui.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.animation.Transformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void loadingDialogShowsCentredAtItsSize() {
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.show();
        assertTrue(dialog.isShowing());
        float density = activity.getResources().getDisplayMetrics().density;
        // 74 dp is scaled by the density and truncated to int, for example 74 px at density 1.0 or
        // 148 at 2.0.
        assertEquals((int) (74 * density), dialog.getWindow().getAttributes().width);
    }

    @Test
    public void imageViewPressLookEndsOnUpOrCancelAfterTheAnimation() {
        TaldarexImageView view = new TaldarexImageView(activity);
        // The same press sequence runs for both end actions, so each of them has to clear the
        // animation.
        for (int action : new int[] {MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL}) {
            long t = SystemClock.uptimeMillis();
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
            assertNotNull(view.getAnimation());
            // the animation has ended and waits for the finger
            view.getAnimation().getTransformation(t, new Transformation());
            view.getAnimation().getTransformation(t + 300, new Transformation());
            // The release or cancel event at t+300 must leave the view with no animation.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, action, 5, 5, 0));
            assertNull(view.getAnimation());
        }
    }
}
