package us.renbenix.edit.sdk.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import us.renbenix.androidsdk.PGGLSurfaceView;

/**
 * The photo area: the GL surface (original photo or live preview) under an image view with the
 * current photo. Touching it flashes one over the other to compare.
 */
public class PGEditCompareGLSurfaceView extends FrameLayout {

    /**
     * What a press does: nothing, show the GL surface, or hide it.
     */
    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_DOWN_SHOW = 1;
    private static final int TOUCH_DOWN_HIDE = 2;

    private PGGLSurfaceView glSurfaceView;

    private ImageView imageView;

    private int touchMode = TOUCH_NONE;

    /**
     * closeTouch turns comparing off but keeps the mode; openTouch turns it back on.
     */
    private boolean touchOpen = true;

    public PGEditCompareGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The GL surface is added first, so the image view draws over it. Both start at 0x0 until
        // their layout params are set.
        glSurfaceView = new PGGLSurfaceView(context);
        addView(glSurfaceView, new LayoutParams(0, 0, Gravity.CENTER));
        imageView = new ImageView(context);
        // FIT_XY stretches the photo to whatever size setImageViewLayoutParam gives the image
        // view.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(imageView, new LayoutParams(0, 0, Gravity.CENTER));
    }

    public PGGLSurfaceView getPGGLSurfaceView() {
        return glSurfaceView;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setGLSurfaceViewLayoutParam(int width, int height) {
        glSurfaceView.setLayoutParams(new LayoutParams(width, height, Gravity.CENTER));
    }

    public void setImageViewLayoutParam(int width, int height) {
        imageView.setLayoutParams(new LayoutParams(width, height, Gravity.CENTER));
    }

    public void setImageViewPhoto(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    public void showCompareView() {
        imageView.setVisibility(View.VISIBLE);
    }

    public void hideCompareView() {
        imageView.setVisibility(View.INVISIBLE);
    }

    public void showPGGLSurfaceView() {
        glSurfaceView.setVisibility(View.VISIBLE);
    }

    public void hidePGGLSurfaceView() {
        glSurfaceView.setVisibility(View.INVISIBLE);
    }

    /**
     * Pressing shows the GL surface (the original) in place of the photo until released.
     */
    public void setGlSurfaceViewDownShowTouchListener() {
        touchMode = TOUCH_DOWN_SHOW;
    }

    /**
     * Pressing hides the GL surface (the preview) so what lies under it shows until released.
     */
    public void setGlSurfaceViewDownHideTouchListener() {
        touchMode = TOUCH_DOWN_HIDE;
    }

    /**
     * Touches are left to the views laid over the photo.
     */
    public void setStopTouchListener() {
        touchMode = TOUCH_NONE;
    }

    public void openTouch() {
        touchOpen = true;
    }

    public void closeTouch() {
        touchOpen = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchOpen || touchMode == TOUCH_NONE) {
            // Returning false leaves the touch to the parent.
            return false;
        }
        int action = event.getActionMasked();
        boolean down = action == MotionEvent.ACTION_DOWN;
        // Only press, release and cancel change the views. Moves are still consumed, because
        // taking the down is what makes the release arrive.
        if (down || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (touchMode == TOUCH_DOWN_SHOW) {
                glSurfaceView.setVisibility(down ? View.VISIBLE : View.INVISIBLE);
                imageView.setVisibility(down ? View.INVISIBLE : View.VISIBLE);
            } else {
                // In this mode the image view is left as it is; only the GL surface is toggled.
                glSurfaceView.setVisibility(down ? View.INVISIBLE : View.VISIBLE);
            }
        }
        return true;
    }
}
