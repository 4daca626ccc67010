/*
 * Reports the first seek-bar render: on success it posts CompareLayoutRunnable to the UI thread to
 * show the GL surface, and failures are ignored.
 */
package us.renbenix.edit.sdk.base.controller;

import us.renbenix.edit.sdk.base.render.EditTaskCallback;

final class SeekBarRenderCallback implements EditTaskCallback {
    final SeekBarEditController controller;

    SeekBarRenderCallback(SeekBarEditController controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess() {
        controller.activity.runOnUiThread(new CompareLayoutRunnable(this));
    }

    @Override
    public void onFailure() {

    }
}
