/*
 * Runs on the UI thread once the seek-bar controller's first render succeeds, resizing the compare
 * GL surface to the fitted image size, showing it and switching its touch listener.
 */
package us.renbenix.edit.sdk.base.controller;

final class CompareLayoutRunnable implements Runnable {
    private SeekBarRenderCallback listener;

    CompareLayoutRunnable(SeekBarRenderCallback listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.controller.editView.getCompareGLSurfaceView().setGLSurfaceViewLayoutParam(listener.controller.sizeProvider.getFittedWidth(), listener.controller.sizeProvider.getFittedHeight());
        listener.controller.editView.getCompareGLSurfaceView().showPGGLSurfaceView();
        listener.controller.editView.getCompareGLSurfaceView().setGlSurfaceViewDownHideTouchListener();
    }
}
