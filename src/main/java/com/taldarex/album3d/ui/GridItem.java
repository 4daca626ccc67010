package com.taldarex.album3d.ui;

// An item shown in a grid.
public class GridItem {
}
