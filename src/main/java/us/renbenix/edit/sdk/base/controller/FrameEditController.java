/*
 * Drives the frame editing menu. Opening the second menu renders the current source through a
 * GlRenderer, and FrameStepCallback then reveals the GL surface through FrameCompareRunnable.
 * Tapping a frame builds a MakePhotoBean, sets it on the shared RenderConfig and renders a
 * preview. Applying swaps the result into imageHolder.source and lets FrameFinishRunnable recycle
 * the old bitmap, while restoreView tears down the preview and re-renders the result through
 * FrameLayoutRunnable. onMenuShown must run before restoreView, because it creates the preview
 * view that restoreView removes.
 */
package us.renbenix.edit.sdk.base.controller;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.base.bean.MakePhotoBean;
import us.renbenix.edit.sdk.base.render.GlRenderer;
import us.renbenix.edit.sdk.base.render.RenderConfig;
import us.renbenix.edit.sdk.base.view.IMenuItemView;
import us.renbenix.edit.sdk.core.PGEditCoreAPI;
import us.renbenix.edit.sdk.core.model.PGEftDispInfo;
import us.renbenix.edit.sdk.core.model.PGEftPkgDispInfo;
import us.renbenix.edit.sdk.core.utils.SystemUtils;

public final class FrameEditController extends BaseEditController {

    /**
     * Null until a frame is tapped, and canApply and reapply both read null as nothing chosen.
     * Each tap replaces it with a new bean.
     */
    MakePhotoBean makePhotoBean;

    /**
     * Source bitmap saved by applyResultBitmap; FrameFinishRunnable recycles it and sets it back
     * to null.
     */
    Bitmap originalBitmap;

    private GlRenderer glRenderer = new GlRenderer();

    private ImageView previewView;

    PGEftDispInfo effectInfo;

    /**
     * Given to glRenderer in the constructor. The click listeners set the bean on it, and
     * onMenuShown sets the bitmap and size.
     */
    RenderConfig renderParams = new RenderConfig();

    private View.OnClickListener itemClickListener;

    private View.OnClickListener effectClickListener = new SecondEffectClickListener(this);

    /**
     * Last tapped frame item; its scroll view is hidden when another item is tapped.
     */
    IMenuItemView selectedItem;

    public FrameEditController() {
        glRenderer.setRenderConfig(renderParams);
    }

    @Override
    protected final View.OnClickListener getItemClickListener() {
        if (itemClickListener == null) {
            itemClickListener = new FrameItemClickListener(this);
        }
        return itemClickListener;
    }

    @Override
    protected final void applyResultBitmap(Bitmap resultBitmap, EditStepRefresher stepCallback) {
        // The old source is kept so that FrameFinishRunnable, queued on the UI thread, recycles it
        // only after the view shows the new result.
        originalBitmap = imageHolder.source;
        imageHolder.source = resultBitmap;
        activity.runOnUiThread(new FrameFinishRunnable(this, stepCallback));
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
        previewView.setImageBitmap(null);
        editView.getCompareGLSurfaceView().showCompareView();
        // Posting defers the GL resize and the re-render of the result to a later turn of the UI
        // thread.
        editView.getCompareGLSurfaceView().getImageView().post(new FrameLayoutRunnable(this));

        //清空内存
        renderParams.setBitmap(null);
    }

    @Override
    public final void reapply() {
        // With a frame chosen, the preview is re-rendered; otherwise the plain source is rendered
        // at the fitted size.
        if (makePhotoBean != null) {
            renderPreview();
        } else {
            renderBitmap(imageHolder.source, null, sizeProvider.getFittedWidth(), sizeProvider.getFittedHeight());
        }
    }

    @Override
    public final void showSecondMenu() {
        super.showSecondMenu();
        // FrameStepCallback reveals the GL surface only when this first render succeeds.
        renderBitmap(imageHolder.source, new FrameStepCallback(this), sizeProvider.getFittedWidth(), sizeProvider.getFittedHeight());
    }

    @Override
    protected final void onMenuShown() {
        renderParams.setBitmap(imageHolder.source);
        renderParams.setSize(sizeProvider.getFittedWidth(), sizeProvider.getFittedHeight());
        editView.getCompareGLSurfaceView().setGlSurfaceViewDownHideTouchListener();
        previewView = new ImageView(appContext);
        previewView.setLayoutParams(editView.getCompareGLSurfaceView().getImageView().getLayoutParams());
        previewView.setImageBitmap(imageHolder.source);
        // Index 0 places the preview beneath the container's other children.
        editView.getCompareGLSurfaceView().addView(previewView, 0);
    }

    @Override
    protected final boolean canApply() {
        // With nothing chosen, applying is declined and the menu is simply closed.
        boolean application = makePhotoBean != null;
        if (!application) {
            restoreView();
            return false;
        }
        return true;
    }

    @Override
    protected final void showSecondMenuItems() {
        editView.getSecondHorizontalLayout().setVisibility(View.VISIBLE);
        List<PGEftPkgDispInfo> pkgList = PGEditCoreAPI.loadFramePkgs();
        // With exactly one package, its effects go straight into the second strip and use
        // SecondEffectClickListener; with several, one menu item view is built per package.
        if (pkgList.size() == 1) {
            List<PGEftDispInfo> list = PGEditCoreAPI.loadEffects(pkgList.get(0).eft_pkg_key);
            editView.addSecondFrameChildViews(list, 0, effectClickListener, "pg_sdk_edit_effect_check", pkgList.get(0).getColor());
        } else {
            for (PGEftPkgDispInfo pkgInfo : pkgList) {
                IMenuItemView item = editView.createEditEffectMenuItemView();
                item.setIconForImageUrl(pkgInfo.getIconFileUrl(appContext));
                item.setNameText(pkgInfo.getName(SystemUtils.getLocationInfo().replace("-", "_")));
                item.enableDivider(true);
                item.setTag(pkgInfo);
            }
        }
    }

    @Override
    public final void closeMenu() {
        // Close requests are ignored while progress is showing, so restoreView cannot run in the
        // middle of a render.
        if (!editView.isInProgressing()) {
            restoreView();
        }
    }

    @Override
    public final void onEffectBackClick() {

    }

}
