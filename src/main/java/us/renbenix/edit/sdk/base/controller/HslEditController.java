/*
 * Drives the HSL colour menu. The second strip lists colour items, and choosing one opens a
 * three-bar seek layout for hue, saturation and lightness. Each bar change writes its value into
 * the selected PGEditHSLMenuBean. The three values are then joined into one parameter string on
 * the single MakePhotoBean, and a preview is rendered through the GlRenderer that shares
 * renderParams. Cancel restores the values saved when the item was tapped. Applying swaps the
 * result into imageHolder.source, and restoreView tears down the preview and re-renders through
 * HslLayoutRunnable.
 */
package us.renbenix.edit.sdk.base.controller;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.base.bean.MakePhotoBean;
import us.renbenix.edit.sdk.base.bean.PGEditHSLMenuBean;
import us.renbenix.edit.sdk.base.render.GlRenderer;
import us.renbenix.edit.sdk.base.render.RenderConfig;
import us.renbenix.edit.sdk.base.view.IPGEditThreeSeekBarView;
import us.renbenix.edit.sdk.base.view.IPGEditThreeSeekBarViewListener;
import us.renbenix.edit.sdk.base.view.IPGEditView;

public final class HslEditController extends BaseEditController implements
        IPGEditThreeSeekBarViewListener {

    /**
     * Set by HslMenuClickListener. The seek, text and cancel callbacks read it without a null
     * check, so an item must be tapped before they fire.
     */
    PGEditHSLMenuBean selectedMenu;

    MakePhotoBean makePhotoBean;

    /**
     * Label of the bar last chosen by a text tap; it is shown in the name popup on each value
     * change.
     */
    private String currentName;

    /**
     * Hue, saturation and lightness captured when an item is tapped, and used by onCancelBtnClick
     * to roll back.
     */
    float savedHue;

    float savedSat;

    float savedLight;

    private GlRenderer glRenderer = new GlRenderer();

    /**
     * Source bitmap replaced by the last apply, held for the UI-thread step queued in
     * applyResultBitmap.
     */
    Bitmap originalBitmap;

    private ImageView previewView;

    private RenderConfig renderParams = new RenderConfig();

    private View.OnClickListener menuClickListener;

    /**
     * Created from the editView passed to the constructor, with this controller registered as its
     * listener.
     */
    final IPGEditThreeSeekBarView seekBarView;

    /**
     * The bean is created here once and never replaced, so the renderer keeps a single reference.
     */
    public HslEditController(Activity activity, IPGEditView editView) {
        glRenderer.setRenderConfig(renderParams);
        makePhotoBean = new MakePhotoBean();
        renderParams.setPhotoBean(makePhotoBean);
        seekBarView = editView.createEditHSLSeekBarView();
        seekBarView.initView(activity);
        seekBarView.setListener(this);
    }

    /**
     * Joins the three floats with commas, e.g. (10, -5, 0) gives "10.0,-5.0,0.0".
     */
    private static String formatHsl(float hue, float sat, float light) {
        return hue + "," + sat + "," + light;
    }

    /**
     * Static entry that HslMenuClickListener uses to open the seek layout.
     */
    static void openSeekLayout(HslEditController controller) {
        controller.seekBarView.showSeekLayout();
    }

    void hideSeekBar() {
        seekBarView.hideWithAnimation();
    }

    private void showSeekLayout() {
        seekBarView.showSeekLayout();
    }

    @Override
    protected final View.OnClickListener getItemClickListener() {
        if (menuClickListener == null) {
            menuClickListener = new HslMenuClickListener(this);
        }
        return menuClickListener;
    }

    @Override
    public final void attach(Activity activity) {
        super.attach(activity);
    }

    @Override
    protected final void applyResultBitmap(Bitmap resultBitmap, EditStepRefresher stepCallback) {
        // The old source is kept in originalBitmap before imageHolder.source takes the result, and
        // the rest of the work runs on the UI thread.
        originalBitmap = imageHolder.source;
        imageHolder.source = resultBitmap;
        activity.runOnUiThread(new ApplyPhotoRunnable(this, stepCallback));
    }

    @Override
    protected final PGRendererMethod createRenderer() {
        return glRenderer;
    }

    @Override
    protected final MakePhotoBean createPhotoBean() {
        return makePhotoBean;
    }

    @Override
    public final void restoreView() {
        markMenuClosed();
        //原始大小重新显示
        restoreTopLayout();
        hideBottomMenu();

        //移除预览View
        editView.getCompareGLSurfaceView().removeView(previewView);
        // previewView comes from onMenuShown, so the menu must have been shown before this runs.
        previewView.setImageBitmap(null);
        editView.getCompareGLSurfaceView().showCompareView();
        // Posting defers the GL resize and the re-render of the result to a later turn of the UI
        // thread.
        editView.getCompareGLSurfaceView().getImageView().post(new HslLayoutRunnable(this));

        //清空内存
        renderParams.setBitmap(null);
    }

    @Override
    public final void reapply() {
        // makePhotoBean is never null here, so the selected menu decides between a preview render
        // and a plain source render at the fitted size.
        if (selectedMenu != null) {
            renderPreview();
        } else {
            renderBitmap(imageHolder.source, null, sizeProvider.getFittedWidth(), sizeProvider.getFittedHeight());
        }
    }

    @Override
    public final void showSecondMenu() {
        super.showSecondMenu();
        // HslStepCallback reveals the GL surface only when this first render succeeds.
        renderBitmap(imageHolder.source, new HslStepCallback(this), sizeProvider.getFittedWidth(), sizeProvider.getFittedHeight());
    }

    @Override
    protected final void onMenuShown() {
        renderParams.setBitmap(imageHolder.source);
        renderParams.setSize(sizeProvider.getFittedWidth(), sizeProvider.getFittedHeight());

        editView.getCompareGLSurfaceView().setGlSurfaceViewDownHideTouchListener();
        previewView = new ImageView(appContext);
        previewView.setLayoutParams(editView.getCompareGLSurfaceView().getImageView().getLayoutParams());
        previewView.setImageBitmap(imageHolder.source);
        // Inserted at index 0, so the preview sits beneath the container's other children.
        editView.getCompareGLSurfaceView().addView(previewView, 0);
    }

    @Override
    protected final boolean canApply() {
        // Without a selected colour, the apply is declined and the menu is closed instead.
        boolean applied = selectedMenu != null;
        if (!applied) {
            restoreView();
            return false;
        }
        return true;
    }

    @Override
    protected final void showSecondMenuItems() {
        editView.getSecondHorizontalLayout().setVisibility(View.VISIBLE);
        // The 5.5 ratio here matches getItemWidthRatio, so the two must change together.
        editView.addSecondHSLChildViews(menuBean.getChildList(), 5.5f, getItemClickListener());
    }

    @Override
    protected final float getItemWidthRatio() {
        return 5.5f;
    }

    @Override
    public final void closeMenu() {
        // With the seek bar open, a close request confirms the bar instead of closing the menu.
        // Otherwise the menu closes unless progress is showing.
        if (seekBarView.isSeekBarVisible()) {
            seekBarView.confirm();
        } else {
            if (!editView.isInProgressing()) {
                restoreView();
            }
        }
    }

    @Override
    public final void onCancelBtnClick() {
        hideSeekBar();
        //恢复修改前的数值
        selectedMenu.setValueHue(savedHue);
        selectedMenu.setValueLight(savedLight);
        selectedMenu.setValueSat(savedSat);
        // The bean receives the same comma-joined string used while sliding, built from the saved
        // values, so the next render shows the pre-edit state.
        makePhotoBean.setParams(selectedMenu.getEffectKey(), selectedMenu.getKey(),
                formatHsl(savedHue, savedSat, savedLight));
        //刷新预览
        renderPreview();
    }

    @Override
    public final void onConfirmBtnClick() {
        hideSeekBar();//隐藏seekBar
    }

    @Override
    public final void onEffectBackClick() {

    }

    /**
     * Every change re-sends all three values, because the parameter string always carries hue,
     * saturation and lightness together.
     */
    @Override
    public final void onFirstSeekValueChanged(float value, float maxValue) {
        //修改相应的数值
        selectedMenu.setValueHue(value);
        //刷新滤镜渲染参数
        makePhotoBean.setParams(selectedMenu.getEffectKey(), selectedMenu.getKey(),
                formatHsl(selectedMenu.getValueHue(), selectedMenu.getValueSat(),
                        selectedMenu.getValueLight()));
        //渲染预览
        renderPreview();

        //设置弹出文字
        editView.getNameAutoHideTextView().setTextForShow(currentName);
        // maxValue is the bar's step, so this shows the value in steps, e.g. 30 with step 1 gives
        // 30.
        float valueProgress = value / maxValue;
        editView.getValueAutoHideTextView().setTextForShow(
                String.valueOf(Math.round(valueProgress)));
    }

    @Override
    public final void onSecondSeekValueChanged(float value, float maxValue) {
        // Same flow as the hue bar, writing saturation.
        selectedMenu.setValueSat(value);
        makePhotoBean.setParams(selectedMenu.getEffectKey(), selectedMenu.getKey(),
                formatHsl(selectedMenu.getValueHue(), selectedMenu.getValueSat(),
                        selectedMenu.getValueLight()));
        renderPreview();

        editView.getNameAutoHideTextView().setTextForShow(currentName);
        // Shown in steps, as on the hue bar.
        editView.getValueAutoHideTextView().setTextForShow(String.valueOf(Math.round(value / maxValue)));
    }

    @Override
    public final void onThirdSeekValueChanged(float value, float maxValue) {
        // Same flow, writing lightness; the displayed number is value divided by maxValue,
        // rounded.
        selectedMenu.setValueLight(value);
        makePhotoBean.setParams(selectedMenu.getEffectKey(), selectedMenu.getKey(),
                formatHsl(selectedMenu.getValueHue(), selectedMenu.getValueSat(),
                        selectedMenu.getValueLight()));
        renderPreview();

        editView.getNameAutoHideTextView().setTextForShow(currentName);
        editView.getValueAutoHideTextView().setTextForShow(String.valueOf(Math.round(value / maxValue)));
    }

    @Override
    public final void onTextFirstClick(String text) {
        // The bounds and default are rounded to whole numbers for the bar, while step and value
        // stay floats. For example, a minimum of -100.4 becomes -100, and a step of 0.5 is kept.
        currentName = text;
        int min = Math.round(selectedMenu.getMinHue());
        int max = Math.round(selectedMenu.getMaxHue());
        int defaultValue = Math.round(selectedMenu.getDefHue());
        float step = selectedMenu.getStepHue();
        float value = selectedMenu.getValueHue();

        seekBarView.initFirstSeekBar(min, max, defaultValue, step, value);
    }

    @Override
    public final void onTextSecondClick(String text) {
        // Same setup as the hue bar, using the saturation range.
        currentName = text;
        int min = Math.round(selectedMenu.getMinSat());
        int max = Math.round(selectedMenu.getMaxSat());
        int defaultValue = Math.round(selectedMenu.getDefSat());
        float step = selectedMenu.getStepSat();
        float value = selectedMenu.getValueSat();
        seekBarView.initSecondSeekBar(min, max, defaultValue, step, value);
    }

    @Override
    public final void onTextThirdClick(String text) {
        // Same setup, using the lightness range.
        currentName = text;
        int min = Math.round(selectedMenu.getMinLight());
        int max = Math.round(selectedMenu.getMaxLight());
        int defaultValue = Math.round(selectedMenu.getDefLight());
        float step = selectedMenu.getStepLight();
        float value = selectedMenu.getValueLight();
        seekBarView.initThirdSeekBar(min, max, defaultValue, step, value);
    }

}
