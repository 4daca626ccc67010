package com.taldarex.album3d.ui.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TouchGestureDetectorTest {

    // Records the callbacks in order.
    private static class Recorder implements GestureListener {
        final StringBuilder log = new StringBuilder();
        float distanceY, velocityY;

        @Override public boolean onDown(MotionEvent e) { log.append("down "); return true; }
        @Override public void onShowPress(MotionEvent e) { log.append("show "); }
        @Override public void onLongPress(MotionEvent e) { log.append("long "); }
        @Override public boolean onSingleTapUp(MotionEvent e) { log.append("tap "); return true; }
        @Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
            log.append("scroll ");
            distanceY += dy;
            return true;
        }
        @Override public boolean onScrollEnd(float dx, float dy) { log.append("end "); return true; }
        @Override public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
            log.append("fling ");
            velocityY = vy;
            return true;
        }
        @Override public void onUp() { log.append("up "); }
    }

    private static class DoubleRecorder extends Recorder implements DoubleTapListener {
        @Override public boolean onDoubleTap() { log.append("double "); return true; }
        @Override public boolean onDoubleTapEvent() { log.append("event "); return true; }
    }

    private long downTime;

    private void send(TouchGestureDetector detector, int action, float y) {
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = now;
        }
        MotionEvent e = MotionEvent.obtain(downTime, now, action, 100, y, 0);
        detector.onTouchEvent(e);
        e.recycle();
    }

    private static void wait(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void tapAndLongPress() {
        Recorder r = new Recorder();
        TouchGestureDetector detector = new TouchGestureDetector(RuntimeEnvironment.getApplication(), r);
        send(detector, MotionEvent.ACTION_DOWN, 100);
        wait(20);
        send(detector, MotionEvent.ACTION_UP, 100);
        wait(2000);
        assertEquals("down up tap ", r.log.toString());

        r.log.setLength(0);
        send(detector, MotionEvent.ACTION_DOWN, 100);
        wait(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 10);
        send(detector, MotionEvent.ACTION_UP, 100);
        assertEquals("down show long up ", r.log.toString());
    }

    @Test
    public void slowDragScrollsAndFastDragFlings() {
        Recorder r = new Recorder();
        TouchGestureDetector detector = new TouchGestureDetector(RuntimeEnvironment.getApplication(), r);
        send(detector, MotionEvent.ACTION_DOWN, 300);
        wait(20);
        send(detector, MotionEvent.ACTION_MOVE, 298); // within the touch slop
        wait(20);
        send(detector, MotionEvent.ACTION_MOVE, 280);
        for (int y = 260; y >= 200; y -= 20) {
            wait(500);
            send(detector, MotionEvent.ACTION_MOVE, y);
        }
        wait(200);
        send(detector, MotionEvent.ACTION_UP, 200);
        assertEquals("down scroll scroll scroll scroll scroll up end ", r.log.toString());
        assertEquals(100f, r.distanceY, 0.01f);

        r.log.setLength(0);
        send(detector, MotionEvent.ACTION_DOWN, 600);
        for (int y = 550; y >= 200; y -= 50) {
            wait(10);
            send(detector, MotionEvent.ACTION_MOVE, y);
        }
        send(detector, MotionEvent.ACTION_UP, 200);
        assertTrue(r.log.toString(), r.log.toString().endsWith("up fling "));
        assertTrue(r.velocityY < -1000);
    }

    @Test
    public void secondTapSoonAfterIsADoubleTap() {
        DoubleRecorder r = new DoubleRecorder();
        TouchGestureDetector detector = new TouchGestureDetector(RuntimeEnvironment.getApplication(), r);
        send(detector, MotionEvent.ACTION_DOWN, 100);
        wait(20);
        send(detector, MotionEvent.ACTION_UP, 100);
        wait(100);
        send(detector, MotionEvent.ACTION_DOWN, 102);
        wait(20);
        send(detector, MotionEvent.ACTION_UP, 102);
        assertEquals("down up tap double event down up event ", r.log.toString());
    }
}
