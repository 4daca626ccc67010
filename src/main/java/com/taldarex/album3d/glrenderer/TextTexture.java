/*
 * Draws a string once into a bitmap sized to its measured width and its font height, then wraps
 * that bitmap as a texture.
 */
package com.taldarex.album3d.glrenderer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

// A line of text in a texture, light on transparent.
public class TextTexture extends GLTexture {
    private static final int DEFAULT_COLOR = 0xFFFFFFFF;

    private TextTexture(Bitmap bitmap) {
        super(bitmap);
    }

    public static TextTexture create(String text, int textSize) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        paint.setColor(DEFAULT_COLOR);
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        // Each side is at least 1, so an empty string still gives a valid 1×1 bitmap.
        int width = Math.max(1, (int) Math.ceil(paint.measureText(text)));
        int height = Math.max(1, metrics.bottom - metrics.top);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // metrics.top is negative, so a baseline at -top puts the font's top at row 0.
        new Canvas(bitmap).drawText(text, 0, -metrics.top, paint);
        return new TextTexture(bitmap);
    }
}
