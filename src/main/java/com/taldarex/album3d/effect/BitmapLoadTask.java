/*
 * Deletes the renderer's previous texture when there is one, creates a new texture with linear
 * filtering and clamp-to-edge wrapping, and uploads the bitmap into it. It then stores the texture
 * id and the bitmap's size on the renderer before calling updateBuffers, so the buffers are
 * rebuilt for the new image size.
 */
package com.taldarex.album3d.effect;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

/**
 * Runs on the GL thread through the renderer queue; it uploads the bitmap as the image texture and
 * fits the quad to its size.
 */
final class BitmapLoadTask implements Runnable {

	private ImageRenderer renderer;
	private Bitmap bitmap;

	BitmapLoadTask(ImageRenderer renderer, Bitmap bitmap) {

		this.renderer = renderer;
		this.bitmap = bitmap;
	}

	@Override
	public final void run() {

		// -1 means the renderer has no texture yet, so there is nothing to delete.
		if (this.renderer.textureId != -1) {
			GLES20.glDeleteTextures(1, new int[] { this.renderer.textureId }, 0);
		}
		int[] textures = new int[1];
		GLES20.glGenTextures(1, textures, 0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, this.bitmap, 0);
		// The id and size are set before updateBuffers, which fits the quad to these values.
		this.renderer.textureId = textures[0];
		this.renderer.imageWidth = this.bitmap.getWidth();
		this.renderer.imageHeight = this.bitmap.getHeight();
		this.renderer.updateBuffers();
	}
}
