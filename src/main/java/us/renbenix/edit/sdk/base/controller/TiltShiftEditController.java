/*
 * Controls the tilt-shift edit screen: choosing a round, line or none effect from the second menu,
 * dragging the focus area on an overlay, setting strength on a seek bar, and rendering the
 * full-size photo. Drags go through TiltShiftViewCallback, which updates makePhotoBean for the
 * fast preview. When a drag stops, a still is rendered and passed through BitmapResultListener and
 * ControllerHandler. createPhotoBean and renderWithValues both turn currentMenuBean into
 * first-pass and second-pass params. Fields set on an item click (the saved values, previousEffect
 * and pendingMenuItem) are what cancel restores and confirm commits. showSecondMenuItems must set
 * currentMenuBean before any other method reads it.
 */
package us.renbenix.edit.sdk.base.controller;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.base.PGEditTools;
import us.renbenix.edit.sdk.base.bean.MakePhotoBean;
import us.renbenix.edit.sdk.base.bean.PGEditTiltShiftMenuBean;
import us.renbenix.edit.sdk.base.bean.TiltShiftMakePhotoBean;
import us.renbenix.edit.sdk.base.render.GlRenderer;
import us.renbenix.edit.sdk.base.render.EditTaskCallback;
import us.renbenix.edit.sdk.base.render.RenderConfig;
import us.renbenix.edit.sdk.base.render.RenderTaskFactory;
import us.renbenix.edit.sdk.base.render.TiltShiftPreviewTask;
import us.renbenix.edit.sdk.base.session.EditHistory;
import us.renbenix.edit.sdk.base.tool.EffectVariant;
import us.renbenix.edit.sdk.base.view.IMenuItemView;
import us.renbenix.edit.sdk.base.view.IPGEditTiltShiftSeekBarView;
import us.renbenix.edit.sdk.base.view.IPGEditTiltShiftSeekBarViewListener;
import us.renbenix.edit.sdk.base.view.IPGEditView;
import us.renbenix.edit.sdk.base.view.PGEditTiltShiftView;
import us.renbenix.edit.sdk.base.view.PGEditTiltShiftView.TiltShiftViewListener;

public final class TiltShiftEditController extends BaseEditController implements IPGEditTiltShiftSeekBarViewListener {
    /**
     * Bean held by renderConfig for the shared renderer. Item clicks and drags rewrite its GPU
     * command and params in place.
     */
    MakePhotoBean makePhotoBean;
    final IPGEditTiltShiftSeekBarView seekBarView;

    public TiltShiftEditController(Activity activity, IPGEditView view) {
        // renderer and renderConfig are field initializers, which Java runs before this
        // constructor body, so both are already non-null here.
        renderer.setRenderConfig(renderConfig);
        this.makePhotoBean = new MakePhotoBean();
        renderConfig.setPhotoBean(this.makePhotoBean);
        this.seekBarView = view.createEditTiltShiftSeekBarView();
        this.seekBarView.initView(activity);
        this.seekBarView.setListener(this);
    }

    /**
     * Joins the values with commas and deletes the trailing comma. For example, (0.5f, 0.25f)
     * gives "0.5,0.25". Every caller passes at least two values, so there is always a comma to
     * delete.
     */
    static String formatFloats(float... ary) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ary.length; i++) {
            sb.append(ary[i]).append(",");
        }
        sb.delete(sb.length() - 1, sb.length());
        return sb.toString();
    }

    /**
     * Built in a field initializer, so it binds to the Looper of the thread that constructs the
     * controller.
     */
    Handler handler = new ControllerHandler(this);
    PGEditTiltShiftView tiltShiftView;
    /**
     * Attached to tiltShiftView for the round and line effects, and detached (set to null) for
     * none.
     */
    TiltShiftViewListener tiltShiftListener = new TiltShiftViewCallback(this);
    /**
     * Returned by createRenderer. Its config carries makePhotoBean and, while the menu is open,
     * the source bitmap and fitted size.
     */
    private GlRenderer renderer = new GlRenderer();
    private RenderConfig renderConfig = new RenderConfig();
    /**
     * Holds the replaced source bitmap between applyResultBitmap and ApplyResultRunnable, which
     * recycles it and clears this field.
     */
    Bitmap previousBitmap;

    /**
     * Renders the current step's full-size source file to a new JPG path. The rotation is read
     * from that file so the output keeps the source orientation.
     */
    void prepareEffect(EditHistory editHistory, final EditStepRefresher callback) {
        final String photoPath = editHistory.createJpgPath();
        // The cast holds because createPhotoBean always builds a TiltShiftMakePhotoBean. The
        // full-size render therefore uses the same params as the last preview.
        TiltShiftMakePhotoBean makePhotoBean = (TiltShiftMakePhotoBean) createPhotoBean();
        makePhotoBean.setRotate(PGEditTools.getRotatedDegree(editHistory.getCurrent().getSourcePath()));
        // The first-pass size limit comes from the current menu bean. The callback receives the
        // new JPG path, the history and the refresher.
        GlRenderer task = RenderTaskFactory.createMakePhotoRenderer(editHistory.getCurrent().getSourcePath(), photoPath, makePhotoBean, currentMenuBean.getFirstMaxSize(),
                new MakePhotoCallback(this, photoPath, editHistory, callback));
        renderQueue.render(task);
    }

    PGEditTiltShiftMenuBean currentMenuBean;
    /**
     * Drag values last set by message 1. Round uses one row of four values (centre x, centre y,
     * inner radius, outer radius). Line uses a row of two for the point and a row of three for
     * degree, width and progress.
     */
    float[][] currentValues;

    private void hideSeekBar() {
        seekBarView.hideWithAnimation();
    }

    String savedStrongTag;

    ImageView resultView;
    private static final long MIN_ANIMATION_MS = 400;
    /**
     * These codes match the literals 1 and 2 used in ControllerHandler and
     * RenderAnimationListener.
     */
    private static final int MSG_SHOW_RESULT = 1;
    private static final int MSG_HIDE_RESULT = 2;

    /**
     * The saved strength and geometry are a snapshot of the clicked bean, taken on item click.
     * onCancelBtnClick writes them back.
     */
    String savedStrongValue;
    float savedCenterX;
    float savedCenterY;
    float savedInsideRadius;
    float savedOutsideRadius;
    float savedParam1X;
    float savedParam1Y;
    float savedParam2Degree;
    float savedParam2Width;
    float savedParam2Progress;
    private View.OnClickListener menuClickListener;
    /**
     * The effect that was current before the last item click. Cancel reselects the menu item that
     * has this effect.
     */
    Enum previousEffect;

    @Override
    public final void onSeekValueChanged(String tag, int value) {
    }

    @Override
    public final void onSeekStopped(String tag, int value) {
        // value indexes the parallel Values and Tags tables, so it must lie within their bounds.
        // If no drag has stopped yet, currentValues is null and only the commands and strength are
        // set.
        float valueF = PGEditTiltShiftMenuBean.Values[value];
        currentMenuBean.setStrongValue(String.valueOf(valueF));
        currentMenuBean.setStrongTag(PGEditTiltShiftMenuBean.Tags[value]);
        renderWithValues(currentValues, null);
    }

    @Override
    public final void onCancelBtnClick() {
        hideSeekBar();
        currentMenuBean.setStrongValue(savedStrongValue);
        currentMenuBean.setStrongTag(savedStrongTag);
        // Puts back the geometry that drags changed through setCircleValue or setLineValue.
        if (currentMenuBean.getEffect() == EffectVariant.round) {
            currentMenuBean.setCircleValue(savedCenterX, savedCenterY, savedInsideRadius, savedOutsideRadius);
        } else if (currentMenuBean.getEffect() == EffectVariant.line) {
            currentMenuBean.setLineValue(savedParam1X, savedParam1Y, savedParam2Degree, savedParam2Width, savedParam2Progress);
        }

        int childCount = editView.getSecondHorizontalLayout().getLinearContainer().getChildCount();
        // Clearing the params first means nothing from the cancelled effect survives in the live
        // preview bean.
        makePhotoBean.clearAllParams();
        for (int i = 0; i < childCount; i++) {
            IMenuItemView view = (IMenuItemView) editView.getSecondHorizontalLayout().getLinearContainer().getChildAt(i);
            PGEditTiltShiftMenuBean bean = (PGEditTiltShiftMenuBean) view.getTag();

            // Stops at the first item whose bean has previousEffect. For round and line, the
            // overlay is reinitialised with that bean's values. For none, the plain preview is
            // re-rendered and the overlay's listener is detached.
            if (bean.getEffect() == previousEffect) {
                if (previousEffect == EffectVariant.round) {
                    currentMenuBean = bean;
                    makePhotoBean.setGpuCmd(currentMenuBean.getPreGpuCmd());

                    tiltShiftView.setTiltShiftViewListener(tiltShiftListener);
                    tiltShiftView.initCircleTiltShift(new float[]{currentMenuBean.getCenterX(), currentMenuBean.getCenterY(), currentMenuBean.getInsideCircleR(), currentMenuBean.getOutsideCircleR()});

                } else if (previousEffect == EffectVariant.line) {
                    currentMenuBean = bean;
                    makePhotoBean.setGpuCmd(currentMenuBean.getPreGpuCmd());

                    tiltShiftView.setTiltShiftViewListener(tiltShiftListener);
                    tiltShiftView.initLineTiltShift(new float[]{currentMenuBean.getParam1X(), currentMenuBean.getParam1Y()}, new
                            float[]{currentMenuBean.getParam2Degree(), currentMenuBean.getParam2Width(), currentMenuBean.getParam2Progress()});
                } else if (previousEffect == EffectVariant.none) {
                    currentMenuBean = bean;
                    makePhotoBean.setGpuCmd(currentMenuBean.getPreGpuCmd());
                    renderPreview();
                    if (tiltShiftView != null) {
                        tiltShiftView.setTiltShiftViewListener(null);
                    }
                } else {
                    // Reached only for an effect other than the three handled here, so the search
                    // goes on. The matched cases fall through to break.
                    continue;
                }
                break;
            }
        }
    }

    IMenuItemView currentMenuItem;
    IMenuItemView pendingMenuItem;

    @Override
    public final void onConfirmBtnClick() {
        hideSeekBar();
        // Moves the underline and value label from the previously confirmed item to the clicked
        // one. The pending item then becomes current, so the next confirm clears it.
        if (currentMenuItem != null) {
            currentMenuItem.hideDownLine();
            currentMenuItem.setValue(null);
        }
        if (pendingMenuItem != null) {
            pendingMenuItem.showDownLine();
            pendingMenuItem.setValue(currentMenuBean.getStrongTag());
        }
        currentMenuItem = pendingMenuItem;
    }

    @Override
    public final void onEffectBackClick() {
    }

    @Override
    protected final View.OnClickListener getItemClickListener() {
        // Created once on first request and reused after that.
        if (this.menuClickListener == null) {
            this.menuClickListener = new TiltShiftItemClickListener(this);
        }
        return this.menuClickListener;
    }

    @Override
    protected final void applyResultBitmap(Bitmap bitmap, final EditStepRefresher callback) {
        // The old source has to be saved before it is replaced, because ApplyResultRunnable
        // recycles it on the UI thread only after the new source is shown.
        previousBitmap = imageHolder.source;
        imageHolder.source = bitmap;
        activity.runOnUiThread(new ApplyResultRunnable(this, callback));
    }

    @Override
    public final void startEffect(EditHistory editData, EditStepRefresher callback) {
        // For none, canApply closes the menu and returns false, so nothing is rendered and no
        // progress indicator is shown.
        if (canApply()) {
            editView.showProgress();
            renderQueue.render(new TiltShiftRenderTask(this, editData, callback));
        }
    }

    @Override
    protected final PGRendererMethod createRenderer() {
        return renderer;
    }

    @Override
    protected final MakePhotoBean createPhotoBean() {
        // A new bean is built from currentMenuBean each time. Params for the first pass go under
        // the first-effect key and params for the second pass under the effect key. For none, no
        // geometry params are written.
        TiltShiftMakePhotoBean makePhotoBean = new TiltShiftMakePhotoBean();
        makePhotoBean.setFirstMaxMakeSize(currentMenuBean.getFirstMaxSize());
        if (currentMenuBean.getEffect() == EffectVariant.round) {
            // Round example: centre (0.5, 0.5) with radii 0.2 and 0.4 is stored as
            // "0.5,0.5,0.2,0.4" under the bean's key.
            makePhotoBean.setFirstParams(currentMenuBean.getFirstEffectKey(), currentMenuBean.getKey(), formatFloats(
                    currentMenuBean.getCenterX(), currentMenuBean.getCenterY(), currentMenuBean.getInsideCircleR(), currentMenuBean.getOutsideCircleR()));
            makePhotoBean.setParams(currentMenuBean.getEffectKey(), currentMenuBean.getKey(), formatFloats(
                    currentMenuBean.getCenterX(), currentMenuBean.getCenterY(), currentMenuBean.getInsideCircleR(), currentMenuBean.getOutsideCircleR()));
        } else if (currentMenuBean.getEffect() == EffectVariant.line) {
            // Line writes two params per pass: the point under the param1 key, and degree, width
            // and progress under the param2 key.
            makePhotoBean.setFirstParams(currentMenuBean.getFirstEffectKey(), currentMenuBean.getParam1Key(),
                    formatFloats(currentMenuBean.getParam1X(), currentMenuBean.getParam1Y()));
            makePhotoBean.setFirstParams(currentMenuBean.getFirstEffectKey(), currentMenuBean.getParam2Key(), formatFloats(
                    currentMenuBean.getParam2Degree(), currentMenuBean.getParam2Width(), currentMenuBean.getParam2Progress()));
            makePhotoBean.setParams(currentMenuBean.getEffectKey(), currentMenuBean.getParam1Key(),
                    formatFloats(currentMenuBean.getParam1X(), currentMenuBean.getParam1Y()));
            makePhotoBean.setParams(currentMenuBean.getEffectKey(), currentMenuBean.getParam2Key(), formatFloats(
                    currentMenuBean.getParam2Degree(), currentMenuBean.getParam2Width(), currentMenuBean.getParam2Progress()));
        }

        makePhotoBean.setFirstGpuCmd(currentMenuBean.getFirstGpuCmd());
        // The fast command and the main command are joined with a pipe; commands A and B give
        // "A|B".
        makePhotoBean.setGpuCmd(currentMenuBean.getFastGpuCmd() + "|" + currentMenuBean.getGpuCmd());

        // Strength goes into both passes only once a value has been set. Otherwise no strength
        // param is written.
        if (currentMenuBean.getStrongValue() != null) {
            makePhotoBean.setParams(currentMenuBean.getEffectKey(), currentMenuBean.getStrongKey(), currentMenuBean.getStrongValue());
            makePhotoBean.setFirstParams(currentMenuBean.getFirstEffectKey(), currentMenuBean.getStrongKey(), currentMenuBean.getStrongValue());
        }
        return makePhotoBean;
    }

    @Override
    public final void restoreView() {
        // Undoes what onMenuShown added. setResultBitmap(null) also recycles the last result
        // bitmap.
        markMenuClosed();
        restoreTopLayout();
        hideBottomMenu();

        editView.getCompareGLSurfaceView().removeView(tiltShiftView);
        editView.getCompareGLSurfaceView().removeView(resultView);
        setResultBitmap(null);

        editView.getCompareGLSurfaceView().showCompareView();
        // Posted so the reset runs on a later UI pass, after showCompareView has taken effect.
        editView.getCompareGLSurfaceView().getImageView().post(new ResetPreviewRunnable(this));
        // Clears renderConfig's reference to the source bitmap.
        renderConfig.setBitmap(null);
    }

    void renderWithValues(float[][] values, EditTaskCallback callback) {

        // Uses its own renderer and a TiltShiftPreviewTask config, so the shared renderConfig and
        // makePhotoBean are left as they are.
        GlRenderer renderer = new GlRenderer();

        TiltShiftPreviewTask task = new TiltShiftPreviewTask();
        renderer.setRenderConfig(task);
        task.setBitmap(imageHolder.source);
        task.setSize(sizeProvider.getFittedWidth(), sizeProvider.getFittedHeight());

        TiltShiftMakePhotoBean makePhotoBean = new TiltShiftMakePhotoBean();

        makePhotoBean.setFirstMaxMakeSize(currentMenuBean.getFirstMaxSize());
        if (values != null) {
            // Geometry is applied only when the row lengths match the effect: 4 for round, 2 and 3
            // for line. On a mismatch, only the commands and strength are set. values[1] is read
            // only on the line path.
            if (currentMenuBean.getEffect() == EffectVariant.round && values[0].length == 4) {
                makePhotoBean.setFirstParams(currentMenuBean.getFirstEffectKey(), currentMenuBean.getKey(), formatFloats(
                        values[0][0], values[0][1], values[0][2], values[0][3]));
                makePhotoBean.setParams(currentMenuBean.getEffectKey(), currentMenuBean.getKey(), formatFloats(
                        values[0][0], values[0][1], values[0][2], values[0][3]));
            } else if (currentMenuBean.getEffect() == EffectVariant.line && values[0].length == 2 && values[1].length == 3) {
                makePhotoBean.setFirstParams(currentMenuBean.getFirstEffectKey(), currentMenuBean.getParam1Key(),
                        formatFloats(new float[]{values[0][0], values[0][1]}));
                makePhotoBean.setFirstParams(currentMenuBean.getFirstEffectKey(), currentMenuBean.getParam2Key(), formatFloats(
                        values[1][0], values[1][1], values[1][2]));
                makePhotoBean.setParams(currentMenuBean.getEffectKey(), currentMenuBean.getParam1Key(), formatFloats
                        (new float[]{values[0][0], values[0][1]}));
                makePhotoBean.setParams(currentMenuBean.getEffectKey(), currentMenuBean.getParam2Key(), formatFloats(
                        values[1][0], values[1][1], values[1][2]));
            }
        }
        task.setPhotoBean(makePhotoBean);

        makePhotoBean.setFirstGpuCmd(currentMenuBean.getFirstGpuCmd());
        makePhotoBean.setGpuCmd(currentMenuBean.getFastGpuCmd() + "|" + currentMenuBean.getGpuCmd());

        if (currentMenuBean.getStrongValue() != null) {
            makePhotoBean.setParams(currentMenuBean.getEffectKey(), currentMenuBean.getStrongKey(), currentMenuBean.getStrongValue());
            makePhotoBean.setFirstParams(currentMenuBean.getFirstEffectKey(), currentMenuBean.getStrongKey(), currentMenuBean.getStrongValue());
        }

        // callback may be null, as it is when this is called from onSeekStopped. ControllerHandler
        // passes a RenderAnimationListener.
        task.setCallback(callback);
        renderQueue.renderOnView(renderer);
    }

    void setResultBitmap(Bitmap bitmap) {
        // The old drawable is read before the new bitmap is set and recycled only after it, so the
        // view is never left showing a recycled bitmap. Passing null clears the view. resultView
        // exists only after onMenuShown.
        Drawable drawable = resultView.getDrawable();
        resultView.setImageBitmap(bitmap);

        if (drawable != null && (drawable instanceof BitmapDrawable)) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap drawableBitmap = bitmapDrawable.getBitmap();
            if (drawableBitmap != null) {
                drawableBitmap.recycle();
            }
        }
    }

    @Override
    public final void reapply() {
        // For round and line, sends message 1 with values but no bitmap, so the handler clears the
        // result view and renders at the bean's current geometry. For none, only the plain preview
        // is rendered.
        if (currentMenuBean.getEffect() == EffectVariant.round) {
            Map<String, Object> data = new HashMap<>();
            float[][] values = new float[][]{{currentMenuBean.getCenterX(), currentMenuBean.getCenterY(), currentMenuBean.getInsideCircleR(), currentMenuBean.getOutsideCircleR()}};
            data.put("values", values);
            handler.obtainMessage(MSG_SHOW_RESULT, data).sendToTarget();
        } else if (currentMenuBean.getEffect() == EffectVariant.none) {
            renderPreview();
        } else if (currentMenuBean.getEffect() == EffectVariant.line) {
            Map<String, Object> data = new HashMap<>();
            float[][] values = new float[][]{{currentMenuBean.getParam1X(), currentMenuBean.getParam1Y()}, {
                    currentMenuBean.getParam2Degree(), currentMenuBean.getParam2Width(), currentMenuBean.getParam2Progress()}};
            data.put("values", values);
            handler.obtainMessage(MSG_SHOW_RESULT, data).sendToTarget();
        }
    }

    @Override
    public final void showSecondMenu() {
        super.showSecondMenu();
        // Renders the source at the fitted size. RenderStartListener then shows the GL surface at
        // that same size.
        renderBitmap(imageHolder.source, new RenderStartListener(this), sizeProvider.getFittedWidth(), sizeProvider.getFittedHeight());
    }

    @Override
    protected final void onMenuShown() {
        // Gives the shared renderer the current source and fitted size for the previews that
        // follow.
        renderConfig.setBitmap(imageHolder.source);
        renderConfig.setSize(sizeProvider.getFittedWidth(), sizeProvider.getFittedHeight());
        editView.getCompareGLSurfaceView().setStopTouchListener();
        // A new overlay is created each time the menu is shown and removed again in restoreView.
        // It is given both the compare view's size and the source image's size.
        tiltShiftView = new PGEditTiltShiftView(appContext);
        tiltShiftView.setWidthHeight(editView.getCompareGLSurfaceView().getWidth(), editView.getCompareGLSurfaceView().getHeight(),
                imageHolder.source.getWidth(), imageHolder.source.getHeight());

        editView.getCompareGLSurfaceView().addView(tiltShiftView);

        resultView = new ImageView(appContext);
        // Copies the image view's layout params so the result bitmap lines up with the preview.
        resultView.setLayoutParams(editView.getCompareGLSurfaceView().getImageView().getLayoutParams());
        editView.getCompareGLSurfaceView().addView(resultView);
    }

    @Override
    protected final boolean canApply() {
        if (currentMenuBean.getEffect() == EffectVariant.none) {
            restoreView();
            return false;
        }
        return true;
    }

    @Override
    protected final void showSecondMenuItems() {
        super.showSecondMenuItems();

        int childCount = editView.getSecondHorizontalLayout().getLinearContainer().getChildCount();
        for (int i = 0; i < childCount; i++) {
            IMenuItemView view = (IMenuItemView) editView.getSecondHorizontalLayout().getLinearContainer().getChildAt(i);
            // Only the first item is marked: it becomes both the underlined item and
            // currentMenuBean. With no items, currentMenuBean keeps its earlier value.
            if (i == 0) {
                view.showDownLine();
                currentMenuItem = view;
                currentMenuBean = (PGEditTiltShiftMenuBean) view.getTag();
            }
        }
    }

    @Override
    protected final float getItemWidthRatio() {
        return 3;
    }

    @Override
    public final void closeMenu() {
        // On back, an open seek bar is cancelled first. The menu itself closes only when no render
        // is in progress.
        if (seekBarView.isSeekBarVisible()) {
            seekBarView.cancel();
        } else if (!editView.isInProgressing()) {
            restoreView();
        }
    }
}
