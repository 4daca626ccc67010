package us.renbenix.edit.sdk.base.controller;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import us.renbenix.edit.sdk.base.session.HistoryItem;

/**
 * Decodes the next history step for redo and hands it to message 5.
 */
final class RedoStepRunnable implements Runnable {

    private PGEditController controller;

    RedoStepRunnable(PGEditController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        // Uses the same lock as the undo loader.
        synchronized (controller) {
            // Null means there is no step to redo; then no message is sent.
            HistoryItem historyItem = controller.mStepManager.redo();
            if (historyItem != null) {
                // A null decode result is passed on to message 5 unchecked.
                Bitmap lastStepBitmap = BitmapFactory.decodeFile(historyItem
                        .getPath());
                controller.mHandler.obtainMessage(5,
                        lastStepBitmap).sendToTarget();// 发消息刷新当前界面的bitmap
            }
        }
    }

}
