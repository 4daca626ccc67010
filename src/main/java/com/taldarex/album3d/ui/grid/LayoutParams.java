package com.taldarex.album3d.ui.grid;

// Slot sizes of a grid layout, in pixels.
public class LayoutParams {
    public int slotWidth;
    public int slotHeight;
    public int slotGap;
    /**
     * Row counts per orientation, not pixel sizes like the slot fields.
     */
    public int rowsLandscape;
    public int rowsPortrait;
}
