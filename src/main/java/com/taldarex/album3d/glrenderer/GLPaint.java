/*
 * Colour and line width for canvas outlines and lines; the width starts at 1 and the colour at 0.
 */
package com.taldarex.album3d.glrenderer;

public class GLPaint {
    private int color;
    private float lineWidth = 1f;

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setLineWidth(float width) {
        this.lineWidth = width;
    }

    public float getLineWidth() {
        return lineWidth;
    }
}
