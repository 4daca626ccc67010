package com.taldarex.album3d.ui;

// The visible area of a view, in its own coordinates.
public interface Viewport {
    /**
     * PageGridView answers with half its width and half its height.
     */
    int getCenterX();

    int getCenterY();
}
