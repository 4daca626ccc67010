/*
 * Handles a click on an effect listed directly in the second menu, used when only one lighting
 * package exists: it previews the tapped effect and scrolls that list to center the item.
 */
package us.renbenix.edit.sdk.base.controller;

import android.view.View;

final class SecondEffectItemClickListener implements View.OnClickListener {

    private LightingMenuController controller;

    SecondEffectItemClickListener(LightingMenuController controller) {
        this.controller = controller;
    }

    public final void onClick(View effectView) {
        this.controller.applyEffect(effectView);
        this.controller.editView.getSecondHorizontalLayout().smoothScrollItemToCenter(
                this.controller.editView.getSecondHorizontalLayout().getLinearContainer().indexOfChild(effectView));
    }
}
