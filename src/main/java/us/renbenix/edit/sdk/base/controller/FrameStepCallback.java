/*
 * Completion hook for the frame menu's first render. On success it queues FrameCompareRunnable
 * through runOnUiThread, because that runnable changes views; on failure it does nothing.
 */
package us.renbenix.edit.sdk.base.controller;

import us.renbenix.edit.sdk.base.render.EditTaskCallback;

final class FrameStepCallback implements EditTaskCallback {

    final FrameEditController frameController;

    FrameStepCallback(FrameEditController frameEditController) {
        frameController = frameEditController;
    }

    @Override
    public final void onSuccess() {
        frameController.activity.runOnUiThread(new FrameCompareRunnable(this));
    }

    @Override
    public final void onFailure() {

    }
}
