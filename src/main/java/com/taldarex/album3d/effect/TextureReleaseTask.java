/*
 * Queued by ImageRenderer.releaseTexture and run on the GL thread: it deletes the current texture,
 * resets textureId to -1 and releases the program's filter.
 */
package com.taldarex.album3d.effect;

import android.opengl.GLES20;

final class TextureReleaseTask implements Runnable{

	private ImageRenderer renderer;
	
	TextureReleaseTask(ImageRenderer renderer){
		
		this.renderer = renderer;
	}

	@Override
	public final void run() {
		
		GLES20.glDeleteTextures(1, new int[]{this.renderer.textureId} , 0);
		this.renderer.textureId = -1;
		this.renderer.program.release();
	}
}
