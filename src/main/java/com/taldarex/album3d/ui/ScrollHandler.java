package com.taldarex.album3d.ui;

// Takes the scroll position a layout asks for.
public interface ScrollHandler {
    /**
     * PageGridView clamps y to its scroll range before using it.
     */
    void scrollTo(int y);
}
