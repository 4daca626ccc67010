/*
 * Finishes applying a seek-bar edit on the UI thread: it shows the new source, then recycles the
 * replaced bitmap, closes the editing view, hides progress and refreshes the edit steps.
 */
package us.renbenix.edit.sdk.base.controller;

final class PhotoUpdateRunnable implements Runnable {
    private SeekBarEditController controller;
    private EditStepRefresher refresher;

    PhotoUpdateRunnable(SeekBarEditController controller, EditStepRefresher refresher) {
        this.controller = controller;
        this.refresher = refresher;
    }

    @Override
    public void run() {
        controller.editView.getCompareGLSurfaceView().setImageViewPhoto(controller.imageHolder.source);
        controller.originalBitmap.recycle();
        controller.originalBitmap = null;
        controller.restoreView();
        controller.editView.hideProgress();
        refresher.refresh();
    }
}
