/*
 * Maps a tapped rotate menu item, read from the view's tag, to the matching turn or flip on the
 * controller's rotate view.
 */
package us.renbenix.edit.sdk.base.controller;

import android.view.View;

import us.renbenix.edit.sdk.base.bean.PGEditMenuBean;
import us.renbenix.edit.sdk.base.tool.EffectVariant;

final class RotateClickListener implements View.OnClickListener {
    private RotateEditController controller;

    RotateClickListener(RotateEditController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        PGEditMenuBean pgEditMenuBean = (PGEditMenuBean) v.getTag();
        // Each tap changes the rotate view's state directly; effects other than these four are
        // ignored.
        if (pgEditMenuBean.getEffect() == EffectVariant.rotateY) {
            controller.rotateView.rotateY();
        } else if (pgEditMenuBean.getEffect() == EffectVariant.rotateX) {
            controller.rotateView.rotateX();
        } else if (pgEditMenuBean.getEffect() == EffectVariant.rotateRight) {
            controller.rotateView.rotateRight();
        } else if (pgEditMenuBean.getEffect() == EffectVariant.rotateLeft) {
            controller.rotateView.rotateLeft();
        }
    }
}
