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

    private static boolean drawsSomething(Bitmap frame) {
        for (int y = 0; y < frame.getHeight(); y += 4) {
            for (int x = 0; x < frame.getWidth(); x += 4) {
                if ((frame.getPixel(x, y) & 0xFFFFFF) != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    // Each style plays from its first frame to its end on the stand-in canvas, then stops.
    @Test
    public void everyStyleRendersFromStartToEndAndStops() {
        for (Class c : StyleSchedulerTest.STYLES) {
            AnimationStyle style;
            try {
                style = (AnimationStyle) c.newInstance();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            style.setData(StyleSchedulerTest.photos(style.getCount()));
            style.setSize(480, 800);
            CanvasGLCanvas canvas = new CanvasGLCanvas();
            int frames = 0;
            boolean drawn = false;
            for (long t = 0; t < style.getDuration() + 100; t += 100) {
                Bitmap frame = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
                frame.eraseColor(0xFF000000);
                canvas.begin(new Canvas(frame), 480, 800);
                assertTrue(c.getSimpleName() + " at " + t, style.render(canvas));
                drawn |= drawsSomething(frame);
                frames++;
                ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            }
            assertTrue(c.getSimpleName(), drawn && frames > 20);
            // the last timed frame has passed: one still frame, then no more redraws
            Bitmap frame = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            canvas.begin(new Canvas(frame), 480, 800);
            assertFalse(c.getSimpleName(), style.render(canvas));
            style.reset();
            assertFalse(style.render(canvas));
        }
    }
}
