/*
 * Two photos slide in from opposite corners and settle above and below the view centre at
 * different depths. They trade places along a sideways arc and then recede along z, over 2800 ms.
 * setSize must run first: it picks the diagonal corner pairing and the tilt direction and derives
 * the vertical offset. drawProgress combines these with the phase values computed from progress.
 */
package com.taldarex.album3d.ui.transition;

import android.graphics.PointF;
import android.graphics.RectF;

import com.taldarex.album3d.common.MathUtils;
import com.taldarex.album3d.glrenderer.GLCanvas;
import com.taldarex.album3d.glrenderer.GLTexture;
import com.taldarex.album3d.util.GraphicsUtil;

public class SwapTransition extends StackStyle {

	private float scaleFactor = 1.2f;
	private float depthFactor = 0.72f;
	
	private PointF startA;
	private PointF startB;
	private PointF centerPoint;
	private float depth, offset, spin;
	
	@Override
	public final void setSize(int width, int height) {
		super.setSize(width, height);
		
		startA = new PointF();
		startB = new PointF();
		// 0 pairs top-left with bottom-right, and 1 pairs top-right with bottom-left.
		int pos = getRandom().nextInt(2);
		int offset = width*2/3;
		switch(pos){
		case 0:
			//left top
			startA.set(-offset/2, -offset/2);
			startB.set(width+offset/2, height+offset/2);
			break;
		case 1:
			//right top
			startA.set(width+offset/2, -offset/2);
			startB.set(-offset/2, height+offset/2);
			break;
		}

		centerPoint = new PointF(width/2, height/2);
		
		// Half the vertical gap between the photos; for width 1080 it is 0.72 * 1080 / 1.2 / 3 =
		// 216.
		this.offset = depthFactor*width/scaleFactor/3;
		this.depth = 500;
		int m = getRandom().nextInt(2);
		if(m == 0){
			// Both photos get the same ±6 degree tilt on top of their own rotation.
			this.spin = 6;
		}else{
			this.spin = -6;
		}
	}
	
	@Override
	public final void draw(GLCanvas canvas) {
	}
	
	@Override
	protected final void drawProgress(GLCanvas canvas, float progress) {
		// Phases: 0–560 ms slide, 560–1120 hold, 1120–1680 swap, 1680–2240 hold, 2240–2800 exit.
		float time = progress * 2800;
		
		float t0 = MathUtils.clamp(time / 560, 0.0f, 1.0f); //slide
		MathUtils.clamp((time-560) / 560, 0.0f, 1.0f);
		
		float t2 = MathUtils.clamp((time-560-560) / 560, 0.0f, 1.0f); //swap
		MathUtils.clamp((time-560-560-560) / 560, 0.0f, 1.0f);
		
		float t4 = MathUtils.clamp((time-560-560-560-560) / 560, 0.0f, 1.0f); //exit
			
		float ax = 0, bx = 0;
		float ay = 0, by = 0;
		float az = 0, bz = 0;
		
		if(t0 < 1.0f){
			ax = startA.x+(centerPoint.x-startA.x)*t0;
			float ay1 = centerPoint.y+offset;
			// Both photos start at z 250; photo A slides to z 0 and photo B to z 500 (depth).
			float az1 = (depth+0)/2;
			ay = startA.y+(ay1-startA.y)*t0;
			az = az1-(az1-0)*t0;
			
			bx = startB.x+(centerPoint.x-startB.x)*t0;
			float by1 = centerPoint.y-offset;
			float bz1 = (depth+0)/2;
			by = startB.y+(by1-startB.y)*t0;
			bz = bz1+(depth-bz1)*t0;
			
			// Slide positions are truncated to whole units.
			ax = Float.valueOf(ax).intValue();
			ay = Float.valueOf(ay).intValue();
			az = Float.valueOf(az).intValue();
			bx = Float.valueOf(bx).intValue();
			by = Float.valueOf(by).intValue();
			bz = Float.valueOf(bz).intValue();
		}else{
			// sin(PI * t2) is 0 at both ends and peaks at t2 = 0.5. A swings left and B right by
			// viewWidth * 0.36 at mid-swap, while they exchange y and z.
			ax = centerPoint.x-(float) (getViewWidth()*depthFactor/2*Math.sin(Math.PI*t2));
			ay = centerPoint.y+offset-2*offset*t2;
			// During the exit, t4 adds 5000 along z to both photos.
			az = 0+(depth-0)*t2+5000*t4;
			bx = centerPoint.x+(float) (getViewWidth()*depthFactor/2*Math.sin(Math.PI*t2));
			by = centerPoint.y-offset+2*offset*t2;
			bz = depth+(0-depth)*t2+5000*t4;
		}
		
		for(int i = 0; i < 2; i++){
			// the drawing order flips halfway through the swap
			int index = t2 >= 0.5f ? i : 1-i;

			GLTexture texture = textures[index];
			int rotation = rotations[index];
			
			float tx = 0, ty = 0, tz = 0;
			float rz = 0;
			
			if(index == 0){
				tx = ax; ty = ay; tz = az; rz = rotation+spin;
			}else{
				tx = bx; ty = by; tz = bz; rz = rotation+spin;
			}
			
			canvas.save(GLCanvas.SAVE_FLAG_MATRIX | GLCanvas.SAVE_FLAG_ALPHA);
			
			canvas.translate(tx, ty, tz);
			float ts = GraphicsUtil.genTextureScale(widths[index], heights[index], scaleFactor, getViewWidth(), depthFactor);
			canvas.scale(ts, ts, 0);
			canvas.rotate(rz, 0, 0, 1);
			
			RectF src = new RectF();
			RectF dst = new RectF();
			GraphicsUtil.genTextureRect(texture.getWidth(), texture.getHeight(), rotations[index], scaleFactor, src, dst);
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
