/*
 * Handles a tap on a frame menu item. It hides the compare image if it is showing and builds a new
 * MakePhotoBean from the tapped effect's GPU command and first subcategory texture. It hands the
 * bean to the render config, renders a preview, and then records the tapped item as selected after
 * collapsing the previous one.
 */
package us.renbenix.edit.sdk.base.controller;

import android.view.View;

import us.renbenix.edit.sdk.base.bean.MakePhotoBean;
import us.renbenix.edit.sdk.base.view.IMenuItemView;
import us.renbenix.edit.sdk.core.effect.PGFilterEffect;
import us.renbenix.edit.sdk.core.model.EffectItem;
import us.renbenix.edit.sdk.core.model.EftCategory;
import us.renbenix.edit.sdk.core.model.EftSubCategory;
import us.renbenix.edit.sdk.core.model.PGEftDispInfo;

final class FrameItemClickListener implements View.OnClickListener {

    private FrameEditController controller;

    FrameItemClickListener(FrameEditController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        if (controller.editView.getCompareGLSurfaceView().getImageView().getVisibility() == View.VISIBLE) {
            controller.editView.getCompareGLSurfaceView().hideCompareView();
        }
        controller.effectInfo = (PGEftDispInfo) view.getTag();
        PGFilterEffect pgFilterEffect = new PGFilterEffect();
        pgFilterEffect.setEffectKey(controller.effectInfo.eft_key);
        EffectItem effectItem = pgFilterEffect.buildMakeEft();
        if (controller.makePhotoBean != null) {
            controller.makePhotoBean.setGpuCmd(effectItem.gpuCmd);
        }
        controller.makePhotoBean = new MakePhotoBean();
        // The raw command is stored without the "Effect=" prefix that the effect listeners add.
        controller.makePhotoBean.setGpuCmd(effectItem.gpuCmd);
        EftCategory category = effectItem.category;
        // Only the first subcategory's texture is used; a non-null category is expected to carry a
        // non-null subCategories list.
        if (category != null && category.subCategories.get(0) != null) {
            EftSubCategory subCategory = category.subCategories.get(0);
            controller.makePhotoBean.setTextureIndex(subCategory.textureIndex);
            controller.makePhotoBean.setTexturePath(category.getTexturePath());
        }
        // renderParams is the config given to the GlRenderer in the controller's constructor, and
        // it must hold the new bean before renderPreview runs.
        controller.renderParams.setPhotoBean(controller.makePhotoBean);
        controller.renderPreview();
        if (controller.selectedItem != null) {
            controller.selectedItem.hideScrollView();
        }
        // The tapped view must itself be an IMenuItemView, and its tag must be a PGEftDispInfo.
        controller.selectedItem = (IMenuItemView) view;

    }
}
