/*
 * Runs photo setup once per controller. The first run sets hasInit and calls initPhoto; later runs
 * send message 6 so the handler reapplies the open menu or reshows the view.
 */
package us.renbenix.edit.sdk.base.controller;

final class InitPhotoRunnable implements Runnable {

    private PGEditController controller;

    InitPhotoRunnable(PGEditController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        if (!controller.hasInit) {
            controller.hasInit = true;
            controller.initPhoto();
        } else {
            controller.mHandler
                    .sendEmptyMessage(6);
        }
    }
}
