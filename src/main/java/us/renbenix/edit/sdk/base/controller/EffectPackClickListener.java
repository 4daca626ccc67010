/*
 * Opens a lighting package when its item is tapped. The package info is read from the view's tag,
 * any visible compare view is hidden, the back control is shown and the second menu is animated
 * away, then the package's effects are loaded and added as third-level items.
 */
package us.renbenix.edit.sdk.base.controller;

import android.view.View;

import java.util.List;

import us.renbenix.edit.sdk.core.PGEditCoreAPI;
import us.renbenix.edit.sdk.core.model.PGEftPkgDispInfo;

final class EffectPackClickListener implements View.OnClickListener {

    private LightingMenuController controller;

    EffectPackClickListener(LightingMenuController controller) {
        this.controller = controller;
    }

    public final void onClick(View eftPackageView) {
        if (controller.editView.getCompareGLSurfaceView().getImageView().getVisibility() == View.VISIBLE) {
            this.controller.editView.getCompareGLSurfaceView().hideCompareView();
        }
        this.controller.currentPackage = ((PGEftPkgDispInfo) eftPackageView.getTag());
        this.controller.showEffectBack();
        this.controller.hideSecondMenus();
        List effectInfos = PGEditCoreAPI.loadEffects(this.controller.currentPackage.eft_pkg_key);
        this.controller.editView.addThirdEffectChildViews(effectInfos, 0.0F,
                this.controller.effectClickListener, this.controller.valueClickListener,
                "pg_sdk_edit_effect_scroll", eftPackageView, null);
        // randomMode marks that an effect list is open, which closeMenu uses to go back to the
        // package list instead of closing.
        this.controller.randomMode = true;
    }
}
