package com.taldarex.album3d.ui.grid;

// Placement, sizes and colours of the labels drawn with grid items.
public class LabelSpec {
    public int titleOffset;
    public int countOffset;
    public int titleFontSize;
    public int countFontSize;
    public int margin;
    public int contentMargin;
    public int titleCountMargin;
    /**
     * labelBackground is the colour PageGridView fills behind each date header.
     */
    public int labelBackground;
    public int labelTitleColor;
    public int labelCountColor;
}
