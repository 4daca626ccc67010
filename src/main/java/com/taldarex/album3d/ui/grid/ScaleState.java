package com.taldarex.album3d.ui.grid;

/**
 * Returned by isScaleOver(), where the base layout always answers SCALE_NORMAL.
 */
public enum ScaleState {
	SCALE_OVER_SMALL,
	
	SCALE_OVER_BIG,
	
	SCALE_NORMAL
}
