/*
 * Runs on the UI thread once the frame menu's first render succeeds. It sizes the GL surface to
 * the fitted width and height, shows it, and installs the down-hide touch listener.
 */
package us.renbenix.edit.sdk.base.controller;

final class FrameCompareRunnable implements Runnable {

    private FrameStepCallback callback;

    FrameCompareRunnable(FrameStepCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.frameController.editView.getCompareGLSurfaceView().setGLSurfaceViewLayoutParam(callback.frameController.sizeProvider.getFittedWidth(),
                callback.frameController.sizeProvider.getFittedHeight());
        callback.frameController.editView.getCompareGLSurfaceView().showPGGLSurfaceView();
        callback
                .frameController.editView.getCompareGLSurfaceView().setGlSurfaceViewDownHideTouchListener();
    }
}
