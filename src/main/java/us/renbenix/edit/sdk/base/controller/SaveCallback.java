/*
 * Callback for a render that writes to photoPath. Success hands the path, history and refresher to
 * the owner's loadAndApply. Failure posts SaveFailRunnable to the UI thread, which hides progress
 * and shows the make-photo failure toast.
 */
package us.renbenix.edit.sdk.base.controller;

import us.renbenix.edit.sdk.base.render.EditTaskCallback;
import us.renbenix.edit.sdk.base.session.EditHistory;

final class SaveCallback implements EditTaskCallback {

    final BaseEditController owner;

    private String photoPath;

    private EditHistory saver;

    private EditStepRefresher callback;

    SaveCallback(BaseEditController owner, String photoPath,
                 EditHistory saver, EditStepRefresher callback) {
        this.owner = owner;
        this.photoPath = photoPath;
        this.saver = saver;
        this.callback = callback;
    }

    @Override
    public final void onSuccess() {
        owner.loadAndApply(this.photoPath, saver, callback);
    }

    @Override
    public final void onFailure() {
        owner.activity.runOnUiThread(new SaveFailRunnable(this));
    }
}
