/*
 * Posted by restoreView to the compare image view. It puts back the compare surface's down-show
 * touch listener, hides the GL surface, and resizes that surface to fit the result image before
 * rendering the image into it.
 */
package us.renbenix.edit.sdk.base.controller;

final class ResetPreviewRunnable implements Runnable {
    private TiltShiftEditController controller;

    ResetPreviewRunnable(TiltShiftEditController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        controller.editView.getCompareGLSurfaceView().setGlSurfaceViewDownShowTouchListener();
        controller.editView.getCompareGLSurfaceView().hidePGGLSurfaceView();

        // computeFitSize returns a {width, height} pair. The same pair sizes the layout and the
        // render, so the two always match.
        int[] rects = controller.sizeProvider.computeFitSize(controller.imageHolder.result.getWidth(), controller.imageHolder.result.getHeight());
        controller.editView.getCompareGLSurfaceView().setGLSurfaceViewLayoutParam(rects[0], rects[1]);
        controller.renderBitmap(controller.imageHolder.result, null, rects[0], rects[1]);
    }
}
