package us.renbenix.edit.sdk.base.controller;

import android.graphics.Bitmap;
import android.os.Message;

import us.renbenix.edit.sdk.base.PGEditTools;

/**
 * Worker-thread load of the source photo; every UI change goes through the handler.
 */
final class LoadPhotoRunnable implements Runnable {

    private PGEditController controller;

    LoadPhotoRunnable(PGEditController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        // With no path set, nothing is loaded and no message is sent, so no progress is cleared.
        if (this.controller.mPhotoPath == null) {
            return;
        }

        Bitmap tempBitmap = PGEditTools.getBitmap(this.controller.mPhotoPath,
                this.controller.mPhotoSizeManager.getMaxDimension());
        // A photo that could not be decoded is not saved; it is reported by message 4 below.
        if (tempBitmap != null && !this.controller.mStepManager.addBitmap(
                tempBitmap, this.controller.mPhotoPath)) {
            this.controller.mHandler
                    .sendEmptyMessage(1);
            return;
        }

        if (tempBitmap != null) {
            // source stays unchanged for display, while result is a separate mutable
            // ARGB_8888 copy for rendering.
            this.controller.mBitmapManager.source = tempBitmap;

            this.controller.mBitmapManager.result = tempBitmap.copy(
                    Bitmap.Config.ARGB_8888, true);
            // 3 is sent before 2, so the image view shows before GL setup starts.
            this.controller.mHandler
                    .sendEmptyMessage(3);
            Message msg = this.controller.mHandler.obtainMessage(
                    2,
                    controller.mBitmapManager.result);
            msg.sendToTarget();
        } else {
            this.controller.mHandler
                    .sendEmptyMessage(4);
        }
    }
}
