/*
 * Runs the owner's prepareEffect with the history and refresher stored in the given
 * EditRenderAction, which posts this runnable to the UI thread.
 */
package us.renbenix.edit.sdk.base.controller;

final class RenderEffectRunnable implements Runnable {

    private EditRenderAction renderAction;

    RenderEffectRunnable(EditRenderAction renderAction) {
        this.renderAction = renderAction;
    }

    @Override
    public final void run() {
        renderAction.owner.prepareEffect(renderAction.saver,
                renderAction.callback);
    }
}
