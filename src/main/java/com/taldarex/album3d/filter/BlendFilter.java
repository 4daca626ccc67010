package com.taldarex.album3d.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.taldarex.album3d.effect.BlendMode;

/**
 * A filter for the share shader: an optional colour lookup table and an optional layer blended
 * over the image. Its GL textures are made on first use and dropped by release(), so a released
 * filter uploads them again at the next draw. GL methods run on the GL thread.
 */
public class BlendFilter implements Cloneable {

	/**
	 * Units 1 and 2 keep these textures off unit 0, which holds the image sampler.
	 */
	private static final int LOOKUP_UNIT = 1;
	private static final int BLEND_UNIT = 2;

	public BlendMode blendMode;
	public float opacity = 1.0F;
	public float alpha = 1.0F;

	private final Bitmap lookupBitmap;
	private final Bitmap blendBitmap;
	/**
	 * -1 means not uploaded yet; bind() uploads the bitmap and returns the new texture name.
	 */
	private int lookupTexture = -1;
	private int blendTexture = -1;

	public BlendFilter(Bitmap lookupBitmap, BlendMode blendMode, Bitmap blendBitmap) {
		this.lookupBitmap = lookupBitmap;
		this.blendMode = blendMode;
		this.blendBitmap = blendBitmap;
	}

	public boolean isLookupEnabled() {
		return lookupBitmap != null;
	}

	public void applyLookupTexture(int uniformLocation) {
		if (lookupBitmap != null) {
			lookupTexture = bind(LOOKUP_UNIT, lookupTexture, lookupBitmap);
			GLES20.glUniform1i(uniformLocation, LOOKUP_UNIT);
		}
	}

	public void applyBlendTexture(int uniformLocation) {
		// With mode NONE the layer is skipped even when a bitmap is given, and its sampler uniform
		// is left unset.
		if (blendBitmap != null && blendMode != BlendMode.NONE) {
			blendTexture = bind(BLEND_UNIT, blendTexture, blendBitmap);
			GLES20.glUniform1i(uniformLocation, BLEND_UNIT);
		}
	}

	// Binds the texture to the unit, uploading the bitmap when there is no texture yet.
	private static int bind(int unit, int texture, Bitmap bitmap) {
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit);
		// The upload happens once per texture; later draws only bind it again.
		if (texture == -1) {
			int[] ids = new int[1];
			GLES20.glGenTextures(1, ids, 0);
			texture = ids[0];
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
			// The bitmap is read only here, so later changes to it show only after release() and
			// the next draw.
			GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
		} else {
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
		}
		// The image sampler stays on unit 0.
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		return texture;
	}

	/**
	 * Must run on the GL thread that made the textures; the bitmaps stay with the filter, so the
	 * next draw uploads them again.
	 */
	public void release() {
		if (lookupTexture != -1) {
			GLES20.glDeleteTextures(1, new int[] { lookupTexture }, 0);
			lookupTexture = -1;
		}
		if (blendTexture != -1) {
			GLES20.glDeleteTextures(1, new int[] { blendTexture }, 0);
			blendTexture = -1;
		}
	}

	// A copy with the same settings and bitmaps and no GL textures of its own yet.
	public BlendFilter copyFilter() throws CloneNotSupportedException {
		// clone() shares the bitmaps and texture names; resetting the names keeps release() on one
		// filter from deleting the other's textures.
		BlendFilter copy = (BlendFilter) clone();
		copy.lookupTexture = -1;
		copy.blendTexture = -1;
		return copy;
	}
}
