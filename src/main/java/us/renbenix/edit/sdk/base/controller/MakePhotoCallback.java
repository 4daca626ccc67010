/*
 * Completion callback for a photo render written to photoPath. On success it decodes the file at
 * the size provider's maximum dimension, records it in the edit history and passes it to the
 * owner's applyResultBitmap. If the history rejects the bitmap, or the render fails, a runnable on
 * the UI thread hides progress and shows the storage or make-photo failure toast.
 */
package us.renbenix.edit.sdk.base.controller;

import android.graphics.Bitmap;

import us.renbenix.edit.sdk.base.PGEditTools;
import us.renbenix.edit.sdk.base.render.EditTaskCallback;
import us.renbenix.edit.sdk.base.session.EditHistory;

final class MakePhotoCallback implements EditTaskCallback {

    private EditHistory saver;

    private EditStepRefresher callback;

    private String photoPath;

    final TiltShiftEditController owner;

    MakePhotoCallback(TiltShiftEditController owner, String photoPath, EditHistory saver, EditStepRefresher callback) {
        this.owner = owner;
        this.photoPath = photoPath;
        this.saver = saver;
        this.callback = callback;
    }

    @Override
    public final void onSuccess() {
        Bitmap tempBitmap = PGEditTools.getBitmap(this.photoPath,
                owner.sizeProvider.getMaxDimension());
        // addBitmap returning false is treated as a storage failure.
        if (saver.addBitmap(tempBitmap, this.photoPath)) {
            owner.applyResultBitmap(tempBitmap, callback);
        } else {
            owner.activity.runOnUiThread(new MakePhotoSdCardFailRunnable(this));
        }
    }

    @Override
    public final void onFailure() {
        owner.activity.runOnUiThread(new MakePhotoFailRunnable(this));
    }
}
