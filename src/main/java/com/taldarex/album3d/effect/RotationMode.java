package com.taldarex.album3d.effect;

/**
 * Clockwise rotation of the image on screen.
 */
enum RotationMode {
	/**
	 * NORMAL is also what RotationCoords.forRotation falls back to.
	 */
	NORMAL,
	ROTATION_90,
	ROTATION_180,
	ROTATION_270
}
