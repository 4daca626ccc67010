package com.taldarex.album3d.ui;

import android.view.MotionEvent;

import com.taldarex.album3d.glrenderer.GLCanvas;

/**
 * A component drawn by the GL layer. Its host view lays it out, renders it each frame and hands
 * it the touch events; invalidate() asks the host for another frame.
 */
public class GLView {
    private int left, top, right, bottom;
    /**
     * Null until a host is set; invalidate() does nothing until then.
     */
    GLRootView root;

    public GLView() {
    }

    public final void layout(int left, int top, int right, int bottom) {
        // changed lets subclasses skip work when the bounds stayed the same; onLayout is called
        // either way.
        boolean changed = this.left != left || this.top != top
                || this.right != right || this.bottom != bottom;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        // Fields are set first, so getWidth() and getHeight() already give the new size inside
        // onLayout.
        onLayout(changed, left, top, right, bottom);
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    protected void render(GLCanvas canvas) {
    }

    protected boolean onTouch(MotionEvent event) {
        return false;
    }

    public int getWidth() {
        return right - left;
    }

    public int getHeight() {
        return bottom - top;
    }

    public void invalidate() {
        if (root != null) {
            root.requestRender();
        }
    }
}
