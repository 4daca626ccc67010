/*
 * Handles a tap on a tilt-shift menu item. It records the previous effect and the clicked bean's
 * current strength and geometry so a later cancel can restore them, then resets the live bean to
 * the item's preview GPU command. For round and line, it attaches the drag overlay, opens the
 * strength seek bar and leaves the item pending until confirm. For none, it renders the plain
 * preview and selects the item at once.
 */
package us.renbenix.edit.sdk.base.controller;

import android.view.View;

import us.renbenix.edit.sdk.base.bean.PGEditTiltShiftMenuBean;
import us.renbenix.edit.sdk.base.tool.EffectVariant;
import us.renbenix.edit.sdk.base.view.IMenuItemView;

final class TiltShiftItemClickListener implements View.OnClickListener {

    private TiltShiftEditController controller;

    TiltShiftItemClickListener(TiltShiftEditController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        if (controller.editView.getCompareGLSurfaceView().getImageView().getVisibility() == View.VISIBLE) {
            controller.editView.getCompareGLSurfaceView().hideCompareView();
        }
        // Must be read before currentMenuBean is replaced, because onCancelBtnClick uses it to
        // find the item to return to.
        controller.previousEffect = controller.currentMenuBean.getEffect();
        controller.currentMenuBean = (PGEditTiltShiftMenuBean) v.getTag();

        // The snapshot is taken before any drag or seek change can alter the bean.
        controller.savedStrongValue = controller.currentMenuBean.getStrongValue();
        controller.savedStrongTag = controller.currentMenuBean.getStrongTag();

        // The params are emptied and only the preview command is set. Later drags add their params
        // under the pre-effect key.
        controller.makePhotoBean.clearAllParams();
        controller.makePhotoBean.setGpuCmd(controller.currentMenuBean.getPreGpuCmd());
        if (controller.currentMenuBean.getEffect() == EffectVariant.round) {
            controller.savedCenterX = controller.currentMenuBean.getCenterX();
            controller.savedCenterY = controller.currentMenuBean.getCenterY();
            controller.savedInsideRadius = controller.currentMenuBean.getInsideCircleR();
            controller.savedOutsideRadius = controller.currentMenuBean.getOutsideCircleR();

            // tiltShiftView exists once onMenuShown has run. Its listener feeds drags into
            // TiltShiftViewCallback.
            controller.tiltShiftView.setTiltShiftViewListener(controller.tiltShiftListener);

            controller.tiltShiftView.initCircleTiltShift(new float[]{controller.currentMenuBean.getCenterX(), controller.currentMenuBean.getCenterY(), controller.currentMenuBean.getInsideCircleR(), controller.currentMenuBean.getOutsideCircleR()});

            // The seek bar opens at the bean's strength tag. pendingMenuItem is committed only by
            // onConfirmBtnClick.
            controller.seekBarView.showValueSeekLayout(controller.currentMenuBean.getStrongTag());
            controller.pendingMenuItem = (IMenuItemView) v;
        } else if (controller.currentMenuBean.getEffect() == EffectVariant.none) {
            controller.renderPreview();
            if (controller.tiltShiftView != null) {
                controller.tiltShiftView.setTiltShiftViewListener(null);
            }
            // None needs no confirm: the old item's underline and label are cleared, and the
            // clicked item becomes current straight away.
            if (controller.currentMenuItem != null) {
                controller.currentMenuItem.hideDownLine();
                controller.currentMenuItem.setValue(null);
            }
            controller.pendingMenuItem = (IMenuItemView) v;
            controller.pendingMenuItem.showDownLine();
            controller.currentMenuItem = controller.pendingMenuItem;

        } else if (controller.currentMenuBean.getEffect() == EffectVariant.line) {
            controller.savedParam1X = controller.currentMenuBean.getParam1X();
            controller.savedParam1Y = controller.currentMenuBean.getParam1Y();

            controller.savedParam2Degree = controller.currentMenuBean.getParam2Degree();
            controller.savedParam2Width = controller.currentMenuBean.getParam2Width();
            controller.savedParam2Progress = controller.currentMenuBean.getParam2Progress();

            controller.tiltShiftView.setTiltShiftViewListener(controller.tiltShiftListener);

            controller.tiltShiftView.initLineTiltShift(new float[]{controller.currentMenuBean.getParam1X(), controller.currentMenuBean.getParam1Y()}, new
                    float[]{controller.currentMenuBean.getParam2Degree(), controller.currentMenuBean.getParam2Width(), controller.currentMenuBean.getParam2Progress()});
            controller.seekBarView.showValueSeekLayout(controller.currentMenuBean.getStrongTag());
            controller.pendingMenuItem = (IMenuItemView) v;
        }
    }
}
