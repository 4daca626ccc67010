package us.renbenix.edit.sdk.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * The tilt-shift overlay: the sharp area (a circle, or a band along a line) drawn over the photo;
 * dragging moves it. Positions are in parts of the photo's width and height, circle radii in parts
 * of its width, the band's width in parts of its height.
 */
public class PGEditTiltShiftView extends View {

    /**
     * Round gives one row {centerX, centerY, insideR, outsideR}; line gives {x, y} and {degree,
     * width, progress}.
     */
    public interface TiltShiftViewListener {

        void move(float[]... datas);

        void stop(float[]... datas);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private TiltShiftViewListener listener;

    private int viewWidth;
    private int viewHeight;
    private int photoWidth;
    private int photoHeight;

    /**
     * {centerX, centerY, insideR, outsideR} for a circle; null when a line is shown.
     */
    private float[] circle;

    /**
     * {x, y} and {degree, width, progress} for a line.
     */
    private float[] linePoint;
    private float[] lineValues;

    private float lastX;
    private float lastY;

    public PGEditTiltShiftView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3);
    }

    public void setWidthHeight(int viewWidth, int viewHeight, int photoWidth, int photoHeight) {
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.photoWidth = photoWidth;
        this.photoHeight = photoHeight;
    }

    public void setTiltShiftViewListener(TiltShiftViewListener listener) {
        this.listener = listener;
        // A null listener clears the overlay and makes touches pass through.
        if (listener == null) {
            circle = null;
            linePoint = null;
            invalidate();
        }
    }

    public void initCircleTiltShift(float[] values) {
        // The array is cloned so dragging does not change the caller's array.
        circle = values.clone();
        linePoint = null;
        invalidate();
    }

    public void initLineTiltShift(float[] point, float[] values) {
        linePoint = point.clone();
        lineValues = values.clone();
        circle = null;
        invalidate();
    }

    /**
     * The photo's shown size: fitted into the view, centred.
     */
    private float[] photoRect() {
        // For example, a 1000x800 view and a 2000x1000 photo give scale 0.5, so the photo is shown
        // at 1000x500 from (0, 150).
        float scale = Math.min((float) viewWidth / photoWidth, (float) viewHeight / photoHeight);
        float w = photoWidth * scale;
        float h = photoHeight * scale;
        return new float[]{(viewWidth - w) / 2, (viewHeight - h) / 2, w, h};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without a photo size there is nothing to place against.
        if (photoWidth <= 0 || photoHeight <= 0) {
            return;
        }
        float[] r = photoRect();
        if (circle != null) {
            float cx = r[0] + circle[0] * r[2];
            float cy = r[1] + circle[1] * r[3];
            // Both radii are parts of the shown width.
            canvas.drawCircle(cx, cy, circle[2] * r[2], paint);
            canvas.drawCircle(cx, cy, circle[3] * r[2], paint);
        } else if (linePoint != null) {
            float x = r[0] + linePoint[0] * r[2];
            float y = r[1] + linePoint[1] * r[3];
            // The band's width is a part of the shown height, with half of it on each side of the
            // line.
            float half = lineValues[1] * r[3] / 2;
            canvas.save();
            canvas.rotate(lineValues[0], x, y);
            // Each line reaches width + height on both sides of the point. That is at least the
            // diagonal, so at any angle the lines cross the whole photo.
            canvas.drawLine(x - r[2] - r[3], y - half, x + r[2] + r[3], y - half, paint);
            canvas.drawLine(x - r[2] - r[3], y + half, x + r[2] + r[3], y + half, paint);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here means no later events of this gesture arrive.
        if (listener == null || (circle == null && linePoint == null)) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float[] r = photoRect();
                float[] point = circle != null ? circle : linePoint;
                // The drag is turned into parts of the shown photo and kept within 0..1, so the
                // centre stays on the photo. For example, 100 px on a 500 px width adds 0.2.
                point[0] = Math.max(0, Math.min(1, point[0] + (event.getX() - lastX) / r[2]));
                point[1] = Math.max(0, Math.min(1, point[1] + (event.getY() - lastY) / r[3]));
                // Moving the reference point each time keeps each step's distance from being
                // counted twice.
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                listener.move(values());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                listener.stop(values());
                return true;
            default:
                return true;
        }
    }

    private float[][] values() {
        // Copies are handed out so a listener cannot change the overlay's state.
        return circle != null ? new float[][]{circle.clone()}
                : new float[][]{linePoint.clone(), lineValues.clone()};
    }
}
