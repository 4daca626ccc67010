/*
 * Bridges save completion to the controller's handler. Success sends message 7, which finishes
 * through savePhotoSuccessFinish; failure sends 8, which hides progress and shows a toast.
 */
package us.renbenix.edit.sdk.base.controller;

import us.renbenix.edit.sdk.base.render.EditTaskCallback;

final class SaveResultCallback implements EditTaskCallback {

    private PGEditController controller;

    SaveResultCallback(PGEditController controller) {
        this.controller = controller;
    }

    @Override
    public final void onSuccess() {
        this.controller.mHandler
                .sendEmptyMessage(7);
    }

    @Override
    public final void onFailure() {
        this.controller.mHandler.sendEmptyMessage(8);
    }

}
