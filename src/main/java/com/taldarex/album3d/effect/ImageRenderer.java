/*
 * Draws one bitmap on a GLSurfaceView as a single textured quad through a ShaderProgram. Other
 * threads hand GL work to the render thread with post, and onDrawFrame runs every queued task
 * before it draws, so texture creation and deletion happen on the thread that holds the GL
 * context. onSurfaceCreated initialises the program first. onSurfaceChanged then stores the view
 * size, sets the viewport and rebuilds the vertex and texture-coordinate buffers from the rotation
 * and the image size.
 */
package com.taldarex.album3d.effect;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.LinkedList;
import java.util.Queue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class ImageRenderer implements GLSurfaceView.Renderer {

	/**
	 * Quad corners in clip space, in triangle-strip order: bottom-left, bottom-right, top-left,
	 * top-right.
	 */
	private static float vertexCoords[] = { -1.0F, -1.0F, 1.0F, -1.0F, -1.0F, 1.0F, 1.0F, 1.0F };
	private static float textureCoords[] = { 0.0F, 1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 1.0F, 0.0F };
	/**
	 * Guarded by its own monitor: post fills it from any thread and onDrawFrame drains it on the
	 * GL thread.
	 */
	private final Queue<Runnable> pendingTasks;

	private RotationMode rotationMode;
	private int viewHeight;
	private int viewWidth;
	private final FloatBuffer vertexBuffer;
	private final FloatBuffer texCoordBuffer;
	private Object lock = new Object();
	ShaderProgram program;
	/**
	 * -1 means no texture: ShaderProgram.draw then skips binding, and TextureReleaseTask puts this
	 * value back after deleting a texture.
	 */
	int textureId = -1;
	
	int imageWidth;
	int imageHeight;

	public ImageRenderer(ShaderProgram program) {
		
		rotationMode = RotationMode.NORMAL;
		this.program = program;
		pendingTasks = new LinkedList<Runnable>();
		// Four bytes per float, so the 8 coordinates take 32 bytes; glVertexAttribPointer reads
		// from direct, native-order memory.
		vertexBuffer = ByteBuffer.allocateDirect(vertexCoords.length << 2).order(ByteOrder.nativeOrder())
				.asFloatBuffer();
		vertexBuffer.put(vertexCoords).position(0);
		// Left unfilled here; updateBuffers writes the rotation's coordinates into it.
		texCoordBuffer = ByteBuffer.allocateDirect(textureCoords.length << 2).order(ByteOrder.nativeOrder())
				.asFloatBuffer();
	}

	private void post(Runnable runnable) {
		
		synchronized (pendingTasks) {
			
			pendingTasks.add(runnable);
		}
	}

	/**
	 * Scales the image by the larger of the two view-to-image ratios. Example: view 1080x1920,
	 * image 1000x1000, NORMAL: scale is 1.92, the scaled size is 1920x1920, scaleX is about 1.778
	 * and scaleY is 1.0, so x stays at ±1 and y becomes ±0.5625.
	 */
	final void updateBuffers() {
		
		float width = viewWidth;
		float height = viewHeight;
		// A quarter turn lays the image's width along the view's height, so the two sides are
		// swapped before the ratios are taken.
		if(rotationMode == RotationMode.ROTATION_270 || rotationMode == RotationMode.ROTATION_90){
			
			width = viewHeight;
			height = viewWidth;
		}
		
		float scale = Math.max( width/imageWidth , height/imageHeight);
		int scaledWidth = Math.round(imageWidth * scale);
		int scaledHeight = Math.round(imageHeight * scale);
		float scaleX = (float) scaledWidth / width;
		float scaleY = (float) scaledHeight / height;
		float[] textureCoords = RotationCoords.forRotation(rotationMode);
		// x coordinates are divided by the height ratio and y coordinates by the width ratio
		float[] vertexCoords = {
			this.vertexCoords[0] / scaleY, this.vertexCoords[1] / scaleX, 
			this.vertexCoords[2] / scaleY, this.vertexCoords[3] / scaleX, 
			this.vertexCoords[4] / scaleY, this.vertexCoords[5] / scaleX, 
			this.vertexCoords[6] / scaleY, this.vertexCoords[7] / scaleX
		};
		
		// clear resets position and limit so that all 8 floats can be written again, and
		// position(0) lets GL read from the start.
		vertexBuffer.clear();
		vertexBuffer.put(vertexCoords).position(0);
		texCoordBuffer.clear();
		texCoordBuffer.put(textureCoords).position(0);
	}

	public final void releaseTexture() {
		
		post(new TextureReleaseTask(this));
	}

	public final void setBitmap(Bitmap bitmap) {
		
		if (bitmap != null) {
			
			post(new BitmapLoadTask(this, bitmap));
		}
	}

	@Override
	public final void onDrawFrame(GL10 gl) {
		
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
		// Tasks run while the queue lock is held, so a concurrent post waits until the drain ends.
		// Running them before the draw lets a newly loaded texture show in the same frame.
		Queue<Runnable> queue = pendingTasks;
		synchronized (queue) {
			
			while (!queue.isEmpty()) {
				
				queue.poll().run();
			}
		}
		program.draw(textureId, vertexBuffer, texCoordBuffer);
	}

	@Override
	public final void onSurfaceChanged(GL10 gl, int width, int height) {
		
		viewWidth = width;
		viewHeight = height;
		GLES20.glViewport(0, 0, width, height);
		GLES20.glUseProgram(program.getProgramId());
		updateBuffers();
		// Wakes any thread waiting on lock once the surface size and the buffers are set.
		synchronized (lock) {
			
			lock.notifyAll();
		}
	}

	@Override
	public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
		
		GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
		// Depth testing is not needed for one flat quad.
		GLES20.glDisable(GLES20.GL_DEPTH_TEST);
		program.init();
	}
}
