/*
 * Runs on the UI thread once the HSL menu's first render succeeds. It sizes the GL surface to the
 * fitted width and height, shows it, and installs the down-hide touch listener.
 */
package us.renbenix.edit.sdk.base.controller;

final class HslCompareRunnable implements Runnable {

    private HslStepCallback callback;

    HslCompareRunnable(HslStepCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.hslController.editView.getCompareGLSurfaceView().setGLSurfaceViewLayoutParam(
                callback.hslController.sizeProvider.getFittedWidth(), callback.hslController.sizeProvider.getFittedHeight());
        callback.hslController.editView.getCompareGLSurfaceView().showPGGLSurfaceView();
        callback.hslController
                .editView.getCompareGLSurfaceView().setGlSurfaceViewDownHideTouchListener();
    }
}
