/*
 * Draws thirteen photo pieces that pop into view one after another and then all travel along the z
 * axis together, over a fixed 3200 ms timeline driven by progress. setSize must run before
 * drawProgress. It rebuilds the piece list at fractions of the view size, sets an accelerate
 * interpolator and derives layerDelay, which drawProgress uses to space the layers in depth. Each
 * Piece holds a reference back to this object so it can read layerCount when computing its scale.
 * Pieces pick textures 0–4 from the inherited textures, widths, heights and rotations arrays,
 * which matches getCount returning 5.
 */
package com.taldarex.album3d.ui.transition;

import android.graphics.RectF;
import android.view.animation.AccelerateInterpolator;

import com.taldarex.album3d.common.MathUtils;
import com.taldarex.album3d.glrenderer.GLCanvas;
import com.taldarex.album3d.glrenderer.GLPaint;
import com.taldarex.album3d.glrenderer.GLTexture;
import com.taldarex.album3d.util.GraphicsUtil;

import java.util.ArrayList;

public class CascadeTransition extends StackStyle {

	/**
	 * Raw list of Piece objects in insertion order; drawProgress reveals them from the end of the
	 * list backwards.
	 */
	private ArrayList pieces = new ArrayList();
	
	/**
	 * Package-private because Piece.getScale reads it through its owner reference.
	 */
	int layerCount;
	private int layerDelay;
	
	private float scaleFactor = 1.2f;
	
	@Override
	public final void setSize(int width, int height) {
		super.setSize(width, height);
		
		layerCount = 10;
		// Cleared so that a repeated setSize call replaces the pieces instead of appending a
		// second set.
		pieces.clear();
		
		Piece piece = new Piece(this, (int) (width*0.5f), (int) (height*0.5f));
		piece.textureIndex = 0;
		piece.layer = 0;
		pieces.add(piece);
		
		piece = new Piece(this, (int) (width*0.7f), (int) (height*0.7f));
		piece.textureIndex = 4;
		piece.layer = 0;
		piece.type = Piece.TYPE_SHRINK;
		pieces.add(piece);
		
		piece = new Piece(this, (int) (width*0.8f), (int) (height*0.3f));
		piece.textureIndex = 1;
		piece.layer = 1;
		pieces.add(piece);
		
		piece = new Piece(this, (int) (width*0.2f), (int) (height*0.25f));
		piece.textureIndex = 0;
		piece.layer = 2;
		pieces.add(piece);
		
		piece = new Piece(this, (int) (width*0.48f), (int) (height*0.1f));
		piece.textureIndex = 2;
		piece.layer = 2;
		pieces.add(piece);
		// Setting the type after add still takes effect, because the list holds the same object
		// reference.
		piece.type = Piece.TYPE_SHRINK;
		
		piece = new Piece(this, (int) (width*0.3f), (int) (height*0.6f));
		piece.textureIndex = 3;
		piece.layer = 3;
		pieces.add(piece);
		
		piece = new Piece(this, (int) (width*0.65f), (int) (height*0.8f));
		piece.textureIndex = 1;
		piece.layer = 4;
		pieces.add(piece);
		
		piece = new Piece(this, (int) (width*0.7f), (int) (height*0.3f));
		piece.textureIndex = 4;
		piece.layer = 5;
		pieces.add(piece);
		
		piece = new Piece(this, (int) (width*0.2f), (int) (height*0.8f));
		piece.textureIndex = 2;
		piece.layer = 6;
		pieces.add(piece);
		
		piece = new Piece(this, (int) (width*0.8f), (int) (height*0.2f));
		piece.textureIndex = 1;
		piece.layer = 7;
		pieces.add(piece);
		
		piece = new Piece(this, (int) (width*0.15f), (int) (height*0.8f));
		piece.textureIndex = 4;
		piece.layer = 8;
		pieces.add(piece);
		
		piece = new Piece(this, (int) (width*0.2f), (int) (height*0.4f));
		piece.textureIndex = 3;
		piece.layer = 9;
		pieces.add(piece);
		
		piece = new Piece(this, (int) (width*0.75f), (int) (height*0.8f));
		piece.textureIndex = 0;
		piece.layer = 9;
		piece.type = Piece.TYPE_SHRINK;
		pieces.add(piece);
		
		setInterpolator(new AccelerateInterpolator());
		
		// Integer division: 6000/9 = 666. layerCount must stay above 1, or this divides by zero.
		layerDelay = 6000/(layerCount-1);
	}
	
	@Override
	public final void draw(GLCanvas canvas) {
	}
	
	@Override
	protected final void drawProgress(GLCanvas canvas, float progress) {
		float time = progress * 3200;
		// t1 spans the first 640 ms, when pieces appear; t2 spans the remaining 2560 ms, when they
		// move in depth.
		float t1 = MathUtils.clamp(time / 640, 0.0f, 1.0f);
		float t2 = MathUtils.clamp((time-640) / 2560, 0.0f, 1.0f);
		
		int pcount = pieces.size();
		if(t1 < 1.0f){
			// Example: at t1 = 0.5 there are round(13 * 0.5) = 7 pieces visible.
			pcount = MathUtils.clamp(Math.round(pieces.size()*t1), 0, pieces.size());
		}

		if(textures == null){
			return;
		}
		
		for(int i = 0; i < pieces.size(); i++){
			// Skips the first entries, so the last pieces added (layer 9) appear first and layer 0
			// appears last.
			if(i < pieces.size()-pcount){
				continue;
			}
			
			Piece piece = (Piece) pieces.get(i);
			GLTexture texture = textures[piece.textureIndex];
			
			canvas.save(GLCanvas.SAVE_FLAG_MATRIX | GLCanvas.SAVE_FLAG_ALPHA);

			int layer = piece.layer;
			boolean stay = (piece.type == Piece.TYPE_STAY) ? true : false;
			// Layer 0 gets 666 * 9 = 5994, and layer 9 gets 0. A non-STAY piece is pushed a
			// further 666/3 = 222.
			int dep = layerDelay*(layerCount-layer-1)+(stay ? 0 : layerDelay/3);
			// At t2 = 1 every piece has moved 13200 back along z; layer 0 goes from 5994 to -7206.
			canvas.translate(0, 0, dep-13200*t2);

			canvas.translate(piece.x, piece.y);
			
			float ws = getViewWidth()*0.2f/widths[piece.textureIndex];
			float hs = getViewWidth()*0.2f/heights[piece.textureIndex];
			float ts = 1;
			if(piece.type == Piece.TYPE_SHRINK){
				ts = ws*piece.getScale();
			}else{
				// The larger factor makes the texture's shorter side span 20% of the view width;
				// SHRINK pieces are fitted by width alone.
				ts = Math.max(ws, hs)*piece.getScale();
			}
			canvas.scale(ts, ts, 0);
			canvas.rotate(rotations[piece.textureIndex], 0, 0, 1);
			int w = texture.getWidth();
			int h = texture.getHeight();
			RectF src = new RectF();
			RectF dst = new RectF();
			if(piece.type == Piece.TYPE_STAY){
				// The full texture is centred on the origin, so the earlier scale and rotate pivot
				// on the piece's centre.
				src.set(0, 0, w, h);
				dst.set(-w/2, -h/2, w/2, h/2);
			}else if(piece.type == Piece.TYPE_SHRINK){
				GraphicsUtil.genTextureRect(texture.getWidth(), texture.getHeight(), rotations[piece.textureIndex], scaleFactor, src, dst);
			}else if(piece.type == Piece.TYPE_SMALL){
				canvas.scale(0.9f, 0.9f, 0f);
				if(w > h){
					// Centre-square crop, for example w = 400, h = 300 gives src 50..350 by
					// 0..300.
					src.set((w-h)/2, 0, (w-h)/2+h, h);
					dst.set(-h/2, -h/2, h/2, h/2);
				}else{
					src.set(0, (h-w)/2, w, (h-w)/2+w);
					dst.set(-w/2, -w/2, w/2, w/2);
				}
			}
			canvas.drawTextureEffect(texture, src, dst);
			
			GLPaint paint = getPaint();
			paint.setLineWidth(MathUtils.dpToPixel(1));
			// Outlines the drawn rectangle; this drawRect takes a width and height, not right and
			// bottom.
			canvas.drawRect(dst.left, dst.top, dst.width(), dst.height(), paint);

			canvas.restore();
		}
	}
	
	@Override
	public final boolean isRunning() {
		return false;
	}

	@Override
	public final int getCount() {
		return 5;
	}

	@Override
	public final long getDuration() {
		return 3200;
	}
}
