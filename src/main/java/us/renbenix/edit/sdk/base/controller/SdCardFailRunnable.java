/*
 * UI-thread runnable that hides the controller's progress indicator and shows the storage failure
 * toast, passing whether external storage is currently available.
 */
package us.renbenix.edit.sdk.base.controller;

import us.renbenix.edit.sdk.base.PGEditTools;

final class SdCardFailRunnable implements Runnable {

    private BaseEditController controller;

    SdCardFailRunnable(BaseEditController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        controller.editView.hideProgress();
        controller.editView.toastFailForSdCard(controller.appContext,
                PGEditTools.hasSD());
    }
}
