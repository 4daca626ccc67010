/*
 * Opens an effect package. It stores the package info from the view tag and replaces the
 * second-level menus with a third-level strip of the package's effects, anchored at the tapped
 * view. It then shows the back control and marks the second menu open. It also records the tapped
 * package's type mask so EffectClickListener can light it when an effect is chosen.
 */
package us.renbenix.edit.sdk.base.controller;

import android.view.View;

import java.util.List;

import us.renbenix.edit.sdk.core.PGEditCoreAPI;
import us.renbenix.edit.sdk.core.model.PGEftDispInfo;
import us.renbenix.edit.sdk.core.model.PGEftPkgDispInfo;

final class PackageClickListener implements View.OnClickListener {

    private EffectSeekBarController controller;

    PackageClickListener(EffectSeekBarController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        controller.pkgInfo = (PGEftPkgDispInfo) view.getTag();
        controller.hideSecondMenus();
        controller.resetSecondBottomLayout();
        List<PGEftDispInfo> effects = PGEditCoreAPI.loadEffects(controller.pkgInfo.eft_pkg_key);
        controller.editView.addThirdEffectChildViews(effects, 0, controller.secondMenuClickListener, controller.valueSeekClickListener, "pg_sdk_edit_effect_scroll", view, controller.effectAnchorView);
        controller.showEffectBack();
        controller.secondMenuOpen = true;
        controller.secondaryMaskView = controller.editView.getEffectTypeMask(view);
    }
}
