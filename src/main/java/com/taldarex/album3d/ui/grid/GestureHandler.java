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
            case 1:
                detector.listener.onShowPress(detector.currentDownEvent);
                break;
            case 2:
                TouchGestureDetector.dispatchLongPress(detector);
                break;
            case 3:
                if (detector.doubleTapListener != null && detector.stillDown) {
                    TouchGestureDetector.deferTapConfirmation(detector);
                }
                break;
            default:
                throw new RuntimeException("Unknown message " + msg);
        }
    }
}
