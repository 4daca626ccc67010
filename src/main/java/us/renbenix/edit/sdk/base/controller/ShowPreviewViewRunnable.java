/*
 * UI-thread step after the menu's first render. It sizes the GL surface to the fitted preview
 * size, shows it and installs the down-hide touch listener.
 */
package us.renbenix.edit.sdk.base.controller;

final class ShowPreviewViewRunnable implements Runnable {
    private RenderStartListener owner;

    ShowPreviewViewRunnable(RenderStartListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Uses the same fitted width and height that showSecondMenu rendered at.
        owner.controller.editView.getCompareGLSurfaceView().setGLSurfaceViewLayoutParam(owner.controller.sizeProvider.getFittedWidth(), owner.controller.sizeProvider.getFittedHeight());
        owner.controller.editView.getCompareGLSurfaceView().showPGGLSurfaceView();
        owner.controller.editView.getCompareGLSurfaceView().setGlSurfaceViewDownHideTouchListener();
    }
}
