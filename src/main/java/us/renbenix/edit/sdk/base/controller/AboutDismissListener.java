/*
 * Click listener that closes the given about dialog when its close button is tapped.
 */
package us.renbenix.edit.sdk.base.controller;

import android.view.View;

final class AboutDismissListener implements View.OnClickListener {
    private AboutDialog dialog;
    AboutDismissListener(AboutDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
