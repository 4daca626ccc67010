package us.renbenix.edit.sdk.base.controller;

/**
 * Runs the steps that follow a crop result on the thread it is posted to, ending with the callback
 * once the view is restored.
 */
final class PhotoApplyTask implements Runnable {
    private CropMenuController controller;
    private EditStepRefresher loadCallback;

    /**
     * @param controller   the crop menu controller
     * @param loadCallback the callback notified when the photo has been applied
     */
    PhotoApplyTask(CropMenuController controller, EditStepRefresher loadCallback) {
        this.controller = controller;
        this.loadCallback = loadCallback;
    }

    @Override
    public final void run() {
        // let crop use photo init data
        controller.sizeProvider.fit(controller.imageHolder.source.getWidth(), controller.imageHolder.source.getHeight());

        // set image view layout params
        controller.editView.getCompareGLSurfaceView().setImageViewLayoutParam(controller.sizeProvider.getFittedWidth(),controller.sizeProvider.getFittedHeight());
        // The view gets the new bitmap before the previous one is recycled, so it never holds a
        // recycled bitmap.
        controller.editView.getCompareGLSurfaceView().setImageViewPhoto(controller.imageHolder.source);

        // recycle previous photo
        controller.previousBitmap.recycle();

        // restore
        controller.restoreView();

        // hide progress
        controller.editView.hideProgress();

        // notify callback
        loadCallback.refresh();
    }
}
