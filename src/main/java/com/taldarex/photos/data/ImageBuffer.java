package com.taldarex.photos.data;

import android.graphics.Bitmap;

import com.taldarex.album3d.glrenderer.GLTexture;

// A texture of a fixed size whose bitmap is drawn elsewhere and handed in later.
public class ImageBuffer extends GLTexture {
    private final int width, height;

    public ImageBuffer(int width, int height) {
        // Starts with no bitmap; setBitmap supplies one later.
        super(null);
        this.width = width;
        this.height = height;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public int getWidth() {
        // Reports the constructed size whatever the size of the bitmap set later.
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }
}
