/*
 * Flies one photo in from a random corner to the view centre, splits it into two tilted photos
 * that separate vertically, holds them, then sends both away, over 2800 ms. setSize must run
 * first: it picks the start corner, the tilt offsets, the exit mode (depthMode) and the spin mode.
 * drawProgress reads those choices on every frame and uses textures 0 and 1.
 */
package com.taldarex.album3d.ui.transition;

import android.graphics.PointF;
import android.graphics.RectF;

import com.taldarex.album3d.common.MathUtils;
import com.taldarex.album3d.glrenderer.GLCanvas;
import com.taldarex.album3d.glrenderer.GLTexture;
import com.taldarex.album3d.util.GraphicsUtil;

public class ScatterTransition extends StackStyle {

	private PointF startPoint;
	private PointF centerPoint;
	
	private int offsetA, offsetB;
	
	private int spinMode = 0;
	private int depthMode = 0;
	
	private float scaleFactor = 1.2f;
	private float depthFactor = 0.72f;
	private float spread = depthFactor + 0.1f;
	
	@Override
	public final void setSize(int width, int height) {
		super.setSize(width, height);
		
		startPoint = new PointF();
		int pos = getRandom().nextInt(4);
		// The start point sits offset/2 outside the view on both axes; for width 900, offset is
		// 600 and the left-top start is (-300, -300).
		int offset = width*2/3;
		switch(pos){
		case 0:
			//left top
			startPoint.set(-offset/2, -offset/2);
			break;
		case 1:
			//right top
			startPoint.set(width+offset/2, -offset/2);
			break;
		case 2:
			//left bottom
			startPoint.set(-offset/2, height+offset/2);
			break;
		case 3:
			//right bottom
			startPoint.set(width+offset/2, height+offset/2);
			break;
		}

		centerPoint = new PointF(width/2, height/2);

		// Tilt of 0–19 degrees; photo 0 turns by the negative amount and photo 1 by the positive
		// amount as the split proceeds.
		offsetA = getRandom().nextInt(20);
		offsetB = getRandom().nextInt(20);
		
		depthMode = getRandom().nextInt(2);
		// Spin mode 0 adds no spin, 1 spins the first photo around y, and 2 spins it around x.
		spinMode = getRandom().nextInt(3);
	}
	
	@Override
	public final void draw(GLCanvas canvas) {
	}
	
	@Override
	protected final void drawProgress(GLCanvas canvas, float progress) {
		// Phases: 0–560 ms fly in, 560–1120 split, 1120–2240 hold, 2240–2800 leave.
		float time = progress * 2800;
		
		float t0 = MathUtils.clamp(time / 560, 0.0f, 1.0f); //fly in
		float t1 = MathUtils.clamp((time-560) / 560, 0.0f, 1.0f); //split
		
		MathUtils.clamp((time-560-560) / 1120, 0.0f, 1.0f);
		
		float t3 = MathUtils.clamp((time-560-560-1120) / 560, 0.0f, 1.0f); //leave
			
		float x = 0;
		float y = 0;
		if(t0 < 1.0f){
			float bx = startPoint.x;
			float by = startPoint.y;
			float tx = centerPoint.x;
			float ty = centerPoint.y;
			// The fly-in position is truncated to whole pixels.
			x = Float.valueOf(bx+(tx-bx)*t0).intValue();
			y = Float.valueOf(by+(ty-by)*t0).intValue();
		}else{
			x = centerPoint.x;
			y = centerPoint.y;
		}
		
		// Each photo moves viewWidth * 0.82 / 1.2 / 2, about 0.34 of the view width, away from the
		// centre once t1 reaches 1.
		float ay = y-getViewWidth()*spread/scaleFactor/2*t1;
		int da = 0;
		da = (int)(-offsetA*t1);
		
		float by = y+getViewWidth()*spread/scaleFactor/2*t1;
		int db = 0;
		db = (int)(offsetB*t1);
		
		float ax = 0;
		float bx = x;
		float az = 0, bz = 0;
		
		if(depthMode == 0){
			//back
			bz = 5000*t3;
			az = bz;
			ax = x;
		}else{
			//side
			ax = x-getViewWidth()*t3*spread;
			bx = x+getViewWidth()*t3*spread;
		}
		
		// the first image spins while flying in
		boolean spinAroundY = true;
		float spin = 0;
		if(t0 < 1.0f && (spinMode == 1 || spinMode == 2)){
			spin = 360*t0;
			spinAroundY = spinMode == 1;
		}
		
		// Counting down draws photo 1 before photo 0; during the fly-in only photo 0 is drawn.
		for(int n = 1; n >= 0; n--){
			if(t0 < 1.0f && n > 0){
				continue;
			}

			GLTexture texture = textures[n];
			int rotation = rotations[n];
			
			int rz = 0;
			float tx = 0, ty = 0, tz = 0;
			float r = 0;
			
			if(n == 0){
				tx = ax; ty = ay; tz = az; rz = rotation+da;
				r = spin;
			}else{
				tx = bx; ty = by; tz = bz; rz = rotation+db;
			}
			
			canvas.save(GLCanvas.SAVE_FLAG_MATRIX | GLCanvas.SAVE_FLAG_ALPHA);
			
			canvas.translate(tx, ty, tz);
			float ts = GraphicsUtil.genTextureScale(widths[n], heights[n], scaleFactor, getViewWidth(), depthFactor);
			canvas.scale(ts, ts, 0);
			canvas.rotate(rz, 0, 0, 1);
			
			if(spinAroundY){
				canvas.rotate(r, 0, 1, 0);
			}else{
				canvas.rotate(r, 1, 0, 0);
			}
			
			RectF src = new RectF();
			RectF dst = new RectF();
			GraphicsUtil.genTextureRect(texture.getWidth(), texture.getHeight(), rotations[n], scaleFactor, src, dst);
			canvas.drawTextureEffect(texture, src, dst);
			canvas.drawRect(dst.left, dst.top, dst.width(), dst.height(), getPaint());

			canvas.restore();
		}
	}
	
	@Override
	public final boolean isRunning() {
		return true;
	}

	@Override
	public final int getCount() {
		return 2;
	}
	
	@Override
	public final long getDuration() {
		return 2800;
	}
}
