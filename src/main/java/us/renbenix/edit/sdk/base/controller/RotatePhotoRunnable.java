/*
 * Updates the UI on the UI thread after a rotation is applied, then recycles the replaced bitmap.
 */
package us.renbenix.edit.sdk.base.controller;

final class RotatePhotoRunnable implements Runnable {
    private RotateEditController controller;
    private EditStepRefresher refresher;

    RotatePhotoRunnable(RotateEditController controller, EditStepRefresher refresher) {
        this.controller = controller;
        this.refresher = refresher;
    }

    @Override
    public void run() {
        // Refits to the new source's dimensions, since a quarter turn swaps width and height, and
        // resizes the image view before showing it.
        controller.sizeProvider.fit(controller.imageHolder.source.getWidth(), controller.imageHolder.source.getHeight());
        controller.editView.getCompareGLSurfaceView().setImageViewLayoutParam(controller.sizeProvider.getFittedWidth(), controller.sizeProvider.getFittedHeight());
        controller.editView.getCompareGLSurfaceView().setImageViewPhoto(controller.imageHolder.source);
        controller.restoreView();
        controller.editView.hideProgress();
        refresher.refresh();
        controller.originalBitmap.recycle();
        controller.originalBitmap = null;
    }
}
