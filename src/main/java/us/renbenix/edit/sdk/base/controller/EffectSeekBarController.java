/*
 * Drives an effect menu whose effects are previewed on an ImageView overlay laid over the
 * comparison GL surface, with a seek bar setting each effect's strength. showSecondMenu stacks a
 * mutable copy of the source bitmap on the surface. Seek bar moves change that overlay's alpha and
 * the "EffectOpacity" GPU param in photoBean; confirm stores the value in EffectMenuManager under
 * the effect key, and cancel puts the param back to "100". createPhotoBean writes the stored
 * opacity into the bean, and applyResultBitmap swaps a result into imageHolder.source while
 * keeping the old one in backupBitmap. closeMenu unwinds one level per call: seek bar, then effect
 * row, then the whole menu.
 */
package us.renbenix.edit.sdk.base.controller;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.base.EffectListener;
import us.renbenix.edit.sdk.base.bean.MakePhotoBean;
import us.renbenix.edit.sdk.base.render.BitmapCallback;
import us.renbenix.edit.sdk.base.render.CompareSurfaceHelper;
import us.renbenix.edit.sdk.base.render.GlRenderer;
import us.renbenix.edit.sdk.base.session.EditHistory;
import us.renbenix.edit.sdk.base.session.EffectMenuManager;
import us.renbenix.edit.sdk.base.view.EffectTypeMaskView;
import us.renbenix.edit.sdk.base.view.IMenuItemView;
import us.renbenix.edit.sdk.base.view.IPGEditSeekBarView;
import us.renbenix.edit.sdk.base.view.IPGEditSeekBarViewListener;
import us.renbenix.edit.sdk.base.view.IPGEditView;
import us.renbenix.edit.sdk.core.PGEditCoreAPI;
import us.renbenix.edit.sdk.core.model.PGEftDispInfo;
import us.renbenix.edit.sdk.core.model.PGEftPkgDispInfo;
import us.renbenix.edit.sdk.core.utils.SystemUtils;

/**
 * Effect menu controller with an opacity seek bar.
 */
public final class EffectSeekBarController extends BaseEditController implements IPGEditSeekBarViewListener {

    private static final int     MIN_VALUE = 0;
    /**
     * onSeekValueChanged divides the raw seek value by this to get the overlay alpha, so a value
     * of 37.6 gives 0.376f.
     */
    private static final int     MAX_VALUE = 100;
    private static final float   DEFAULT_SCALE = 1f;
    private static final int     DEFAULT_STEP = 1;
    /**
     * Opacity is held as a 0 to 100 integer; dividing by this gives a view alpha, so 40 becomes
     * 0.4f.
     */
    private static final int     MAX_OPACITY = 100;

    private   EffectListener   effectCallback;
    private View.OnClickListener packageClickListener;

    /**
     * Built once in the constructor and returned by createRenderer, so renderPreview and the apply
     * path share one GlRenderer wired to imageCompareHelper.
     */
    private  GlRenderer    renderer ;

    /**
     * Created anew in each showSecondMenu call; its bitmap is a copy that restoreView and
     * removeEffectImageView recycle.
     */
    ImageView effectImageView;
    float overlayAlpha= 1.0f;
    View effectAnchorView;
    /**
     * Selected effect; its eft_key is the key into EffectMenuManager, and it must be set before
     * createPhotoBean, onConfirmBtnClick, onSeekValueChanged or a value-seek click runs.
     */
    PGEftDispInfo effectInfo;
    /**
     * onCancelBtnClick sets the overlay alpha back to opacity / MAX_OPACITY.
     */
    int opacity;
    EffectTypeMaskView primaryMaskView;
    EffectTypeMaskView secondaryMaskView;
    final IPGEditSeekBarView seekBarView;
    /**
     * Package whose name is shown once the second bottom layout change finishes animating.
     */
    PGEftPkgDispInfo pkgInfo;
    /**
     * True while a package's effect row is showing; closeMenu then goes back to the package row
     * instead of leaving the menu.
     */
    boolean secondMenuOpen;

    /**
     * Receives the previous source in applyResultBitmap just before the source is replaced.
     */
    Bitmap backupBitmap;
    /**
     * When null, canApply restores the view and refuses; its "EffectOpacity" param carries the
     * seek value as an integer string.
     */
    MakePhotoBean photoBean;

    View.OnClickListener valueSeekClickListener = new EffectValueSeekClickListener(this);

    Handler mainHandler = new PreviewHandler(this);

    View.OnClickListener secondMenuClickListener = new EffectClickListener(this);
    private BitmapCallback bitmapCallback = new EffectCompareListener(this);
    CompareSurfaceHelper imageCompareHelper;
    private void setCallback(EffectListener effectCallback){
        this.effectCallback = effectCallback;
    }

    private static EffectListener getCallback(EffectSeekBarController controller){
        return controller.effectCallback;
    }

    private void hideSeekBar(){
        seekBarView.hideWithAnimation();
    }

    void showEffectBack(){
        editView.showEffectBackWithAnimation();
    }

    private void hideEffectBack(){
        editView.hideEffectBackWithAnimation();
    }

    private void changeSecondBottomLayout(){
        editView.changeSecondBottomLayoutWithAnimation();
    }

    void resetSecondBottomLayout(){
        editView.resetSecondBottomLayoutWithAnimation();
    }

    /**
     * Detaches the overlay and recycles the bitmap it showed.
     */
    private void removeEffectImageView(){
        editView.getCompareGLSurfaceView().removeView(effectImageView);
        if(effectImageView!=null){
            Drawable d  = effectImageView.getDrawable();
            // The view drops its bitmap before the bitmap is recycled, so it never keeps a
            // reference to a recycled bitmap.
            effectImageView.setImageBitmap(null);
            if(d instanceof BitmapDrawable){
                Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
                if(bitmap!=null){
                    bitmap.recycle();
                }
            }
        }
    }

    private void backSecondMenu(){
        secondMenuOpen = false;
        editView.backSecondMenuWithAnimation();
    }

    /**
     * Resets the shared EffectMenuManager singleton and hooks the seek bar's confirm, cancel and
     * value callbacks back to this controller.
     */
    public EffectSeekBarController(Activity activity , IPGEditView editView){
        renderer = new GlRenderer();
        imageCompareHelper = new CompareSurfaceHelper();
        renderer.setRenderConfig(imageCompareHelper);
        EffectMenuManager.getInstance().reset();
        seekBarView = editView.createEditSeekBarView();
        seekBarView.initView(activity);
        seekBarView.setListener(this);
    }

    @Override
    protected final View.OnClickListener getItemClickListener() {
        // Built lazily once, so every package item view shares the same listener.
        if (packageClickListener == null) {
            packageClickListener = new PackageClickListener(this);
        }
        return packageClickListener;
    }

    @Override
    protected final void applyResultBitmap(Bitmap result, EditStepRefresher refresher) {
        // The old source must be saved before the overwrite; the UI follow-up runs on the UI
        // thread through EditFinishRunnable, which is handed the refresher.
        backupBitmap = imageHolder.source;
        imageHolder.source = result;
        activity.runOnUiThread(new EditFinishRunnable(this, refresher));
    }


    @Override
    public final void startEffect(EditHistory history ,EditStepRefresher callback ) {
        // An open seek bar is confirmed first so its value is stored before the base class starts
        // the effect.
        if(seekBarView.isSeekBarVisible()){
            seekBarView.confirm();
        }
        super.startEffect(history,callback);
    }

    @Override
    protected final PGRendererMethod createRenderer() {
        return renderer;
    }

    @Override
    protected final MakePhotoBean createPhotoBean() {
        // The preview is made at full opacity and faded in the view; the photo at the stored one.
        photoBean.setGpuParams("EffectOpacity", String.valueOf(EffectMenuManager.getInstance().getValue(effectInfo.eft_key)));
        return photoBean;
    }

    @Override
    public final void restoreView() {
        markMenuClosed();
        editView.quitMenu();
        editView.getCompareGLSurfaceView().removeView(effectImageView);
        if(effectImageView!=null){
            Drawable d  = effectImageView.getDrawable();
            effectImageView.setImageBitmap(null);
            if(d instanceof BitmapDrawable){
                Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
                if(bitmap!=null){
                    bitmap.recycle();
                }
            }
        }
        // Detaches the source bitmap from the compare helper once the overlay is gone.
        imageCompareHelper.setBitmap(null);
    }

    @Override
    public final void reapply() {
        // Fits the result's width and height to the view, sizes the GL surface to that fit and
        // renders the result at the same size.
        int[] layoutParams = sizeProvider.computeFitSize(imageHolder.result.getWidth(), imageHolder.result.getHeight());
        editView.getCompareGLSurfaceView().setGLSurfaceViewLayoutParam(layoutParams[0], layoutParams[1]);
        renderBitmap(imageHolder.result, null, layoutParams[0], layoutParams[1]);
    }

    @Override
    public final void showSecondMenu() {
        super.showSecondMenu();
        // The compare helper renders against the current source and reports bitmaps through
        // bitmapCallback.
        imageCompareHelper.setBitmap(imageHolder.source);
        imageCompareHelper.setCallback(bitmapCallback);

        effectImageView = new ImageView(appContext);
        // The overlay shows a mutable copy, so recycling it in restoreView leaves source
        // intact.
        effectImageView.setImageBitmap(imageHolder.source.copy(Bitmap.Config.ARGB_8888, true));
        // Reusing the image view's layout params makes the overlay cover the same area as the
        // photo beneath.
        effectImageView.setLayoutParams(editView.getCompareGLSurfaceView().getImageView().getLayoutParams());
        editView.getCompareGLSurfaceView().addView(effectImageView);
        effectImageView.setOnTouchListener(new TouchFlashListener(this));
    }

    @Override
    protected final boolean canApply() {
        if(photoBean==null){
            restoreView();
            return false;
        }
        return true;
    }

    @Override
    protected final void showSecondMenuItems() {
        editView.getSecondHorizontalLayout().setVisibility(View.VISIBLE);
        List<PGEftPkgDispInfo> pkgs = PGEditCoreAPI.loadFilterPkgs();
        // With a single package its effects are listed at once; otherwise one item per package is
        // built, tagged with its package for the click listener.
        if (pkgs.size() == 1) {
            List<PGEftDispInfo> effects = PGEditCoreAPI.loadEffects(pkgs.get(0).eft_pkg_key);
            editView.addSecondEffectChildViews(effects, 0.0f, secondMenuClickListener, valueSeekClickListener, "pg_sdk_edit_effect_scroll", effectAnchorView);
        } else {
            editView.getSecondHorizontalLayout().getLinearContainer().removeAllViews();
            for (PGEftPkgDispInfo package_ : pkgs) {
                IMenuItemView packageView = editView.createEditEffectMenuItemView();
                packageView.setIconForImageUrl(package_.getIconFileUrl(appContext));
                String locationInfo = SystemUtils.getLocationInfo();
                // Hyphens become underscores before the name lookup, so a locale string such as
                // "zh-CN" is looked up as "zh_CN".
                packageView.setNameText(package_.getName(locationInfo.replace("-","_")));
                packageView.enableDivider(true);
                packageView.setTag(package_);
                ((View) packageView).setOnClickListener(getItemClickListener());
                editView.getSecondHorizontalLayout().getLinearContainer().addView((View) packageView);
            }
        }
    }

    @Override
    public final void closeMenu() {
        // Each call closes only the innermost open level: first the seek bar, then the effect row,
        // then the whole menu.
        if(seekBarView.isSeekBarVisible()){
            seekBarView.cancel();
        }else if(secondMenuOpen){
            // Back steps are ignored while the edit view reports work in progress.
            if (!editView.isInProgressing()) {
                secondMenuOpen = false;
                editView.backSecondMenuWithAnimation();
                editView.hideEffectBackWithAnimation();
                editView.resetSecondBottomLayoutWithAnimation();
            }
        }else if(!editView.isInProgressing()){
            restoreView();
        }
    }

    @Override
    protected final void renderPreview() {
        renderQueue.render(renderer);
    }

    @Override
    public final void onCancelBtnClick() {
        // Cancel restores the overlay alpha from opacity and puts the GPU param back to full
        // opacity.
        seekBarView.setAlphaForImageView(effectImageView, ((float) opacity) / MAX_OPACITY);
        hideSeekBar();
        photoBean.setGpuParams("EffectOpacity", "100");
    }

    @Override
    public final void onChangeSecondBottomLayoutWithAnimationFinish() {
        String locationInfo = SystemUtils.getLocationInfo();
        editView.getSecondBottomName().setText(pkgInfo.getName(locationInfo.replace("-", "_")));
    }

    @Override
    public final void onConfirmBtnClick() {
        hideSeekBar();
        // Stores the rounded seek value; a seek value of 37.6 was saved as "38" and is stored as
        // 38 under the effect key.
        EffectMenuManager.getInstance().setValue(effectInfo.eft_key,Integer.parseInt(photoBean.getGpuParamsMap().get("EffectOpacity")));
    }

    @Override
    public final void onEffectBackClick() {

        // The back view stops taking clicks before the menu begins closing.
        editView.getEffectBackView().setClickable(false);
        closeMenu();
    }

    @Override
    public final void onResetSecondBottomLayoutWithAnimationFinish() {
        editView.getSecondBottomName().setText(menuBean.getName());
    }

    @Override
    public final void onSeekValueChanged(float value , float max) {
        // Math.round turns 37.6 into 38, so the param always holds an integer string that
        // onConfirmBtnClick can parse.
        photoBean.setGpuParams("EffectOpacity", String.valueOf(Math.round(value)));
        String locationInfo = SystemUtils.getLocationInfo();
        editView.getNameAutoHideTextView().setTextForShow(effectInfo.getName(locationInfo.replace("-","_")));
        editView.getValueAutoHideTextView().setTextForShow(String.valueOf(Math.round(value/max)));
        seekBarView.setAlphaForImageView(effectImageView, value / MAX_VALUE);
    }

    /**
     * Shows the chosen package's effects in the third row in place of the packages.
     */
    public final void hideSecondMenus() {
        changeSecondBottomLayout();
    }
}
