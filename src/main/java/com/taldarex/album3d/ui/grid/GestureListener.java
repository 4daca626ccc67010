package com.taldarex.album3d.ui.grid;

import android.view.MotionEvent;

// Callbacks of TouchGestureDetector.
public interface GestureListener {
    boolean onDown(MotionEvent e);

    void onShowPress(MotionEvent e);

    void onLongPress(MotionEvent e);

    boolean onSingleTapUp(MotionEvent e);

    /**
     * PageGridView adds distanceY straight to its scroll position.
     */
    boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

    // A scroll that ended without a fling; the offset since the last onScroll.
    boolean onScrollEnd(float distanceX, float distanceY);

    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

    /**
     * Called when the finger lifts; PageGridView clears its press highlight here.
     */
    void onUp();
}
