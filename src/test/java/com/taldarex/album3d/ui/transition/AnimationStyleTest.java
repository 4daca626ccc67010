/*
 * Draws every transition style on a fresh offscreen 480x800 canvas while the system clock is under
 * test control. The point is to find when each style stops asking for frames. render returns the
 * style's own render result, which the test reads as a request for another frame. The style list
 * and photo generator come from StyleSchedulerTest.
 */
package com.taldarex.album3d.ui.transition;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.taldarex.album3d.glrenderer.CanvasGLCanvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application.class)
public class AnimationStyleTest {

    private static boolean render(AnimationStyle style) {
        CanvasGLCanvas canvas = new CanvasGLCanvas();
        canvas.begin(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)), 480, 800);
        return style.render(canvas);
    }

    // Each style runs for its duration from its first frame: the last timed frame still asks for
    // a redraw, the still frame after it does not, and after reset there is nothing to draw.
    @Test
    public void everyStyleStopsAfterItsDuration() throws Exception {
        for (Class c : StyleSchedulerTest.STYLES) {
            // newInstance requires a public no-argument constructor on each style.
            AnimationStyle style = (AnimationStyle) c.newInstance();
            // Each style gets exactly the number of photos it declares.
            style.setData(StyleSchedulerTest.photos(style.getCount()));
            style.setSize(480, 800);
            assertTrue(c.getSimpleName(), render(style));
            // The clock moves to one millisecond before the duration, counted from the first
            // render.
            ShadowSystemClock.advanceBy(Duration.ofMillis(style.getDuration() - 1));
            assertTrue(c.getSimpleName(), render(style));
            ShadowSystemClock.advanceBy(Duration.ofMillis(1));
            // At exactly the duration one more true comes back, and the next render gives false.
            assertTrue(c.getSimpleName(), render(style));
            assertFalse(c.getSimpleName(), render(style));
            style.reset();
            assertFalse(render(style));
        }
    }
}
