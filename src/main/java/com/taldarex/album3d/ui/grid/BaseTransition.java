/*
 * Base for per-item transitions driven by Animation. onProgress() stores the interpolated fraction
 * in progress, which subclasses read in draw() to place each item.
 */
package com.taldarex.album3d.ui.grid;

import android.graphics.Rect;
import android.view.animation.DecelerateInterpolator;

import com.taldarex.album3d.anim.Animation;
import com.taldarex.album3d.glrenderer.GLCanvas;

public abstract class BaseTransition extends Animation {
    protected float progress;

    public BaseTransition() {
        this.progress = 0;
        // These are defaults of a strong deceleration over 1500 ms; a subclass constructor can
        // replace both.
        setInterpolator(new DecelerateInterpolator(4));
        setDuration(1500);
    }

    @Override
    protected final void onProgress(float f) {
        this.progress = f;
    }

    public abstract void draw(GLCanvas canvas, int index, Rect target);
}
