/*
 * Render-queue task created by startEffect. It carries the controller, the edit history and the
 * refresher, and when the queue runs it, it hands itself to ApplyEffectRunnable on the UI thread.
 */
package us.renbenix.edit.sdk.base.controller;

import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.base.session.EditHistory;

final class TiltShiftRenderTask extends PGRendererMethod {
    final TiltShiftEditController controller;
    final EditHistory editData;
    final EditStepRefresher callback;

    TiltShiftRenderTask(TiltShiftEditController controller, EditHistory editData, EditStepRefresher callback) {
        this.controller = controller;
        this.editData = editData;
        this.callback = callback;
    }

    @Override
    public final void rendererAction() {
        controller.activity.runOnUiThread(new ApplyEffectRunnable(this));
    }
}
