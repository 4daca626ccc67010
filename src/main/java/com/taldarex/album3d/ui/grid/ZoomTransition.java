/*
 * Fades an item in while sliding it from the viewport centre toward its target rect and forward
 * from a depth that grows with its index. At progress 0 the full offset applies; at 1 the offset
 * is zero.
 */
package com.taldarex.album3d.ui.grid;

import android.graphics.Rect;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.taldarex.album3d.glrenderer.GLCanvas;
import com.taldarex.album3d.ui.Viewport;

public final class ZoomTransition extends BaseTransition {
    private int depthStep = 100;
    private Viewport viewport;
    
    public ZoomTransition(Viewport viewport) {
        this.viewport = viewport;
        setInterpolator(new AccelerateDecelerateInterpolator());
        // Replaces the base 1500 ms deceleration with a 500 ms accelerate-decelerate curve.
        setDuration(500);
    }

    @Override
    public final void draw(GLCanvas canvas, int index, Rect target) {
        float dx = (viewport.getCenterX() - target.centerX()) * (1 - progress);
        float dy = (viewport.getCenterY() - target.centerY()) * (1 - progress);
        // Later indices start deeper. Index 3 at progress 0.5 sits 150 units back.
        float dz = depthStep * index * (1 - progress);
        canvas.translate(dx, dy, dz);
        canvas.setAlpha(progress);
    }
}
