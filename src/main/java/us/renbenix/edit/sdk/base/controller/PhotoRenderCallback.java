/*
 * Render callback for the plain preview drawn when the lighting menu opens: on success it posts
 * RenderLayoutRunnable to the UI thread, and it ignores failure.
 */
package us.renbenix.edit.sdk.base.controller;

import us.renbenix.edit.sdk.base.render.EditTaskCallback;

final class PhotoRenderCallback implements EditTaskCallback {

     final LightingMenuController controller;

     PhotoRenderCallback(LightingMenuController controller) {
        this.controller = controller;
    }

    public final void onSuccess() {
        this.controller.activity.runOnUiThread(new RenderLayoutRunnable(this));
    }

    public final void onFailure() {
    }
}
