/*
 * Runs the crop menu. showSecondMenu creates a PGEditCropView sized to the screen and the fitted
 * photo, onMenuShown adds it to the center layout, and the click listener changes its ratio. On
 * apply, createPhotoBean turns the chosen crop rectangle into a Normal effect with a PGRect, and
 * applyResultBitmap swaps the result in as the source. restoreView removes the crop view and
 * closes the menu.
 */
package us.renbenix.edit.sdk.base.controller;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.View;

import us.renbenix.androidsdk.PGRect;
import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.base.bean.MakePhotoBean;
import us.renbenix.edit.sdk.base.view.PGEditCropView;

public final class CropMenuController extends BaseEditController {

    /**
     * The menu item view currently selected, shared with CropMenuClickListener; it is null until
     * the first item is clicked.
     */
    View selectedItem;

    private View.OnClickListener menuClickListener;

    PGEditCropView cropView;

    Bitmap previousBitmap;

    @Override
    protected final View.OnClickListener getItemClickListener() {
        if (menuClickListener == null) {
            menuClickListener = new CropMenuClickListener(this);
        }
        return menuClickListener;
    }

    @Override
    protected final void applyResultBitmap(Bitmap result,
                                           EditStepRefresher refresher) {
        // The old source is kept in previousBitmap before the swap, and the UI refresh runs on the
        // main thread via PhotoApplyTask.
        previousBitmap = imageHolder.source;
        imageHolder.source = result;

        activity.runOnUiThread(new PhotoApplyTask(this, refresher));
    }

    @Override
    protected final PGRendererMethod createRenderer() {
        return null;
    }

    @Override
    protected final MakePhotoBean createPhotoBean() {
        MakePhotoBean bean = new MakePhotoBean();
        bean.setGpuCmd("Effect=Normal");

        // A null crop rectangle yields a null bean instead of a command without a rectangle.
        RectF cropRectF = this.cropView.getCropRectF();
        if (cropRectF == null) {
            bean = null;
        } else {
            bean.setPGRect(new PGRect(cropRectF.left,
                    cropRectF.top, cropRectF.right, cropRectF.bottom));
        }

        return bean;
    }

    @Override
    public final void restoreView() {
        editView.getCenterLayout().removeView(this.cropView);

        super.restoreTopLayout();

        super.hideBottomMenu();

        markMenuClosed();
    }

    @Override
    public final void reapply() {
    }

    @Override
    public final void showSecondMenu() {
        this.cropView = new PGEditCropView(appContext);
        // The last argument centers the box horizontally. For example, a 1080 px wide screen and a
        // 1000 px box give (1080 - 1000) / 2 = 40 px.
        cropView.setWidthHeight(sizeProvider.getScreenWidth(), sizeProvider.getAvailHeight(),
                sizeProvider.getFittedWidth(), sizeProvider.getFittedHeight(),
                (sizeProvider.getScreenWidth() - sizeProvider.getBoxWidth()) / 2);

        // The crop view is created here, so onMenuShown, which adds it to the layout, depends on
        // showSecondMenu having run first.
        super.showSecondMenu();
    }

    @Override
    protected final void onMenuShown() {
        editView.getCenterLayout().addView(this.cropView);
    }

    @Override
    protected final boolean canApply() {
        boolean rectOk;
        // With no crop rectangle, the menu is closed right away as a side effect and the apply is
        // refused.
        if (this.cropView.getCropRectF() == null) {
            this.restoreView();// 编辑未完成
            rectOk = false;
        } else {
            rectOk = true;
        }

        return rectOk;
    }

    @Override
    protected final void showSecondMenuItems() {
        // Once the items are shown, a synthetic click on item 0 activates and selects the first
        // crop ratio by default.
        super.showSecondMenuItems();

        // 默认选中
        this.getItemClickListener().onClick(editView.getSecondHorizontalLayout()
                .getItemView(0));
    }

    @Override
    public final void closeMenu() {
        // Closing is ignored while the edit view reports work in progress.
        if (!editView.isInProgressing()) {
            this.restoreView();
        }
    }

    @Override
    public final void onEffectBackClick() {
        closeMenu();
    }
}
