/*
 * Completes an applied frame on the UI thread. It displays the new source and recycles the
 * pre-edit bitmap saved in originalBitmap, clearing the field. It then restores the view, hides
 * progress, and only then asks the step callback to refresh.
 */
package us.renbenix.edit.sdk.base.controller;

final class FrameFinishRunnable implements Runnable {

    private FrameEditController controller;

    private EditStepRefresher callback;

    FrameFinishRunnable(FrameEditController frameEditController, EditStepRefresher stepCallback) {
        controller = frameEditController;
        callback = stepCallback;
    }

    @Override
    public final void run() {
        //设置应用结果
        controller.editView.getCompareGLSurfaceView().setImageViewPhoto(controller.imageHolder.source);

        controller.originalBitmap.recycle();
        controller.originalBitmap = null;
        controller.restoreView();
        controller.editView.hideProgress();

        callback.refresh();
    }
}
