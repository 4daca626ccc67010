/*
 * Handles a click on an effect item in the third-level list: it previews the tapped effect, then
 * scrolls that list so the item, found by its index in the container, is centered.
 */
package us.renbenix.edit.sdk.base.controller;

import android.view.View;

final class EffectItemClickListener implements View.OnClickListener {

    private LightingMenuController controller;

    EffectItemClickListener(LightingMenuController controller) {
        this.controller = controller;
    }

    public final void onClick(View effectView) {
        this.controller.applyEffect(effectView);
        this.controller.editView.getThirdHorizontalLayout().smoothScrollItemToCenter(
                this.controller.editView.getThirdHorizontalLayout().getLinearContainer().indexOfChild(effectView));
    }
}
