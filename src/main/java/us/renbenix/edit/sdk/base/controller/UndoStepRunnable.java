/*
 * Steps the edit history back one entry, decodes that step's image file and sends it as message 5
 * for the handler to display.
 */
package us.renbenix.edit.sdk.base.controller;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import us.renbenix.edit.sdk.base.session.HistoryItem;

final class UndoStepRunnable implements Runnable {

    private PGEditController controller;

    UndoStepRunnable(PGEditController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        // Locks the controller so step reads do not interleave with the redo loader.
        synchronized (controller) {
            HistoryItem historyItem = controller.mStepManager.undo();
            // If undo returns null, there is no step to go back to, so no message is sent and the
            // view stays as it is.
            if (historyItem != null) {
                Bitmap currentStepBitmap = BitmapFactory
                        .decodeFile(historyItem.getPath());
                controller.mHandler.obtainMessage(5,
                        currentStepBitmap).sendToTarget();// 发消息刷新当前界面的bitmap
            }
        }
    }
}
