/*
 * Handles a tap on a seek-bar menu item: it records the item and its value, opens the slider, and
 * rebuilds the preview's GPU command chain from the confirmed effects in index order. When effects
 * are confirmed before the tapped item, they are rendered once on a separate renderer, and
 * EffectResultCallback swaps in that image and a chain holding only the remaining commands.
 * Otherwise the preview keeps the source bitmap with the full chain.
 */
package us.renbenix.edit.sdk.base.controller;

import android.view.View;

import java.util.Collection;

import us.renbenix.edit.sdk.base.bean.MakePhotoBean;
import us.renbenix.edit.sdk.base.bean.PGEditLightzoneMenuBean;
import us.renbenix.edit.sdk.base.bean.ParamsBean;
import us.renbenix.edit.sdk.base.render.CompareSurfaceHelper;
import us.renbenix.edit.sdk.base.render.GlRenderer;
import us.renbenix.edit.sdk.base.tool.EffectVariant;
import us.renbenix.edit.sdk.base.view.IMenuItemView;

final class MenuItemClickListener implements View.OnClickListener {
    final SeekBarEditController controller;

    MenuItemClickListener(SeekBarEditController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        if (controller.editView.getCompareGLSurfaceView().getImageView().getVisibility() == View.VISIBLE) {
            controller.editView.getCompareGLSurfaceView().hideCompareView();
        }
        controller.currentMenuItemView = (IMenuItemView) v;
        controller.currentMenuBean = (PGEditLightzoneMenuBean) v.getTag();
        // Kept so cancel can restore the value the item had when opened.
        controller.currentValue = controller.currentMenuBean.getValue();
        // Parameters are rebuilt below from the confirmed slots, so nothing left over from a
        // previously tapped item stays in the preview.
        controller.currentPhotoBean.getParamsMap().clear();
        controller.photoHolder.setBitmap(controller.imageHolder.source);
        int min = Math.round(controller.currentMenuBean.getMin());
        int max = Math.round(controller.currentMenuBean.getMax());
        int def = Math.round(controller.currentMenuBean.getDef());
        float step = controller.currentMenuBean.getStep();
        float value = controller.currentMenuBean.getValue();
        controller.seekBarView.showValueSeekLayout(null, min, max, def, step, value);
        MakePhotoBean orgPhotoBean = new MakePhotoBean(); //当前项之前已确认的特效参数
        MakePhotoBean selectedEffect = new MakePhotoBean(); //当前项及之后已确认的特效参数
        StringBuilder orgCmd = new StringBuilder(); //当前项之前已确认的特效命令
        StringBuilder selectedCmd = new StringBuilder();//所有已确认的特效命令
        StringBuilder curCmd = new StringBuilder();
        StringBuilder normalCmd = new StringBuilder();
        StringBuffer finalCmd = new StringBuffer();
        // Example with confirmed slots 0 and 3 and tapped index 2 unconfirmed, where cN is slot
        // N's command and m2 the item's: curCmd becomes c0|m2|c3, selectedCmd c0|c3, orgCmd c0|,
        // normalCmd m2|c3| and finalCmd c3|.
        for (int i = 0; i < controller.confirmedPhotos.length; i++) {
            if (controller.confirmedPhotos[i] != null) {
                curCmd.append(controller.confirmedPhotos[i].getGpuCmd()).append("|");
                selectedCmd.append(controller.confirmedPhotos[i].getGpuCmd()).append("|");
                Collection<ParamsBean> params = controller.confirmedPhotos[i].getParamsMap().values();
                for (ParamsBean paramsBean : params) {
                    controller.currentPhotoBean.setParams(paramsBean.getEffectKey(), paramsBean.getKey(), paramsBean.getValue());
                }
                if (i < controller.currentMenuBean.getIndex()) {
                    orgCmd.append(controller.confirmedPhotos[i].getGpuCmd()).append("|");
                    Collection<ParamsBean> orgParams = controller.confirmedPhotos[i].getParamsMap().values();
                    for (ParamsBean paramsBean : orgParams) {
                        orgPhotoBean.setParams(paramsBean.getEffectKey(), paramsBean.getKey(), paramsBean.getValue());
                    }
                } else {
                    normalCmd.append(controller.confirmedPhotos[i].getGpuCmd()).append("|");
                    finalCmd.append(controller.confirmedPhotos[i].getGpuCmd()).append("|");
                    Collection<ParamsBean> selectedParams = controller.confirmedPhotos[i].getParamsMap().values();
                    for (ParamsBean paramsBean : selectedParams) {
                        selectedEffect.setParams(paramsBean.getEffectKey(), paramsBean.getKey(), paramsBean.getValue());
                    }
                }
            } else {
                // An unconfirmed tapped item still needs its command in the chain, at its own
                // index, so the slider has something to adjust.
                if (i == controller.currentMenuBean.getIndex()) {
                    curCmd.append(controller.currentMenuBean.getGpuCmd()).append("|");
                    normalCmd.append(controller.currentMenuBean.getGpuCmd()).append("|");
                }
            }
        }
        // curCmd contains the tapped item's command, either from its confirmed slot or from the
        // branch above, so the trailing pipe is removed without a length check.
        curCmd.delete(curCmd.length() - 1, curCmd.length());
        if (selectedCmd.length() != 0) {
            selectedCmd.delete(selectedCmd.length() - 1, selectedCmd.length()); //去掉末尾的竖线
        }
        // Enhance and skin switch between two chains: enhanceGpuCmd includes the item's command,
        // while normalGpuCmd holds only the confirmed ones, or a plain Effect=Normal when none is
        // confirmed, so the item can be dropped entirely at its default value.
        if (controller.currentMenuBean.getEffect() == EffectVariant.enhance || controller.currentMenuBean.getEffect() == EffectVariant.skin) {
            controller.enhanceGpuCmd = curCmd.toString();
            if (selectedCmd.length() == 0) {
                controller.normalGpuCmd = "Effect=Normal";
            } else {
                controller.normalGpuCmd = selectedCmd.toString();
            }
        }
        controller.currentPhotoBean.setGpuCmd(curCmd.toString());
        //先渲染当前项之前的特效，获取图片
        if (orgCmd.length() != 0) {
            orgCmd.delete(orgCmd.length() - 1, orgCmd.length());
            orgPhotoBean.setGpuCmd(orgCmd.toString());
            GlRenderer glRenderer = new GlRenderer();
            CompareSurfaceHelper comparePhotoHolder = new CompareSurfaceHelper();
            glRenderer.setRenderConfig(comparePhotoHolder);
            comparePhotoHolder.setBitmap(controller.imageHolder.source);
            comparePhotoHolder.setPhotoBean(orgPhotoBean);
            // The callback receives normalCmd and finalCmd still ending in a pipe and trims them
            // itself.
            comparePhotoHolder.setCallback(new EffectResultCallback(this, normalCmd, finalCmd, selectedEffect));
            controller.renderQueue.render(glRenderer);
        }
    }

}
