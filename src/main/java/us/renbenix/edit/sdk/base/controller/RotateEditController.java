/*
 * Edits rotation and mirroring through an overlay view instead of a GPU renderer. Showing the menu
 * places a PGEditRotateView over the compare surface, and the photo bean built on apply carries
 * only its mirror and rotation state with a plain Effect=Normal command. When the result arrives,
 * the old source is kept until RotatePhotoRunnable has updated the UI and recycles it.
 */
package us.renbenix.edit.sdk.base.controller;

import android.graphics.Bitmap;
import android.view.View;

import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.base.PGEditTools;
import us.renbenix.edit.sdk.base.bean.MakePhotoBean;
import us.renbenix.edit.sdk.base.view.PGEditRotateView;

/**
 * 旋转按钮编辑等特效处理
 */
public final class RotateEditController extends BaseEditController {
    private View.OnClickListener menuClickListener;

    /**
     * Created fresh in onMenuShown each time the menu opens and detached in restoreView.
     */
    PGEditRotateView rotateView;
    /**
     * Holds the replaced source between applyResultBitmap and RotatePhotoRunnable, which recycles
     * it and clears this field.
     */
    Bitmap originalBitmap;

    @Override
    protected View.OnClickListener getItemClickListener() {
        if (menuClickListener == null) {
            menuClickListener = new RotateClickListener(this);
        }
        return menuClickListener;
    }

    @Override
    protected void applyResultBitmap(Bitmap result, EditStepRefresher refresher) {
        originalBitmap = imageHolder.source;
        imageHolder.source = result;
        activity.runOnUiThread(new RotatePhotoRunnable(this, refresher));
    }

    @Override
    protected void applyRotation(String path, MakePhotoBean bean) {
        // Adds the file's own rotation to the user's and wraps at 360, e.g. 270 + 180 = 450 gives
        // 90.
        int rotate = PGEditTools.getRotatedDegree(path) + bean.getRotate();
        bean.setRotate(rotate % 360);
    }

    @Override
    protected PGRendererMethod createRenderer() {
        // No renderer is used; the rotation travels in the photo bean.
        return null;
    }

    @Override
    protected MakePhotoBean createPhotoBean() {
        MakePhotoBean photo = new MakePhotoBean();
        photo.setGpuCmd("Effect=Normal");
        photo.setMirrorX(rotateView.getRotateMirrorInfo().isMirrorX());
        photo.setMirrorY(rotateView.getRotateMirrorInfo().isMirrorY());
        photo.setRotate(rotateView.getRotateMirrorInfo().getRotate());
        return photo;
    }

    @Override
    public void restoreView() {
        editView.getCompareGLSurfaceView().showCompareView();
        editView.getCompareGLSurfaceView().openTouch();
        editView.getCompareGLSurfaceView().removeView(rotateView);
        rotateView.setImageBitmap(null);
        restoreTopLayout();
        hideBottomMenu();
        markMenuClosed();
    }

    @Override
    protected void onMenuShown() {
        rotateView = new PGEditRotateView(appContext);
        rotateView.init(sizeProvider.getFittedHeight(), sizeProvider.getFittedWidth(), sizeProvider.getScreenWidth(), sizeProvider.getAvailHeight());
        rotateView.setLayoutParams(editView.getCompareGLSurfaceView().getImageView().getLayoutParams());
        rotateView.setImageBitmap(imageHolder.source);
        editView.getCompareGLSurfaceView().addView(rotateView);
        editView.getCompareGLSurfaceView().hideCompareView();
        // Touch on the compare surface stays closed while rotating and is reopened in restoreView.
        editView.getCompareGLSurfaceView().closeTouch();
    }

    @Override
    protected float getItemWidthRatio() {
        return 4.0f;
    }

    @Override
    public void closeMenu() {
        // While processing is in progress the menu stays open.
        if (!editView.isInProgressing()) {
            restoreView();
        }
    }

    @Override
    public void reapply() {

    }

    @Override
    public void onEffectBackClick() {

    }
}
