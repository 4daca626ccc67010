/*
 * On success of the HSL menu's first render, queues HslCompareRunnable on the activity's UI thread
 * so the GL surface is shown. Failures are ignored.
 */
package us.renbenix.edit.sdk.base.controller;

import us.renbenix.edit.sdk.base.render.EditTaskCallback;

final class HslStepCallback implements EditTaskCallback {

    final HslEditController hslController;

    HslStepCallback(HslEditController editController) {
        hslController = editController;
    }

    @Override
    public final void onSuccess() {
        hslController.activity.runOnUiThread(new HslCompareRunnable(this));
    }

    @Override
    public final void onFailure() {

    }
}
