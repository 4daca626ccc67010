/*
 * UI-thread reaction when the rendered photo cannot be added to history. It hides progress and
 * shows the storage toast, passing whether external storage is present.
 */
package us.renbenix.edit.sdk.base.controller;

import us.renbenix.edit.sdk.base.PGEditTools;

final class MakePhotoSdCardFailRunnable implements Runnable {

    private MakePhotoCallback callback;

    MakePhotoSdCardFailRunnable(MakePhotoCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.owner.editView.hideProgress();
        callback.owner.editView.toastFailForSdCard(callback.owner.appContext,
                PGEditTools.hasSD());
    }
}
