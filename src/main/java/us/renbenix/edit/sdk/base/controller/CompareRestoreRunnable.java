/*
 * Undoes the seek-bar preview layout: the GL surface goes back to its show-on-touch listener and
 * is hidden, then it is resized to fit the result bitmap and that bitmap is rendered into it.
 */
package us.renbenix.edit.sdk.base.controller;

final class CompareRestoreRunnable implements Runnable {
    private SeekBarEditController controller;

    CompareRestoreRunnable(SeekBarEditController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.editView.getCompareGLSurfaceView().setGlSurfaceViewDownShowTouchListener();
        controller.editView.getCompareGLSurfaceView().hidePGGLSurfaceView();
        int[] lw = controller.sizeProvider.computeFitSize(controller.imageHolder.result.getWidth(), controller.imageHolder.result.getHeight());
        controller.editView.getCompareGLSurfaceView().setGLSurfaceViewLayoutParam(lw[0], lw[1]);
        controller.renderBitmap(controller.imageHolder.result, null, lw[0], lw[1]);
    }
}
