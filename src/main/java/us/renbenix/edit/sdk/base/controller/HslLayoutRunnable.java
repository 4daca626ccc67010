/*
 * Posted from HslEditController.restoreView, so it runs later on the UI thread. It restores the
 * down-show touch listener and hides the GL surface. It then fits the result bitmap's width and
 * height to the view, resizes the surface to that fit, and renders the result there.
 */
package us.renbenix.edit.sdk.base.controller;

final class HslLayoutRunnable implements Runnable {

    private HslEditController controller;

    HslLayoutRunnable(HslEditController hslEditController) {
        controller = hslEditController;
    }

    @Override
    public final void run() {
        controller.editView.getCompareGLSurfaceView().setGlSurfaceViewDownShowTouchListener();
        controller.editView.getCompareGLSurfaceView().hidePGGLSurfaceView();
        int[] fitSize = controller.sizeProvider.computeFitSize(controller.imageHolder.result.getWidth(), controller.imageHolder.result
                .getHeight());
        controller.editView.getCompareGLSurfaceView().setGLSurfaceViewLayoutParam(fitSize[0], fitSize[1]);
        controller.renderBitmap(controller.imageHolder.result, null, fitSize[0], fitSize[1]);
    }
}
