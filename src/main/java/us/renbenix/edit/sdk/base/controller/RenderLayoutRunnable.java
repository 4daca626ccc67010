/*
 * Runs on the UI thread after the opening plain render succeeds: it sizes the GL surface to the
 * size provider's fitted width and height, shows the surface, and sets its down-hide touch
 * listener.
 */
package us.renbenix.edit.sdk.base.controller;

final class RenderLayoutRunnable implements Runnable {

    private PhotoRenderCallback photoCallback;

    RenderLayoutRunnable(PhotoRenderCallback photoCallback) {
        this.photoCallback = photoCallback;
    }

    public final void run() {
        this.photoCallback.controller.editView.getCompareGLSurfaceView().setGLSurfaceViewLayoutParam(
                this.photoCallback.controller.sizeProvider.getFittedWidth(),
                this.photoCallback.controller.sizeProvider.getFittedHeight());
        this.photoCallback.controller.editView.getCompareGLSurfaceView().showPGGLSurfaceView();
        this.photoCallback.controller.editView.getCompareGLSurfaceView().setGlSurfaceViewDownHideTouchListener();
    }
}
