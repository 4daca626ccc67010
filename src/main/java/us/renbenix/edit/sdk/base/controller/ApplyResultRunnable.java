/*
 * Runs on the UI thread after applyResultBitmap swaps in a new source bitmap. It shows that bitmap
 * in the compare view, recycles the replaced one, tears down the tilt-shift menu, hides the
 * progress indicator and then refreshes the caller's edit step.
 */
package us.renbenix.edit.sdk.base.controller;

final class ApplyResultRunnable implements Runnable {
    private TiltShiftEditController controller;
    private EditStepRefresher callback;

    ApplyResultRunnable(TiltShiftEditController editController, EditStepRefresher callback) {
        this.controller = editController;
        this.callback = callback;
    }

    @Override
    public final void run() {
        controller.editView.getCompareGLSurfaceView().setImageViewPhoto(controller.imageHolder.source);
        controller.previousBitmap.recycle();
        controller.previousBitmap = null;
        controller.restoreView();
        controller.editView.hideProgress();
        callback.refresh();
    }
}
