/*
 * Handles a tap on an HSL colour item. It selects the tapped menu bean and loads its GPU command
 * into the controller's single shared MakePhotoBean. It snapshots the current hue, saturation and
 * lightness. It then opens the seek layout on the first text and tints the bar line with the
 * item's background colour.
 */
package us.renbenix.edit.sdk.base.controller;

import android.view.View;

import us.renbenix.edit.sdk.base.bean.PGEditHSLMenuBean;

final class HslMenuClickListener implements View.OnClickListener {

    private HslEditController controller;

    HslMenuClickListener(HslEditController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        if (controller.editView.getCompareGLSurfaceView().getImageView().getVisibility() == View.VISIBLE) {
            controller.editView.getCompareGLSurfaceView().hideCompareView();
        }
        controller.selectedMenu = (PGEditHSLMenuBean) view.getTag();
        controller.makePhotoBean.setGpuCmd(controller.selectedMenu.getGpuCmd());

        //记录当前数值，用于撤销时的回滚
        controller.savedHue = controller.selectedMenu.getValueHue();
        controller.savedSat = controller.selectedMenu.getValueSat();
        controller.savedLight = controller.selectedMenu.getValueLight();

        //设置seekBar初始数值
        HslEditController.openSeekLayout(controller);
        controller.seekBarView.selectFirstText();
        String color = controller.selectedMenu.getBackgroundColor();
        controller.seekBarView.setLineColor(color);
    }
}
