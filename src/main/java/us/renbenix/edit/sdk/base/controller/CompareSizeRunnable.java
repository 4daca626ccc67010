/*
 * Runs on the UI thread after the lighting view is restored. It sets the down-show touch listener
 * and hides the GL surface, then fits the result bitmap's width and height through the size
 * provider. It sizes the surface to that fit and renders the result with the plain renderer and no
 * callback.
 */
package us.renbenix.edit.sdk.base.controller;

final class CompareSizeRunnable implements Runnable {

    private LightingMenuController controller;

    CompareSizeRunnable(LightingMenuController controller) {
        this.controller = controller;
    }

    public final void run() {
        this.controller.editView.getCompareGLSurfaceView().setGlSurfaceViewDownShowTouchListener();
        this.controller.editView.getCompareGLSurfaceView().hidePGGLSurfaceView();
        int[] values = this.controller.sizeProvider.computeFitSize(this.controller.imageHolder.result
                .getWidth(), this.controller.imageHolder.result.getHeight());
        this.controller.editView.getCompareGLSurfaceView().setGLSurfaceViewLayoutParam(values[0],
                values[1]);
        this.controller.renderBitmap(this.controller.imageHolder.result, null, values[0],
                values[1]);
    }
}
