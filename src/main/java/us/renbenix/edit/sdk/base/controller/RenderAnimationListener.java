/*
 * Completion callback for the preview render started by message 1. It schedules message 2, which
 * fades out the result view, and makes sure that happens at least 400 ms after the render began.
 */
package us.renbenix.edit.sdk.base.controller;

import us.renbenix.edit.sdk.base.render.EditTaskCallback;

final class RenderAnimationListener implements EditTaskCallback {
    private ControllerHandler handler;
    private long startTime;

    RenderAnimationListener(ControllerHandler handler, long startTime) {
        this.handler = handler;
        this.startTime = startTime;
    }

    @Override
    public final void onSuccess() {
        long end = System.currentTimeMillis();
        // keep the result view visible for at least 400 ms
        if (end - startTime < 400L) {
            // Example: if the render took 150 ms, message 2 is sent with a delay of 250 ms so the
            // total is 400 ms.
            handler.controller.handler.sendEmptyMessageDelayed(2, 400L - (end - startTime));
        } else {
            handler.controller.handler.sendEmptyMessage(2);
        }
    }

    @Override
    public final void onFailure() {
        handler.controller.handler.sendEmptyMessage(2);
    }
}
