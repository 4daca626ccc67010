/*
 * Maps a RotationMode to eight texture coordinates, four (u, v) corner pairs, and returns a fresh
 * copy so a caller can change it without touching the shared tables.
 */
package com.taldarex.album3d.effect;

/**
 * Texture coordinates for the renderer's quad (bottom-left, bottom-right, top-left, top-right),
 * turned clockwise by the rotation.
 */
final class RotationCoords {

	private static final float[] NORMAL = { 0.0F, 1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 1.0F, 0.0F };
	private static final float[] ROTATION_90 = { 1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F };
	private static final float[] ROTATION_180 = { 1.0F, 0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 0.0F, 1.0F };
	private static final float[] ROTATION_270 = { 0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 0.0F, 1.0F, 1.0F };

	private RotationCoords() {
	}

	static float[] forRotation(RotationMode mode) {
		switch (mode) {
		case ROTATION_90:
			return ROTATION_90.clone();
		case ROTATION_180:
			return ROTATION_180.clone();
		case ROTATION_270:
			return ROTATION_270.clone();
		// NORMAL and any mode not matched above get the unrotated table; a null mode throws at the
		// switch.
		default:
			return NORMAL.clone();
		}
	}
}
