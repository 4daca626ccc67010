package us.renbenix.edit.sdk.base.controller;

import us.renbenix.edit.sdk.base.render.RenderListener;

/**
 * After the first full-size render, moves display to the GL view on the UI thread.
 */
final class HslStepCallback implements RenderListener {

    final HslEditController hslController;

    HslStepCallback(HslEditController editController) {
        hslController = editController;
    }

    @Override
    public final void onRenderFinished() {
        hslController.activity.runOnUiThread(new HslCompareRunnable(this));
    }

    @Override
    public final void onRenderFailed() {

    }
}
