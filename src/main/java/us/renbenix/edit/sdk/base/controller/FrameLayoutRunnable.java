/*
 * Posted by FrameEditController.restoreView, so it runs on the UI thread after the preview
 * teardown. It restores the down-show touch listener and hides the GL surface. It then fits the
 * result bitmap's width and height to the view, resizes the surface to that fit, and renders the
 * result at that size.
 */
package us.renbenix.edit.sdk.base.controller;

final class FrameLayoutRunnable implements Runnable {

    private FrameEditController controller;

    FrameLayoutRunnable(FrameEditController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        controller.editView.getCompareGLSurfaceView().setGlSurfaceViewDownShowTouchListener();
        controller.editView.getCompareGLSurfaceView().hidePGGLSurfaceView();
        // computeFitSize returns the width at index 0 and the height at index 1.
        int[] fitSize = controller.sizeProvider.computeFitSize(controller.imageHolder.result.getWidth(), controller.imageHolder.result.getHeight());
        controller.editView.getCompareGLSurfaceView().setGLSurfaceViewLayoutParam(fitSize[0], fitSize[1]);
        controller.renderBitmap(controller.imageHolder.result, null, fitSize[0], fitSize[1]);
    }
}
