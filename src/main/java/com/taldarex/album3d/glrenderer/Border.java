package com.taldarex.album3d.glrenderer;

// Something that draws itself into a rectangle, such as a frame around an item.
public interface Border {
    /**
     * Implementations draw with the canvas's current matrix and alpha, which AnimatedTexture
     * relies on.
     */
    void draw(GLCanvas canvas, int x, int y, int width, int height);
}
