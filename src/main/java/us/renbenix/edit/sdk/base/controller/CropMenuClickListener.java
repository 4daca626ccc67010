/*
 * Handles taps on crop menu items. The tapped view's tag holds its crop bean, and the bean's
 * effect picks which crop ratio the owner's crop view shows. Ratio items toggle orientation on
 * repeated taps, keeping the flip state on the bean and swapping the item's icon and name to
 * match. Afterwards the tapped view becomes the owner's selected item, and the previously selected
 * one is deselected with its default icon and name restored.
 */
package us.renbenix.edit.sdk.base.controller;

import android.view.View;

import us.renbenix.edit.sdk.base.bean.PGEditCropMenuBean;
import us.renbenix.edit.sdk.base.tool.EffectVariant;
import us.renbenix.edit.sdk.base.view.IMenuItemView;

final class CropMenuClickListener implements View.OnClickListener {

    private CropMenuController owner;

    CropMenuClickListener(CropMenuController owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        IMenuItemView itemView = (IMenuItemView) v;
        PGEditCropMenuBean bean = (PGEditCropMenuBean) v.getTag();

        if (bean.getEffect() == EffectVariant.cropFree) {// 自由裁剪
            this.owner.cropView.showCropFree();
        } else if (bean.getEffect() == EffectVariant.crop11) {// 正方形
            this.owner.cropView.showCrop11();
        } else if (bean.getEffect() == EffectVariant.crop23) {// 2:3
            // Flips only when the item is already selected and not yet flipped. A first tap on 2:3
            // shows 2:3, a second tap shows 3:2 with the flip icon, and a third falls into the
            // else branch and returns to 2:3. Tapping an item that was not selected always shows
            // its default orientation.
            if (!bean.isFlip() && v.isSelected()) {
                bean.setFlip(true);// 反向裁剪
                this.owner.cropView.showCrop32();
                itemView.setIcon(bean.getFlipIcon());
                itemView.setNameText(bean.getFlipName());
            } else {
                this.owner.cropView.showCrop23();
                bean.setFlip(false);
                itemView.setIcon(bean.getIcon());
                itemView.setNameText(bean.getName());
            }
        } else if (bean.getEffect() == EffectVariant.crop34) {// 3:4
            if (!bean.isFlip() && v.isSelected()) {
                bean.setFlip(true);// 反向裁剪
                this.owner.cropView.showCrop43();
                itemView.setIcon(bean.getFlipIcon());
                itemView.setNameText(bean.getFlipName());
            } else {
                this.owner.cropView.showCrop34();
                bean.setFlip(false);
                itemView.setIcon(bean.getIcon());
                itemView.setNameText(bean.getName());
            }
        } else if (bean.getEffect() == EffectVariant.crop916) {// 9:16
            if (!bean.isFlip() && v.isSelected()) {
                bean.setFlip(true);// 反向裁剪
                this.owner.cropView.showCrop169();
                itemView.setIcon(bean.getFlipIcon());
                itemView.setNameText(bean.getFlipName());
            } else {
                this.owner.cropView.showCrop916();
                bean.setFlip(false);
                itemView.setIcon(bean.getIcon());
                itemView.setNameText(bean.getName());
            }
        } else if (bean.getEffect() == EffectVariant.crop618) {
            if (!bean.isFlip() && v.isSelected()) {
                bean.setFlip(true);// 反向裁剪
                this.owner.cropView.showCrop618Horizontal();
                itemView.setIcon(bean.getFlipIcon());
                itemView.setNameText(bean.getFlipName());
            } else {
                this.owner.cropView.showCrop618Vertical();
                bean.setFlip(false);
                itemView.setIcon(bean.getIcon());
                itemView.setNameText(bean.getName());
            }
        }

        // The selection changes only when a different item is tapped. A repeat tap keeps the item
        // selected, so the following tap can flip it again.
        if (v != this.owner.selectedItem) {
            v.setSelected(true);
            // On the first click there is no previous item to reset. The old item's bean keeps its
            // flip flag, but the else branch above clears it the next time that item is tapped
            // while unselected.
            if(this.owner.selectedItem != null) {
                this.owner.selectedItem.setSelected(false);
                itemView = (IMenuItemView) this.owner.selectedItem;
                bean = (PGEditCropMenuBean) this.owner.selectedItem.getTag();
                itemView.setIcon(bean.getIcon());
                itemView.setNameText(bean.getName());
            }

            this.owner.selectedItem = v;
        }
    }
}
