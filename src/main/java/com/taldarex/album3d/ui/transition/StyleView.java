/*
 * Hosts the scheduler in the GL view tree. Each layout passes the view size to the scheduler, and
 * each frame asks it to render and invalidates again whenever it reports a change, which keeps
 * animations advancing frame by frame.
 */
package com.taldarex.album3d.ui.transition;

import com.taldarex.album3d.glrenderer.GLCanvas;
import com.taldarex.album3d.ui.GLView;

/**
 * 样式承载页面
 */
public final class StyleView extends GLView {

    private StyleScheduler styleScheduler;

    public StyleView(StyleScheduler scheduler) {
        styleScheduler = scheduler;
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Runs on every layout, and each call restarts the loader's cycle through its setSize.
        styleScheduler.setSize(getWidth(), getHeight());
    }

    @Override
    protected final void render(GLCanvas canvas) {
        if (styleScheduler.render(canvas)) {
            invalidate();
        }
    }
}
