/*
 * Handles a tap on an effect in the third-level strip. It reads the effect info from the view tag
 * and builds a fresh MakePhotoBean from the effect's GPU command and its first subcategory
 * texture. It hands that bean to the compare helper and renders a preview. It then reads the
 * stored opacity for the effect and centres the tapped item. Finally it moves the highlighted type
 * mask from the previously active package view to the one PackageClickListener recorded.
 */
package us.renbenix.edit.sdk.base.controller;

import android.view.View;

import us.renbenix.edit.sdk.base.bean.MakePhotoBean;
import us.renbenix.edit.sdk.base.session.EffectMenuManager;
import us.renbenix.edit.sdk.core.effect.PGFilterEffect;
import us.renbenix.edit.sdk.core.model.EffectItem;
import us.renbenix.edit.sdk.core.model.EftCategory;
import us.renbenix.edit.sdk.core.model.PGEftDispInfo;

final class EffectClickListener implements View.OnClickListener {

    private EffectSeekBarController controller;

    EffectClickListener(EffectSeekBarController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        controller.effectInfo = (PGEftDispInfo) view.getTag();
        controller.photoBean = new MakePhotoBean();
        String effectKey = controller.effectInfo.eft_key;
        PGFilterEffect pgFilterEffect = new PGFilterEffect();
        pgFilterEffect.setEffectKey(effectKey);
        EffectItem effectItem = pgFilterEffect.buildMakeEft();
        // The command is stored with an "Effect=" prefix here, while FrameItemClickListener stores
        // the raw command.
        controller.photoBean.setGpuCmd("Effect=" + effectItem.gpuCmd);
        EftCategory category = effectItem.category;
        // Texture data comes only from the first subcategory; without a category or a subcategory
        // list, the bean carries just the command.
        if (category != null && category.subCategories != null
                && category.subCategories.get(0) != null) {
            int textureIndex = category.subCategories.get(0).textureIndex;
            controller.photoBean.setTextureIndex(textureIndex);
            controller.photoBean.setTexturePath(category.getTexturePath());
        }
        controller.imageCompareHelper.setPhotoBean(controller.photoBean);
        // The preview renders at full opacity of 100, and the user's stored opacity is only read
        // afterwards into controller.opacity.
        controller.photoBean.setGpuParams("EffectOpacity", "100");
        controller.renderPreview();
        controller.opacity = EffectMenuManager.getInstance().getValue(controller.effectInfo.eft_key);
        controller.editView.getThirdHorizontalLayout().smoothScrollItemToCenter(controller
                .editView.getThirdHorizontalLayout().getLinearContainer()
                .indexOfChild(view));

        controller.effectAnchorView = view;
        // The mask of the package that opened this strip is lit. The previous mask is switched off
        // only when it is a different view. The new mask then becomes the primary one, so the next
        // tap can switch it off.
        if (controller.secondaryMaskView != null) {
            controller.secondaryMaskView.showEffectTypeMask(true);
        }
        if (controller.primaryMaskView != null && controller.primaryMaskView
                != controller.secondaryMaskView) {
            controller.primaryMaskView.showEffectTypeMask(false);
        }
        controller.primaryMaskView = controller.secondaryMaskView;
    }
}
