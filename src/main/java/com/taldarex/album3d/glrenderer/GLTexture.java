/*
 * Holds the bitmap that GLCanvas draws as a texture, plus an anti-alias flag; its width and height
 * come from the bitmap and read 0 once there is none.
 */
package com.taldarex.album3d.glrenderer;

import android.graphics.Bitmap;

// A texture made from a bitmap. recycle() releases the texture, not the caller's bitmap.
public class GLTexture implements Border {
    protected Bitmap bitmap;
    private boolean antiAlias;

    public GLTexture(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setAntiAlias(boolean antiAlias) {
        this.antiAlias = antiAlias;
    }

    public boolean isAntiAlias() {
        return antiAlias;
    }

    public int getWidth() {
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap == null ? 0 : bitmap.getHeight();
    }

    @Override
    public void draw(GLCanvas canvas, int x, int y, int width, int height) {
        canvas.drawTexture(this, x, y, width, height);
    }

    public void recycle() {
        // Only clears the reference: getWidth and getHeight then return 0, and the Bitmap object
        // itself is not recycled here.
        bitmap = null;
    }
}
