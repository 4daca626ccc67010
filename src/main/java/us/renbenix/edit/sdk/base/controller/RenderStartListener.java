/*
 * Completion callback for the source render started by showSecondMenu. On success it posts
 * ShowPreviewViewRunnable to the UI thread to size and show the GL surface. Failure is ignored.
 */
package us.renbenix.edit.sdk.base.controller;

import us.renbenix.edit.sdk.base.render.EditTaskCallback;

final class RenderStartListener implements EditTaskCallback {
    final TiltShiftEditController controller;

    RenderStartListener(TiltShiftEditController controller) {
        this.controller = controller;
    }

    @Override
    public final void onSuccess() {
        controller.activity.runOnUiThread(new ShowPreviewViewRunnable(this));
    }

    @Override
    public final void onFailure() {
    }
}
