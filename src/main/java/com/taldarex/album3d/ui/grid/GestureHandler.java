/*
 * Turns the detector's delayed messages into callbacks on the looper of the thread that builds it,
 * reading the detector's state as it is when the message arrives.
 */
package com.taldarex.album3d.ui.grid;

import android.os.Handler;
import android.os.Message;

// Delivers TouchGestureDetector's timed events: 1 show press, 2 long press, 3 tap timeout.
final class GestureHandler extends Handler {
    private final TouchGestureDetector detector;

    GestureHandler(TouchGestureDetector detector) {
        this.detector = detector;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case TouchGestureDetector.SHOW_PRESS:
                detector.listener.onShowPress(detector.currentDownEvent);
                break;
            case TouchGestureDetector.LONG_PRESS:
                TouchGestureDetector.dispatchLongPress(detector);
                break;
            case TouchGestureDetector.TAP:
                // A tap timeout acts only when a double-tap listener is set and the finger is
                // still down; otherwise the message is dropped.
                if (detector.doubleTapListener != null && detector.stillDown) {
                    TouchGestureDetector.deferTapConfirmation(detector);
                }
                break;
            default:
                // Any other what value fails with an exception.
                throw new RuntimeException("Unknown message " + msg);
        }
    }
}
