/*
 * Receives the bitmap that already has the effects ordered before the selected menu item baked in,
 * and makes it the preview's base, so later previews only run the remaining commands on top of it.
 */
package us.renbenix.edit.sdk.base.controller;

import android.graphics.Bitmap;

import us.renbenix.edit.sdk.base.bean.MakePhotoBean;
import us.renbenix.edit.sdk.base.render.BitmapCallback;
import us.renbenix.edit.sdk.base.tool.EffectVariant;

final class EffectResultCallback implements BitmapCallback {
    //当前项及之后已确认的特效参数
    private MakePhotoBean bean;
    //当前项及之后的特效命令（含当前项）
    private StringBuilder builder;
    //当前项及之后已确认的特效命令
    private StringBuffer buffer;
    private MenuItemClickListener listener;

    EffectResultCallback(MenuItemClickListener listener, StringBuilder normalCmd, StringBuffer finalCmd, MakePhotoBean selectedEffect) {
        this.bean = selectedEffect;
        this.builder = normalCmd;
        this.buffer = finalCmd;
        this.listener = listener;
    }

    @Override
    public void onRendered(Bitmap result) {
        // Drops the trailing pipe; builder contains at least the current item's command, so it is
        // trimmed unguarded, while buffer is empty when no later effect is confirmed.
        builder.delete(builder.length() - 1, builder.length());
        if (buffer.length() != 0) {
            buffer.delete(buffer.length() - 1, buffer.length());
        }
        if (listener.controller.currentMenuBean.getEffect() == EffectVariant.enhance || listener.controller.currentMenuBean.getEffect() == EffectVariant.skin) {
            listener.controller.enhanceGpuCmd = builder.toString();
            if (buffer.length() == 0) {
                listener.controller.normalGpuCmd = "Effect=Normal";
            } else {
                listener.controller.normalGpuCmd = buffer.toString();
            }
        }
        // The preview bean keeps only parameters from the current index onward, matching the
        // shortened command chain.
        bean.setGpuCmd((builder.toString()));
        listener.controller.currentPhotoBean = bean;
        listener.controller.photoHolder.setPhotoBean(listener.controller.currentPhotoBean);
        listener.controller.photoHolder.setBitmap(result);
    }

    @Override
    public void onFailed() {

    }
}
