/*
 * UI-thread failure reaction for SaveCallback: hides the owner's progress indicator and shows the
 * make-photo failure toast.
 */
package us.renbenix.edit.sdk.base.controller;

final class SaveFailRunnable implements Runnable {

    private SaveCallback callback;

    SaveFailRunnable(SaveCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.owner.editView.hideProgress();
        callback.owner.editView.toastMakePhotoFail(callback.owner.appContext);
    }
}
