/*
 * Drives the lighting effect menu. It lists lighting packages, or shows one package's effects
 * directly when only one package exists, and previews a tapped effect through a single reused
 * GlRenderer. The user can tune opacity with a seek bar and pick a random texture angle. The
 * effect's Opacity and textureAngle values live in photoBean, which the shared RenderConfig
 * photoData also carries, so each renderPreview redraws with the latest values. Confirmed values
 * go into paramValueCache, keyed by effect key plus parameter key, and are reused when that effect
 * is tapped again. restoreView removes and dereferences the overlay that onMenuShown adds, so it
 * relies on onMenuShown having run.
 */
package us.renbenix.edit.sdk.base.controller;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.base.bean.MakePhotoBean;
import us.renbenix.edit.sdk.base.render.GlRenderer;
import us.renbenix.edit.sdk.base.render.RenderConfig;
import us.renbenix.edit.sdk.base.view.IPGEditRandomSeekBarView;
import us.renbenix.edit.sdk.base.view.IPGEditRandomSeekBarViewListener;
import us.renbenix.edit.sdk.base.view.IPGEditView;
import us.renbenix.edit.sdk.core.PGEditCoreAPI;
import us.renbenix.edit.sdk.core.effect.PGLightingEffect;
import us.renbenix.edit.sdk.core.model.EffectItem;
import us.renbenix.edit.sdk.core.model.EffectParam;
import us.renbenix.edit.sdk.core.model.EftCategory;
import us.renbenix.edit.sdk.core.model.PGEftDispInfo;
import us.renbenix.edit.sdk.core.model.PGEftPkgDispInfo;
import us.renbenix.edit.sdk.core.utils.SystemUtils;

public final class LightingMenuController extends BaseEditController implements
        IPGEditRandomSeekBarViewListener {

    /**
     * Set by applyEffect from the effect's Opacity parameter; the seek bar, cancel and confirm
     * code read it without checks, so an effect must be applied first.
     */
    EffectParam opacityParam;

    EffectParam angleParam;

    /**
     * The angle range is counted in steps: minValue and maxValue are each divided by step and
     * rounded. For example, min 0, max 360 and step 10 give angleMin 0 and angleMax 36.
     */
    int angleMin;

    int angleMax;

    PGEftDispInfo currentEffect;

    PGEftPkgDispInfo currentPackage;

    /**
     * True while one package's effect list is open, set by EffectPackClickListener; closeMenu then
     * returns to the package list instead of restoring the view.
     */
    boolean randomMode;

    private Random random;

    MakePhotoBean photoBean;

    /**
     * Maps the effect key concatenated with the parameter key to a confirmed Float value; only
     * onConfirmBtnClick writes it.
     */
    Map paramValueCache;

    View.OnClickListener effectClickListener = new EffectItemClickListener(this);

    View.OnClickListener valueClickListener = new ValueSeekClickListener(this);

    private View.OnClickListener secondMenuClickListener;

    /**
     * A single renderer is bound to photoData for the controller's lifetime and returned by
     * createRenderer, so every preview reuses this config.
     */
    private GlRenderer renderer = new GlRenderer();

    RenderConfig photoData = new RenderConfig();

    /**
     * Holds the values the effect had when applied; onCancelBtnClick writes them back to photoBean
     * to undo seek and random changes.
     */
    float currentOpacityValue;

    float currentAngleValue;

    final IPGEditRandomSeekBarView randomSeekBarView;

    private ImageView tempImageView;

    /**
     * The source that applyResultBitmap replaced, held until ResultPhotoRunnable recycles it and
     * clears this field.
     */
    Bitmap previousBitmap;

    public LightingMenuController(Activity activity, IPGEditView editView) {
        // The config is bound once here, so later setPhotoBean and setBitmap calls on photoData
        // affect the next preview.
        this.renderer.setRenderConfig(this.photoData);
        this.random = new Random();
        this.paramValueCache = new HashMap();
        // The seek bar comes from the editView argument, which is not stored; the editView field
        // is set later through setEditView.
        this.randomSeekBarView = editView.createEditRandomSeekBarView();
        this.randomSeekBarView.initView(activity);
        this.randomSeekBarView.setListener(this);
    }

    void applyEffect(View itemView) {
        // The compare view is hidden when its image view is visible, before the new effect is
        // previewed.
        if (this.editView.getCompareGLSurfaceView().getImageView().getVisibility() == View.VISIBLE) {
            this.editView.getCompareGLSurfaceView().hideCompareView();
        }

        this.currentEffect = (PGEftDispInfo) itemView.getTag();
        PGLightingEffect effect = new PGLightingEffect();
        effect.setEffectKey(this.currentEffect.eft_key);
        // Both Opacity and textureAngle must be in the params map, because the lines below
        // dereference them.
        EffectItem effectItem = effect.buildMakeEft();
        this.opacityParam = effectItem.params.get("Opacity");
        this.angleParam = effectItem.params.get("textureAngle");
        // Dividing by step turns the range into step counts, which onRandomBtnClick draws from.
        this.angleMin = Math.round(Float.parseFloat(this.angleParam.minValue)
                / Float.parseFloat(this.angleParam.step));
        this.angleMax = Math.round(Float.parseFloat(this.angleParam.maxValue)
                / Float.parseFloat(this.angleParam.step));
        this.photoBean = new MakePhotoBean();
        // The effect's own GPU command gets the Effect= prefix, the same form renderBitmap uses
        // for Normal.
        this.photoBean.setGpuCmd("Effect=" + effectItem.gpuCmd);
        EftCategory category = effectItem.category;
        // Texture settings come only from the first subcategory; when the category, its list or
        // the first entry is null, the bean gets no texture.
        if (category != null && category.subCategories != null && category.subCategories.get(0) != null) {
            this.photoBean.setTextureIndex(category.subCategories.get(0).textureIndex);
            this.photoBean.setTexturePath(category.getTexturePath());
        }
        // photoData now carries the new bean, so the shared renderer previews this effect.
        this.photoData.setPhotoBean(this.photoBean);
        String tag = this.currentEffect.eft_key + this.opacityParam.paramKey;
        // A value confirmed earlier for this effect takes precedence over the parameter's default;
        // either one is also kept in currentOpacityValue for cancel.
        Float value = (Float) this.paramValueCache.get(tag);
        if (value != null) {
            this.photoBean.setParams(this.opacityParam.effectKey, this.opacityParam.paramKey, String.valueOf(value));
            this.currentOpacityValue = value.floatValue();
        } else {
            this.photoBean.setParams(this.opacityParam.effectKey, this.opacityParam.paramKey, this.opacityParam.defaultValue);
            this.currentOpacityValue = Float.parseFloat(this.opacityParam.defaultValue);
        }
        // The angle follows the same rule: a cached value first, otherwise the default, and the
        // result is kept in currentAngleValue.
        tag = this.currentEffect.eft_key + this.angleParam.paramKey;
        value = (Float) this.paramValueCache.get(tag);
        if (value != null) {
            this.photoBean.setParams(this.angleParam.effectKey, this.angleParam.paramKey, String.valueOf(value));
            this.currentAngleValue = value.floatValue();
        } else {
            this.photoBean.setParams(this.angleParam.effectKey, this.angleParam.paramKey, this.angleParam.defaultValue);
            this.currentAngleValue = Float.parseFloat(this.angleParam.defaultValue);
        }

        renderPreview();
    }

    void showEffectBack() {
        this.editView.showEffectBackWithAnimation();
    }

    void hideSecondMenus() {
        this.editView.changeSecondBottomLayoutWithAnimation();
    }

    private void resetSecondBottomLayout() {
        this.editView.resetSecondBottomLayoutWithAnimation();
    }

    private void hideSeekBar() {
        this.randomSeekBarView.hideWithAnimation();
    }

    private void backSecondMenu() {
        this.randomMode = false;
        this.editView.backSecondMenuWithAnimation();
    }

    private void hideEffectBack() {
        this.editView.hideEffectBackWithAnimation();
    }

    /**
     * The listener is created once and reused, so every package item shares one instance.
     */
    protected final View.OnClickListener getItemClickListener() {
        if (this.secondMenuClickListener == null) {
            this.secondMenuClickListener = new EffectPackClickListener(this);
        }
        return this.secondMenuClickListener;
    }

    protected final void applyResultBitmap(Bitmap resultBmp, EditStepRefresher callback) {
        // The old source is held rather than recycled here, because the view may still show it
        // until ResultPhotoRunnable runs on the UI thread.
        previousBitmap = imageHolder.source;
        imageHolder.source = resultBmp;
        activity.runOnUiThread(new ResultPhotoRunnable(this, callback));
    }

    protected final PGRendererMethod createRenderer() {
        return this.renderer;
    }

    protected final MakePhotoBean createPhotoBean() {
        return this.photoBean;
    }

    public final void restoreView() {
        // The menu is marked closed first; then the overlay that onMenuShown added is removed and
        // cleared.
        markMenuClosed();
        restoreTopLayout();
        hideBottomMenu();

        editView.getCompareGLSurfaceView().removeView(tempImageView);
        tempImageView.setImageBitmap(null);

        this.editView.getCompareGLSurfaceView().showCompareView();
        // CompareSizeRunnable is posted to the image view so that it runs on the UI thread after
        // the changes made here.
        this.editView.getCompareGLSurfaceView().getImageView().post(new CompareSizeRunnable(this));
        this.editView.getThirdHorizontalLayout().setVisibility(View.GONE);
        this.editView.getEffectBackView().setVisibility(View.GONE);
        this.editView.getBackMainView().setVisibility(View.VISIBLE);
        this.editView.getSecondHorizontalLayout().setVisibility(View.VISIBLE);
        // photoData drops its reference to the source; onMenuShown sets it again the next time the
        // menu opens.
        photoData.setBitmap(null);
    }

    public final void reapply() {
        // With no effect chosen there is no bean to render, so the plain source is redrawn at the
        // fitted size.
        if (this.photoBean != null) {
            renderPreview();
        } else {
            renderBitmap(imageHolder.source, null, this.sizeProvider.getFittedWidth(),
                    this.sizeProvider.getFittedHeight());
        }
    }

    public final void showSecondMenu() {
        super.showSecondMenu();
        // PhotoRenderCallback sizes and shows the GL surface once this plain render succeeds.
        renderBitmap(imageHolder.source, new PhotoRenderCallback(this),
                this.sizeProvider.getFittedWidth(),
                this.sizeProvider.getFittedHeight());
    }

    protected final void onMenuShown() {
        // The source and the fitted size are bound to photoData only here, so effect previews
        // depend on the second menu having finished showing.
        this.photoData.setBitmap(imageHolder.source);
        this.photoData.setSize(this.sizeProvider.getFittedWidth(), this.sizeProvider.getFittedHeight());
        this.editView.getCompareGLSurfaceView().setGlSurfaceViewDownHideTouchListener();

        tempImageView = new ImageView(appContext);
        // The overlay copies the image view's layout params and is inserted at index 0, before the
        // compare view's other children.
        tempImageView.setLayoutParams(editView.getCompareGLSurfaceView().getImageView().getLayoutParams());
        tempImageView.setImageBitmap(imageHolder.source);
        editView.getCompareGLSurfaceView().addView(tempImageView, 0);
    }

    protected final boolean canApply() {
        // With no effect chosen, applying is refused and the menu closes instead, so startEffect
        // neither shows progress nor queues a render.
        if (this.photoBean != null) {
            return true;
        }

        restoreView();
        return false;
    }

    protected final void showSecondMenuItems() {
        this.editView.getSecondHorizontalLayout().setVisibility(View.VISIBLE);
        List lightingPkgDispInfos = PGEditCoreAPI.loadLightingPkgs();
        // With a single package, the package list is skipped and its effects are listed directly
        // with SecondEffectItemClickListener.
        if (lightingPkgDispInfos.size() == 1) {
            List effectInfos = PGEditCoreAPI.loadEffects(((PGEftPkgDispInfo) lightingPkgDispInfos
                    .get(0)).eft_pkg_key);
            this.editView.addSecondLightingChildViews(effectInfos, 0.0F,
                    new SecondEffectItemClickListener(this), this.valueClickListener,
                    "pg_sdk_edit_effect_scroll");
        } else {
            this.editView.addSecondEffectTypeChildViews(lightingPkgDispInfos, 0.0F,
                    getItemClickListener());
        }
    }

    public final void closeMenu() {
        // Back handling is layered: an open seek bar is confirmed first, an open effect list goes
        // back to the packages, and only otherwise is the view restored; the last two steps do
        // nothing while progress is showing.
        if (randomSeekBarView.isSeekBarVisible()) {
            randomSeekBarView.confirm();
        } else if (this.randomMode) {
            if (!this.editView.isInProgressing()) {
                this.randomMode = false;
                this.editView.backSecondMenuWithAnimation();
                this.editView.hideEffectBackWithAnimation();
                this.editView.resetSecondBottomLayoutWithAnimation();
            }
        } else {
            if (!this.editView.isInProgressing()) {
                restoreView();
            }
        }
    }

    public final void onCancelBtnClick() {
        hideSeekBar();
        // Writes back the values captured in applyEffect, undoing seek and random changes made
        // since then, and re-renders.
        this.photoBean.setParams(this.angleParam.effectKey, this.angleParam.paramKey,
                String.valueOf(currentAngleValue));
        this.photoBean.setParams(this.opacityParam.effectKey, this.opacityParam.paramKey,
                String.valueOf(currentOpacityValue));
        renderPreview();
    }

    public final void onChangeSecondBottomLayoutWithAnimationFinish() {
        String language = SystemUtils.getLocationInfo();
        language = language.replace("-", "_");
        // Hyphens in the locale string become underscores before the name lookup, for example
        // en-US becomes en_US.
        this.editView.getSecondBottomName().setText(this.currentPackage.getName(language));
    }

    public final void onConfirmBtnClick() {
        hideSeekBar();

        // Reads the values now in photoBean, including any angle set by onRandomBtnClick, and
        // caches both as Floats for this effect.
        String opacity = photoBean.getParamsBean(opacityParam.effectKey, opacityParam.paramKey).getValue();
        String angle = photoBean.getParamsBean(angleParam.effectKey, angleParam.paramKey).getValue();

        this.paramValueCache.put(this.currentEffect.eft_key + this.opacityParam.paramKey,
                Float.parseFloat(opacity));
        this.paramValueCache.put(this.currentEffect.eft_key + this.angleParam.paramKey,
                Float.parseFloat(angle));
    }

    public final void onEffectBackClick() {
        closeMenu();
    }

    public final void onRandomBtnClick() {
        // Example: step 10, angleMin 0 and angleMax 36 give nextInt(37), a value from 0 to 36,
        // which times 10 gives 0 to 360.
        float step = Integer.parseInt(this.angleParam.step);
        float value =
                step
                        * this.random.nextInt(this.angleMax + 1 - this.angleMin);
        this.photoBean.setParams(this.angleParam.effectKey, this.angleParam.paramKey, String.valueOf(value));
        renderPreview();
    }

    public final void onResetSecondBottomLayoutWithAnimationFinish() {
        this.editView.getSecondBottomName().setText(this.menuBean.getName());
    }

    public final void onSeekValueChanged(float progress, float max) {
        // The opacity sent to the renderer is the progress rounded to an int, so 42.6 becomes 43.
        int opacity = Math.round(progress);
        this.photoBean.setParams(this.opacityParam.effectKey, this.opacityParam.paramKey,
                String.valueOf(opacity));
        this.editView.getNameAutoHideTextView().setTextForShow(
                this.currentEffect.getName("en_US"));
        this.editView.getValueAutoHideTextView().setTextForShow(String.valueOf(Math.round(progress / max)));
        renderPreview();
    }
}
