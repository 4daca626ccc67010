/*
 * Renderer method that, when rendererAction fires, moves to the owner's UI thread and runs the
 * owner's prepareEffect with the stored history and refresher through RenderEffectRunnable.
 */
package us.renbenix.edit.sdk.base.controller;

import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.base.session.EditHistory;

final class EditRenderAction extends PGRendererMethod {

    final BaseEditController owner;

    final EditHistory saver;

    final EditStepRefresher callback;

    EditRenderAction(BaseEditController owner, EditHistory stepSaver,
                     EditStepRefresher refresher) {
        this.owner = owner;
        this.saver = stepSaver;
        this.callback = refresher;
    }

    @Override
    public final void rendererAction() {
        owner.activity.runOnUiThread(new RenderEffectRunnable(this));
    }

}
