package us.renbenix.edit.sdk.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * The crop frame over the photo. A ratio puts the largest frame of that ratio in the middle;
 * dragging moves it, and in free crop dragging near a corner moves that corner.
 */
public class PGEditCropView extends View {

    /**
     * Golden ratio, used for the 1:0.618 and 0.618:1 frames.
     */
    private static final float GOLDEN = 0.618f;

    private final Paint paint = new Paint();

    /**
     * The photo's shown rectangle in this view.
     */
    private final RectF photo = new RectF();

    /**
     * The frame in this view; empty until a ratio is picked.
     */
    private final RectF frame = new RectF();

    private boolean free;

    /**
     * The corner being dragged, numbered as in cornerAt, or -1 to move the whole frame.
     */
    private int corner = -1;

    private float lastX;
    private float lastY;

    /**
     * Also sets the frame's smallest side: moveCorner keeps it at least twice this.
     */
    private float touchSlop;

    public PGEditCropView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(Color.WHITE);
    }

    /**
     * @param viewWidth  width of this view
     * @param viewHeight height of this view
     * @param showWidth  the photo's shown width, centred in the view
     * @param showHeight the photo's shown height
     * @param margin     how near a corner a touch takes that corner
     */
    public void setWidthHeight(int viewWidth, int viewHeight, int showWidth, int showHeight, int margin) {
        float left = (viewWidth - showWidth) / 2f;
        float top = (viewHeight - showHeight) / 2f;
        photo.set(left, top, left + showWidth, top + showHeight);
        // Never less than 24 px, so corners stay easy to grab even with a small margin.
        touchSlop = Math.max(margin, 24);
    }

    /**
     * The frame in parts of the photo (0..1), or null while no ratio is picked.
     */
    public RectF getCropRectF() {
        if (frame.isEmpty() || photo.isEmpty()) {
            return null;
        }
        // Example: the photo spans x 100 to 300 and the frame's left is at 150, so left is (150 -
        // 100) / 200 = 0.25.
        return new RectF((frame.left - photo.left) / photo.width(), (frame.top - photo.top) / photo.height(),
                (frame.right - photo.left) / photo.width(), (frame.bottom - photo.top) / photo.height());
    }

    public void showCropFree() {
        free = true;
        // Free crop starts as the whole photo.
        frame.set(photo);
        invalidate();
    }

    public void showCrop11() {
        showRatio(1, 1);
    }

    public void showCrop23() {
        showRatio(2, 3);
    }

    public void showCrop32() {
        showRatio(3, 2);
    }

    public void showCrop34() {
        showRatio(3, 4);
    }

    public void showCrop43() {
        showRatio(4, 3);
    }

    public void showCrop916() {
        showRatio(9, 16);
    }

    public void showCrop169() {
        showRatio(16, 9);
    }

    public void showCrop618Horizontal() {
        showRatio(1, GOLDEN);
    }

    public void showCrop618Vertical() {
        showRatio(GOLDEN, 1);
    }

    /**
     * The largest frame of width:height that fits the photo, centred.
     */
    private void showRatio(float width, float height) {
        free = false;
        // Example: a 400x300 photo with 16:9 gives scale min(25, 33.3) = 25, so the frame is
        // 400x225.
        float scale = Math.min(photo.width() / width, photo.height() / height);
        float w = width * scale;
        float h = height * scale;
        frame.set(photo.centerX() - w / 2, photo.centerY() - h / 2, photo.centerX() + w / 2,
                photo.centerY() + h / 2);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!frame.isEmpty()) {
            canvas.drawRect(frame, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (frame.isEmpty()) {
            // No touches are taken until a ratio or free crop has been shown.
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Corners can only be grabbed in free crop; a fixed-ratio frame can only be moved.
                corner = free ? cornerAt(x, y) : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (corner >= 0) {
                    moveCorner(x, y);
                } else {
                    // The step is clamped so the frame stays inside the photo. Example: with the
                    // frame 10 px right of the photo's left edge, a 30 px drag to the left moves
                    // it only 10.
                    float dx = Math.max(photo.left - frame.left, Math.min(photo.right - frame.right, x - lastX));
                    float dy = Math.max(photo.top - frame.top, Math.min(photo.bottom - frame.bottom, y - lastY));
                    frame.offset(dx, dy);
                }
                invalidate();
                break;
            default:
                break;
        }
        // Stored on every event, the down included, so the first move measures from the press.
        lastX = x;
        lastY = y;
        return true;
    }

    /**
     * 0 left-top, 1 right-top, 2 left-bottom, 3 right-bottom, -1 none.
     */
    private int cornerAt(float x, float y) {
        boolean left = Math.abs(x - frame.left) < touchSlop;
        boolean right = Math.abs(x - frame.right) < touchSlop;
        boolean top = Math.abs(y - frame.top) < touchSlop;
        boolean bottom = Math.abs(y - frame.bottom) < touchSlop;
        if ((left || right) && (top || bottom)) {
            // Right adds 1 and bottom adds 2, giving the numbers above. On a frame narrower than
            // twice the slop, right and bottom win.
            return (right ? 1 : 0) + (bottom ? 2 : 0);
        }
        return -1;
    }

    private void moveCorner(float x, float y) {
        // Each side stays at least twice the slop long, and so at least 48 px.
        float min = touchSlop * 2;
        x = Math.max(photo.left, Math.min(photo.right, x));
        y = Math.max(photo.top, Math.min(photo.bottom, y));
        // Corners 0 and 2 are on the left; corners 0 and 1 are on top.
        if (corner % 2 == 0) {
            frame.left = Math.min(x, frame.right - min);
        } else {
            frame.right = Math.max(x, frame.left + min);
        }
        if (corner < 2) {
            frame.top = Math.min(y, frame.bottom - min);
        } else {
            frame.bottom = Math.max(y, frame.top + min);
        }
    }
}
