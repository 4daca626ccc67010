/*
 * UI-thread reaction to a failed photo render: hides the owner's progress indicator and shows the
 * make-photo failure toast.
 */
package us.renbenix.edit.sdk.base.controller;

final class MakePhotoFailRunnable implements Runnable {

    private MakePhotoCallback callback;

    MakePhotoFailRunnable(MakePhotoCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.owner.editView.hideProgress();
        callback.owner.editView.toastMakePhotoFail(callback.owner.appContext);
    }
}
