/*
 * Forwards every click on a main menu view to the controller's menuClick, passing along the
 * clicked view.
 */
package us.renbenix.edit.sdk.base.controller;

import android.view.View;

final class MenuClickListener implements View.OnClickListener {

    private PGEditController controller;

    MenuClickListener(PGEditController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        controller.menuClick(v);
    }
}
