package com.taldarex.album3d.glrenderer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;

/**
 * Stand-in for the GPU (GLES20) canvas: draws the GL layer's calls with android.graphics.Canvas.
 * The model-view matrix is 4x4 with perspective; each draw is made on the z = 0 plane of the
 * current matrix, projected onto the canvas by a 3x3 perspective matrix. The eye sits at
 * CAMERA_DISTANCE in front of the view centre and z grows away from it.
 */
public class CanvasGLCanvas implements GLCanvas {
    private static final float CAMERA_DISTANCE = 1.2f;  // times the larger view side
    private static final float MIN_W = 0.01f;

    private final ArrayList<float[]> matrixStack = new ArrayList<>();
    private final ArrayList<Float> alphaStack = new ArrayList<>();
    private final ArrayList<Integer> flagStack = new ArrayList<>();
    private final float[] matrix = new float[16];
    private final float[] values = new float[9];
    private final Matrix projected = new Matrix();
    private final Paint paint = new Paint();
    private final RectF rect = new RectF();
    private Canvas canvas;
    private float alpha;
    private float cx, cy, distance;

    // Starts a frame on the canvas for a view of the given size.
    public void begin(Canvas canvas, int width, int height) {
        this.canvas = canvas;
        cx = width / 2f;
        cy = height / 2f;
        distance = CAMERA_DISTANCE * Math.max(width, height);
        android.opengl.Matrix.setIdentityM(matrix, 0);
        alpha = 1f;
        matrixStack.clear();
        alphaStack.clear();
        flagStack.clear();
    }

    @Override
    public void save() {
        save(SAVE_FLAG_ALL);
    }

    @Override
    public void save(int saveFlags) {
        flagStack.add(saveFlags);
        if ((saveFlags & SAVE_FLAG_MATRIX) != 0) {
            matrixStack.add(matrix.clone());
        }
        if ((saveFlags & SAVE_FLAG_ALPHA) != 0) {
            alphaStack.add(alpha);
        }
    }

    @Override
    public void restore() {
        int flags = flagStack.remove(flagStack.size() - 1);
        if ((flags & SAVE_FLAG_MATRIX) != 0) {
            System.arraycopy(matrixStack.remove(matrixStack.size() - 1), 0, matrix, 0, 16);
        }
        if ((flags & SAVE_FLAG_ALPHA) != 0) {
            alpha = alphaStack.remove(alphaStack.size() - 1);
        }
    }

    @Override
    public void translate(float x, float y) {
        translate(x, y, 0);
    }

    @Override
    public void translate(float x, float y, float z) {
        android.opengl.Matrix.translateM(matrix, 0, x, y, z);
    }

    @Override
    public void scale(float sx, float sy, float sz) {
        android.opengl.Matrix.scaleM(matrix, 0, sx, sy, sz);
    }

    @Override
    public void rotate(float angle, float x, float y, float z) {
        if (angle != 0) {
            android.opengl.Matrix.rotateM(matrix, 0, angle, x, y, z);
        }
    }

    @Override
    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    @Override
    public float getAlpha() {
        return alpha;
    }

    @Override
    public void drawTexture(GLTexture texture, int x, int y, int width, int height) {
        Bitmap bitmap = texture.getBitmap();
        if (bitmap == null) {
            return;
        }
        rect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawTextureEffect(texture, rect, new RectF(x, y, x + width, y + height));
    }

    @Override
    public void drawTextureEffect(GLTexture texture, RectF src, RectF dst) {
        Bitmap bitmap = texture.getBitmap();
        if (bitmap == null || !begin3D(dst.left, dst.top, dst.right, dst.bottom)) {
            return;
        }
        paint.reset();
        paint.setFilterBitmap(true);
        paint.setAntiAlias(texture.isAntiAlias());
        paint.setAlpha(Math.round(255 * clampAlpha()));
        canvas.drawBitmap(bitmap, new android.graphics.Rect(Math.round(src.left), Math.round(src.top),
                Math.round(src.right), Math.round(src.bottom)), dst, paint);
        canvas.restore();
    }

    @Override
    public void fillRect(float x, float y, float width, float height, int color) {
        if (!begin3D(x, y, x + width, y + height)) {
            return;
        }
        setColor(color);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(x, y, x + width, y + height, paint);
        canvas.restore();
    }

    @Override
    public void drawRect(float x, float y, float width, float height, GLPaint glPaint) {
        if (!begin3D(x, y, x + width, y + height)) {
            return;
        }
        setColor(glPaint.getColor());
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(glPaint.getLineWidth());
        canvas.drawRect(x, y, x + width, y + height, paint);
        canvas.restore();
    }

    @Override
    public void drawLine(float x1, float y1, float x2, float y2, GLPaint glPaint) {
        if (!begin3D(Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2))) {
            return;
        }
        setColor(glPaint.getColor());
        paint.setStrokeWidth(glPaint.getLineWidth());
        canvas.drawLine(x1, y1, x2, y2, paint);
        canvas.restore();
    }

    private float clampAlpha() {
        return Math.max(0f, Math.min(1f, alpha));
    }

    private void setColor(int color) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setAlpha(Math.round(Color.alpha(color) * clampAlpha()));
    }

    /**
     * Saves the canvas and concatenates the projection of the current matrix's z = 0 plane.
     * Returns false (nothing saved) when a corner of the rectangle is at or behind the eye.
     */
    private boolean begin3D(float l, float t, float r, float b) {
        float[] m = matrix;
        float d = distance;
        // Eye space (X, Y, Z, W) of a plane point (x, y) maps to the screen as
        // ((d X + cx Z) / (d W + Z), (d Y + cy Z) / (d W + Z)).
        values[0] = d * m[0] + cx * m[2];
        values[1] = d * m[4] + cx * m[6];
        values[2] = d * m[12] + cx * m[14];
        values[3] = d * m[1] + cy * m[2];
        values[4] = d * m[5] + cy * m[6];
        values[5] = d * m[13] + cy * m[14];
        values[6] = d * m[3] + m[2];
        values[7] = d * m[7] + m[6];
        values[8] = d * m[15] + m[14];
        if (w(l, t) < MIN_W || w(r, t) < MIN_W || w(l, b) < MIN_W || w(r, b) < MIN_W) {
            return false;
        }
        projected.setValues(values);
        canvas.save();
        canvas.concat(projected);
        return true;
    }

    private float w(float x, float y) {
        return (values[6] * x + values[7] * y + values[8]) / distance;
    }
}
