package us.renbenix.edit.sdk.base.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Shows the photo turned and mirrored as the rotate buttons ask, fitted into the view.
 */
public class PGEditRotateView extends ImageView {

    private final RotateMirrorInfo info = new RotateMirrorInfo();

    private int width;
    private int height;

    public PGEditRotateView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    /**
     * @param height          the photo's shown height
     * @param width           the photo's shown width
     * @param containerWidth  the width of the area around it
     * @param containerHeight the height of the area around it
     */
    public void init(int height, int width, int containerWidth, int containerHeight) {
        // These sizes are used only until the view has a size of its own.
        this.width = width;
        this.height = height;
    }

    public RotateMirrorInfo getRotateMirrorInfo() {
        return info;
    }

    public void rotateLeft() {
        turn(270);
    }

    public void rotateRight() {
        turn(90);
    }

    public void rotateX() {
        info.mirrorX = !info.mirrorX;
        update();
    }

    public void rotateY() {
        info.mirrorY = !info.mirrorY;
        update();
    }

    /**
     * Turning a mirrored photo by a quarter turns its mirror the other way round.
     */
    private void turn(int degree) {
        // Keeps rotate within 0..270. Left adds 270, which is three clockwise quarter turns.
        info.rotate = (info.rotate + degree) % 360;
        boolean x = info.mirrorX;
        info.mirrorX = info.mirrorY;
        info.mirrorY = x;
        update();
    }

    @Override
    public void setImageBitmap(android.graphics.Bitmap bm) {
        super.setImageBitmap(bm);
        update();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        update();
    }

    private void update() {
        Drawable d = getDrawable();
        int vw = getWidth() > 0 ? getWidth() : width;
        int vh = getHeight() > 0 ? getHeight() : height;
        if (d == null || vw <= 0 || vh <= 0) {
            return;
        }
        float bw = d.getIntrinsicWidth();
        float bh = d.getIntrinsicHeight();
        // At 90 or 270 the photo lies on its side, so its height must fit the view's width.
        boolean swap = info.rotate % 180 != 0;
        // For example, a 400x300 photo at 90 in a 600x800 view gives min(600/300, 800/400) = 2.
        float scale = Math.min(vw / (swap ? bh : bw), vh / (swap ? bw : bh));
        Matrix m = new Matrix();
        // Centring the photo on the origin first makes the turn and the mirror act about its
        // middle. The last step moves it to the view's centre.
        m.postTranslate(-bw / 2, -bh / 2);
        m.postRotate(info.rotate);
        // A negative scale mirrors. It comes after the rotation, so X and Y are the screen's axes.
        m.postScale(info.mirrorX ? -scale : scale, info.mirrorY ? -scale : scale);
        m.postTranslate(vw / 2f, vh / 2f);
        setImageMatrix(m);
    }
}
