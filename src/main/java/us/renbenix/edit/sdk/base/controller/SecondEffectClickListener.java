/*
 * Handles a tap on a frame effect listed directly in the second strip. It hides the compare image
 * if it is visible and builds a new MakePhotoBean with the "Effect="-prefixed GPU command and the
 * first subcategory's texture. It then gives the bean to the render config, renders a preview, and
 * centres the tapped item.
 */
package us.renbenix.edit.sdk.base.controller;

import android.view.View;

import us.renbenix.edit.sdk.base.bean.MakePhotoBean;
import us.renbenix.edit.sdk.core.effect.PGFilterEffect;
import us.renbenix.edit.sdk.core.model.EffectItem;
import us.renbenix.edit.sdk.core.model.EftCategory;
import us.renbenix.edit.sdk.core.model.EftSubCategory;
import us.renbenix.edit.sdk.core.model.PGEftDispInfo;

final class SecondEffectClickListener implements View.OnClickListener {

    private FrameEditController controller;

    SecondEffectClickListener(FrameEditController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        if (controller.editView.getCompareGLSurfaceView().getImageView().getVisibility() == View.VISIBLE) {
            controller.editView.getCompareGLSurfaceView().hideCompareView();
        }
        controller.effectInfo = (PGEftDispInfo) v.getTag();
        PGFilterEffect pgFilterEffect = new PGFilterEffect();
        pgFilterEffect.setEffectKey(controller.effectInfo.eft_key);
        EffectItem effectItem = pgFilterEffect.buildMakeEft();
        // A fresh bean on each tap stops parameters from the previous frame carrying over;
        // renderParams is pointed at it below before rendering.
        controller.makePhotoBean = new MakePhotoBean();
        controller.makePhotoBean.setGpuCmd("Effect=" + effectItem.gpuCmd);
        EftCategory category = effectItem.category;
        // subCategories is read without a null check, so a non-null category is expected to carry
        // that list.
        if (category != null && category.subCategories.get(0) != null) {
            EftSubCategory subCategory = category.subCategories.get(0);
            controller.makePhotoBean.setTextureIndex(subCategory.textureIndex);
            controller.makePhotoBean.setTexturePath(category.getTexturePath());
        }
        controller.renderParams.setPhotoBean(controller.makePhotoBean);
        controller.renderPreview();
        //滚动到中间位置
        controller.editView.getSecondHorizontalLayout().smoothScrollItemToCenter(controller
                .editView.getSecondHorizontalLayout().getLinearContainer()
                .indexOfChild(v));
    }
}
