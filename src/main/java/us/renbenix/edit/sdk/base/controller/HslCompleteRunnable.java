/*
 * Posted when the HSL check finishes; it stops the render controller held by the action.
 */
package us.renbenix.edit.sdk.base.controller;

final class HslCompleteRunnable implements Runnable {

    private HslEffectAction hslAction;

    HslCompleteRunnable(HslEffectAction hslAction) {
        this.hslAction = hslAction;
    }

    @Override
    public final void run() {
        this.hslAction.renderController.stop();
    }
}
