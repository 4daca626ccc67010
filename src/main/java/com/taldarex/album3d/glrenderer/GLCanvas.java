package com.taldarex.album3d.glrenderer;

import android.graphics.RectF;

/**
 * Drawing surface of the GL layer: a model-view matrix with perspective (z grows away from the
 * viewer), an alpha, and textured or coloured rectangles.
 */
public interface GLCanvas {
    /**
     * The flags are bits; combine them with |, as PageGridView does for matrix and alpha.
     */
    int SAVE_FLAG_ALPHA = 1;
    int SAVE_FLAG_MATRIX = 2;
    /**
     * All bits set, so every kind of state is saved, including flags added later.
     */
    int SAVE_FLAG_ALL = 0xFFFFFFFF;

    void save();

    // Saves only the state named by the flags; restore() brings back just that.
    void save(int saveFlags);

    /**
     * Undoes the latest save; every save needs its own restore, as the draw code here pairs them.
     */
    void restore();

    void translate(float x, float y);

    void translate(float x, float y, float z);

    void scale(float sx, float sy, float sz);

    void rotate(float angle, float x, float y, float z);

    // Absolute alpha, 0..1.
    void setAlpha(float alpha);

    float getAlpha();

    void drawTexture(GLTexture texture, int x, int y, int width, int height);

    // Draws the src part of the texture (texture pixels) into dst.
    void drawTextureEffect(GLTexture texture, RectF src, RectF dst);

    void fillRect(float x, float y, float width, float height, int color);

    // An outline of x, y, width, height.
    void drawRect(float x, float y, float width, float height, GLPaint paint);

    void drawLine(float x1, float y1, float x2, float y2, GLPaint paint);
}
