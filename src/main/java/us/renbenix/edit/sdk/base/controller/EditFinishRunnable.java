/*
 * Finishes an applied effect step. It shows the new source image, recycles the backup bitmap that
 * the controller kept and clears that reference, then restores the menu view and hides progress.
 * Only after that does it ask the step callback to refresh.
 */
package us.renbenix.edit.sdk.base.controller;

final class EditFinishRunnable implements Runnable {

    private EffectSeekBarController controller;
    private EditStepRefresher callback;

    EditFinishRunnable(EffectSeekBarController effectSeekBarController, EditStepRefresher stepCallback) {
        controller = effectSeekBarController;
        callback = stepCallback;

    }

    @Override
    public final void run() {
        controller.editView.getCompareGLSurfaceView().setImageViewPhoto(controller.imageHolder.source);
        controller.backupBitmap.recycle();
        controller.backupBitmap = null;
        controller.restoreView();
        controller.editView.hideProgress();

        callback.refresh();
    }
}
