package us.renbenix.edit.sdk.base.controller;

import us.renbenix.edit.sdk.base.render.RenderListener;

/**
 * After the first full-size render, switches display to the GL view on the UI thread.
 */
final class FrameStepCallback implements RenderListener {

    final FrameEditController frameController;

    FrameStepCallback(FrameEditController frameEditController) {
        frameController = frameEditController;
    }

    @Override
    public final void onRenderFinished() {
        // Render callbacks may run off the UI thread, so view changes are posted.
        frameController.activity.runOnUiThread(new FrameCompareRunnable(this));
    }

    @Override
    public final void onRenderFailed() {

    }
}
