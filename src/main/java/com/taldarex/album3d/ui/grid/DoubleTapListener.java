package com.taldarex.album3d.ui.grid;

// Double-tap callbacks of TouchGestureDetector: the second down, then each event until its up.
public interface DoubleTapListener {
    /**
     * No event is passed; implementations keep their own touch state.
     */
    boolean onDoubleTap();

    boolean onDoubleTapEvent();
}
