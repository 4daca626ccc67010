/*
 * Drives slider adjustments such as enhance and skin. Each confirmed adjustment lives in
 * confirmedPhotos at its menu item's index, and createPhotoBean joins them with pipes in index
 * order for the final render. Tapping an item lets MenuItemClickListener build the preview chain.
 * Slider moves then update currentPhotoBean's parameters and re-render, confirm writes the value
 * into its slot, and cancel restores the value captured on tap.
 */
package us.renbenix.edit.sdk.base.controller;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.util.Collection;

import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.base.bean.MakePhotoBean;
import us.renbenix.edit.sdk.base.bean.PGEditLightzoneMenuBean;
import us.renbenix.edit.sdk.base.bean.ParamsBean;
import us.renbenix.edit.sdk.base.render.GlRenderer;
import us.renbenix.edit.sdk.base.render.RenderConfig;
import us.renbenix.edit.sdk.base.tool.EffectVariant;
import us.renbenix.edit.sdk.base.view.IMenuItemView;
import us.renbenix.edit.sdk.base.view.IPGEditSeekBarView;
import us.renbenix.edit.sdk.base.view.IPGEditSeekBarViewListener;
import us.renbenix.edit.sdk.base.view.IPGEditView;

public final class SeekBarEditController extends BaseEditController implements IPGEditSeekBarViewListener {
    final IPGEditSeekBarView seekBarView;
    private View.OnClickListener menuClickListener;
    private ImageView compareImageView;
    private GlRenderer rendererMethod = new GlRenderer();

    /**
     * One slot per menu index; a null slot means that adjustment sits at its default and is left
     * out of every chain.
     */
    MakePhotoBean[] confirmedPhotos = new MakePhotoBean[6];
    /**
     * Preview configuration bound to rendererMethod; its base bitmap is the source, or the
     * prefix-rendered image from EffectResultCallback.
     */
    RenderConfig photoHolder;
    IMenuItemView currentMenuItemView;
    MakePhotoBean currentPhotoBean;
    PGEditLightzoneMenuBean currentMenuBean;
    Bitmap originalBitmap;
    /**
     * Value of the current item when it was tapped, used by cancel.
     */
    float currentValue;
    /**
     * Chains used by enhance and skin: without the item when it is at its default, with it
     * otherwise.
     */
    String normalGpuCmd;
    String enhanceGpuCmd;

    public SeekBarEditController(Activity activity, IPGEditView editView) {
        super();
        this.photoHolder = new RenderConfig();
        this.rendererMethod.setRenderConfig(photoHolder);
        currentPhotoBean = new MakePhotoBean();
        photoHolder.setPhotoBean(currentPhotoBean);

        seekBarView = editView.createEditSeekBarView();
        seekBarView.initView(activity);
        seekBarView.setListener(this);
    }

    private void updateMenuValue(float value) {
        // At the default the menu label is blank; otherwise it shows the value in steps, e.g. 0.3
        // with step 0.01 rounds to 30.
        if (currentMenuBean.getDef() == value) {
            currentMenuItemView.setValue("");
        } else {
            float stepValue = value / currentMenuBean.getStep();
            currentMenuItemView.setValue(String.valueOf(Math.round(stepValue)));
        }
    }

    private void hideSeekBar() {
        seekBarView.hideWithAnimation();
    }

    @Override
    protected View.OnClickListener getItemClickListener() {
        if (menuClickListener == null) {
            menuClickListener = new MenuItemClickListener(this);
        }
        return menuClickListener;
    }

    @Override
    protected void applyResultBitmap(Bitmap result, EditStepRefresher refresher) {
        originalBitmap = imageHolder.source;
        imageHolder.source = result;
        activity.runOnUiThread(new PhotoUpdateRunnable(this, refresher));
    }

    @Override
    protected PGRendererMethod createRenderer() {
        return rendererMethod;
    }

    @Override
    protected MakePhotoBean createPhotoBean() {
        MakePhotoBean photoBean = new MakePhotoBean();
        StringBuilder cmdBuilder = new StringBuilder();
        // Slots are joined in index order, so effect order follows menu indices rather than the
        // order of confirmation.
        for (int i = 0; i < confirmedPhotos.length; i++) {
            if (confirmedPhotos[i] != null) {
                cmdBuilder.append(confirmedPhotos[i].getGpuCmd()).append("|");
                Collection<ParamsBean> params = confirmedPhotos[i].getParamsMap().values();
                for (ParamsBean paramsBean : params) {
                    photoBean.setParams(paramsBean.getEffectKey(), paramsBean.getKey(), paramsBean.getValue());
                }
            }
        }
        cmdBuilder.delete(cmdBuilder.length() - 1, cmdBuilder.length());
        photoBean.setGpuCmd(cmdBuilder.toString());
        return photoBean;
    }

    @Override
    public void restoreView() {
        markMenuClosed();
        restoreTopLayout();
        hideBottomMenu();

        editView.getCompareGLSurfaceView().removeView(compareImageView);
        compareImageView.setImageBitmap(null);

        editView.getCompareGLSurfaceView().showCompareView();
        // Posted to the image view so that resizing and rendering the result run later on the UI
        // thread, after these view changes.
        editView.getCompareGLSurfaceView().getImageView().post(new CompareRestoreRunnable(this));
        photoHolder.setBitmap(null);
    }

    @Override
    public void reapply() {
        if (currentMenuBean != null) {
            renderPreview();
        } else {
            // With no item selected, the untouched source is rendered at the fitted size.
            renderBitmap(imageHolder.source, null, sizeProvider.getFittedWidth(), sizeProvider.getFittedHeight());
        }
    }

    @Override
    public void showSecondMenu() {
        super.showSecondMenu();
        // SeekBarRenderCallback shows and sizes the GL surface once this first render succeeds.
        renderBitmap(imageHolder.source, new SeekBarRenderCallback(this), sizeProvider.getFittedWidth(), sizeProvider.getFittedHeight());
    }

    @Override
    protected void onMenuShown() {
        photoHolder.setBitmap(imageHolder.source);
        photoHolder.setSize(sizeProvider.getFittedWidth(), sizeProvider.getFittedHeight());
        compareImageView = new ImageView(appContext);
        compareImageView.setLayoutParams(editView.getCompareGLSurfaceView().getImageView().getLayoutParams());
        compareImageView.setImageBitmap(imageHolder.source);
        // Inserted at index 0 so the static copy of the source sits beneath the compare surface's
        // other children.
        editView.getCompareGLSurfaceView().addView(compareImageView, 0);
    }

    @Override
    protected boolean canApply() {
        // Returns false, after restoring the view, when no slot is set, since nothing is left to
        // apply.
        boolean isEdited = false;
        for (int i = 0; i < confirmedPhotos.length; i++) {
            if (confirmedPhotos[i] != null) {
                isEdited = true;
                break;
            }
        }
        if (!isEdited) {
            restoreView();
        }
        return isEdited;
    }

    @Override
    public void closeMenu() {
        // A visible slider is cancelled first; the editor itself closes only on a later call, and
        // not while processing.
        if (seekBarView.isSeekBarVisible()) {
            seekBarView.cancel();
        } else if (!editView.isInProgressing()) {
            restoreView();
        }
    }


    @Override
    public void onConfirmBtnClick() {
        hideSeekBar();
        int index = currentMenuBean.getIndex();
        // A value back at its default empties the slot; otherwise the slot is created with the
        // item's command on first confirm and its parameters are updated.
        if (currentMenuBean.getDef() == currentMenuBean.getValue()) {
            confirmedPhotos[index] = null;
        } else {
            if (confirmedPhotos[index] == null) {
                confirmedPhotos[index] = new MakePhotoBean();
                confirmedPhotos[index].setGpuCmd(currentMenuBean.getGpuCmd());
            }
            currentMenuBean.setParams(confirmedPhotos[index], currentMenuBean.getValue());
        }
        updateMenuValue(currentMenuBean.getValue());
    }


    @Override
    public void onCancelBtnClick() {
        hideSeekBar();
        // Reverts to the value captured on tap and rebuilds the preview parameters; enhance and
        // skin also swap between the chains with and without the item's command.
        currentMenuBean.setValue(currentValue);
        if (currentMenuBean.getEffect() == EffectVariant.enhance || currentMenuBean.getEffect() == EffectVariant.skin) {
            if (currentValue == currentMenuBean.getDef()) {
                currentPhotoBean.setGpuCmd(normalGpuCmd);
                currentMenuBean.clearParams(currentPhotoBean);
            } else {
                currentPhotoBean.setGpuCmd(enhanceGpuCmd);
                currentMenuBean.setParams(currentPhotoBean, currentValue);
            }
        } else {
            currentMenuBean.setParams(currentPhotoBean, currentValue);
        }
        updateMenuValue(currentValue);
        renderPreview();
    }

    @Override
    public void onEffectBackClick() {

    }

    @Override
    public void onSeekValueChanged(float currentValue, float stepValue) {
        currentMenuBean.setValue(currentValue);
        // The label shows the value in steps, e.g. 1.5 with step 0.5 gives 3.
        int progress = Math.round(currentValue / stepValue);
        editView.getValueAutoHideTextView().setTextForShow(String.valueOf(progress));
        editView.getNameAutoHideTextView().setTextForShow(currentMenuBean.getName());
        if (currentMenuBean.getEffect() == EffectVariant.enhance || currentMenuBean.getEffect() == EffectVariant.skin) {
            // At the default, enhance and skin drop their command and parameters altogether and
            // return before setParams.
            if (currentValue == currentMenuBean.getDef()) {
                currentPhotoBean.setGpuCmd(normalGpuCmd);
                currentMenuBean.clearParams(currentPhotoBean);
                renderPreview();
                return;
            } else {
                currentPhotoBean.setGpuCmd(enhanceGpuCmd);
            }
        }
        currentMenuBean.setParams(currentPhotoBean, currentValue);
        renderPreview();
    }
}
