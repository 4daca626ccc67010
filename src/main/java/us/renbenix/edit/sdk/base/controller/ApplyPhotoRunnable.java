/*
 * Finishes an edit step on the UI thread: it shows the controller's source bitmap in the compare
 * view, recycles its original bitmap, hides the seek bar, restores the view, hides progress, then
 * signals the refresher.
 */
package us.renbenix.edit.sdk.base.controller;

final class ApplyPhotoRunnable implements Runnable {

    private HslEditController controller;

    private EditStepRefresher callback;

    ApplyPhotoRunnable(HslEditController controller, EditStepRefresher callback) {
        this.controller = controller;
        this.callback = callback;

    }

    @Override
    public final void run() {
        this.controller.editView.getCompareGLSurfaceView().setImageViewPhoto(controller.imageHolder.source);
        this.controller.originalBitmap.recycle();
        this.controller.hideSeekBar();
        this.controller.restoreView();
        this.controller.editView.hideProgress();
        this.callback.refresh();
    }
}
