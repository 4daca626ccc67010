/*
 * Completes a lighting apply on the UI thread. It shows the new source bitmap, and only after that
 * recycles the replaced bitmap and clears its reference. It then restores the view, hides progress
 * and signals the refresher.
 */
package us.renbenix.edit.sdk.base.controller;

final class ResultPhotoRunnable implements Runnable {

    private LightingMenuController controller;

    private EditStepRefresher callback;

    ResultPhotoRunnable(LightingMenuController controller, EditStepRefresher callback) {
        this.controller = controller;
        this.callback = callback;

    }

    public final void run() {
        this.controller.editView.getCompareGLSurfaceView().setImageViewPhoto(
                this.controller.imageHolder.source);
        this.controller.previousBitmap.recycle();
        this.controller.previousBitmap = null;
        this.controller.restoreView();
        this.controller.editView.hideProgress();
        this.callback.refresh();
    }
}
