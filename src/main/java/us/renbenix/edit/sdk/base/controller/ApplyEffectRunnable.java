/*
 * When run, calls prepareEffect on the controller held by the given TiltShiftRenderTask, passing
 * that task's edit data and callback.
 */
package us.renbenix.edit.sdk.base.controller;

final class ApplyEffectRunnable implements Runnable {

    private TiltShiftRenderTask renderArgs;

    ApplyEffectRunnable(TiltShiftRenderTask creator) {
        this.renderArgs = creator;
    }

    @Override
    public final void run() {
        renderArgs.controller.prepareEffect(renderArgs.editData,
                renderArgs.callback);
    }
}
