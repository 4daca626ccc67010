/*
 * Draws a vertical timeline marker with Tomorrow, Today and Yesterday labels that drifts left as
 * progress advances. Meanwhile three photos in turn rise from the bottom, flip around the marker
 * and lift away while fading, over 5600 ms. setSize must run first: it builds the line paint,
 * label sizes and text textures and derives positions from the view size. drawProgress maps
 * progress onto overlapping per-photo phases.
 */
package com.taldarex.album3d.ui.transition;

import android.graphics.Color;
import android.graphics.RectF;

import com.taldarex.album3d.common.MathUtils;
import com.taldarex.album3d.glrenderer.GLCanvas;
import com.taldarex.album3d.glrenderer.GLPaint;
import com.taldarex.album3d.glrenderer.GLTexture;
import com.taldarex.album3d.glrenderer.TextTexture;
import com.taldarex.album3d.util.GraphicsUtil;

public class TimelineTransition extends StackStyle {

	private GLPaint linePaint;
	private float lineWidth;
	
	private float scaleFactor = 1.2f;
	private float depthFactor = 0.72f;
	
	private float startX, xStep;
	private float baseY, yStep;
	
	private int labelY;
	private int labelWidth, labelHeight;
	private TextTexture tomorrowText;
	private TextTexture todayText;
	private TextTexture yesterdayText;
	
	@Override
	public final void setSize(int width, int height) {
		super.setSize(width, height);
		
		// The marker starts at 80% of the width and slides left by xStep (10% of the width) over
		// the whole run; for width 1000 it goes from 800 to 700.
		startX = width * 0.8f;
		xStep = width * 0.1f;
		
		baseY = height * 0.9f;
		// Photos start at 90% of the height and rise 40% of the height per phase; for height 1000
		// they go 900, then 500, then 100.
		yStep = height * 0.4f;
		
		linePaint = new GLPaint();
		lineWidth = MathUtils.dpToPixel(2);
		
		labelWidth = MathUtils.dpToPixel(100);
		labelHeight = MathUtils.dpToPixel(40);
		labelY = MathUtils.dpToPixel(20);
		
		tomorrowText = TextTexture.create("Tomorrow", MathUtils.dpToPixel(16));
		todayText = TextTexture.create("Today", MathUtils.dpToPixel(16));
		yesterdayText = TextTexture.create("Yesterday", MathUtils.dpToPixel(16));
	}
	
	@Override
	public final void draw(GLCanvas canvas) {
	}
	
	@Override
	protected final void drawProgress(GLCanvas canvas, float progress) {
		// Photo 0 flips during 0–1244 ms, then t1 runs 1244–1866 and the lift t2 runs 1866–2488.
		// Photo 1 flips during 1866–3110, then 3110–3732, then lifts 3732–4354. Photo 2 flips
		// during 3732–4976, then t7 runs 4976–5598.
		float time = progress * 5600;
		float t0 = MathUtils.clamp(time / 1244, 0, 1);
		float t1 = MathUtils.clamp((time - 1244) / 622, 0, 1);
		float t2 = MathUtils.clamp((time - 1244 - 622) / 622, 0, 1);

		float t3 = MathUtils.clamp((time - 1244-622) / 1244, 0, 1);
		float t4 = MathUtils.clamp((time - 1244-622-1244) / 622, 0, 1);
		float t5 = MathUtils.clamp((time - 1244-622-1244-622) / 622, 0, 1);
		
		float t6 = MathUtils.clamp((time - 1244-622-1244-622) / 1244, 0, 1);
		float t7 = MathUtils.clamp((time - 1244-622-1244-622-1244) / 622, 0, 1);
		
		float timelineX = startX;
		float textX = timelineX-xStep*progress;
		
		linePaint.setColor(Color.BLACK);
		linePaint.setLineWidth(lineWidth);
		
		//draw time
		canvas.fillRect(textX-labelWidth/2, labelY, labelWidth, labelHeight, Color.BLACK);
		canvas.drawTexture(tomorrowText, (int)(textX-tomorrowText.getWidth()/2), labelY+(labelHeight-tomorrowText.getHeight())/2, tomorrowText.getWidth(), tomorrowText.getHeight());
		canvas.drawLine(textX, labelY+labelHeight, textX, getViewHeight(), linePaint);
		int todayY = (int)(getViewHeight()*0.75f);
		int yesterdayY = (int)(getViewHeight()*0.75f+labelHeight*1.2f);
		
		// The Today label sits left of the marker line, and the Yesterday label sits right of it,
		// lower down.
		canvas.fillRect(textX-labelWidth, todayY, labelWidth, labelHeight, Color.BLACK);
		canvas.drawTexture(todayText, (int)(textX-(labelWidth-todayText.getWidth())/2-todayText.getWidth()), todayY+(labelHeight-todayText.getHeight())/2, todayText.getWidth(), todayText.getHeight());

		canvas.fillRect(textX, yesterdayY, labelWidth, labelHeight, Color.BLACK);
		canvas.drawTexture(yesterdayText, (int)(textX+(labelWidth-yesterdayText.getWidth())/2), yesterdayY+(labelHeight-yesterdayText.getHeight())/2, yesterdayText.getWidth(), yesterdayText.getHeight());
		
		for(int i = 0; i < getCount(); i++){
			
			float ttx = 0;
			float tty = 0;
			float rr = 0;
			
			if(i == 0){
				ttx = t1;
				tty = t2;
				rr = t0;
			}else if(i == 1){
				ttx = t4;
				tty = t5;
				rr = t3;
			}else if(i == 2){
				ttx = t7;
				tty = 0;
				rr = t6;
			}
			
			float ty = baseY-yStep*rr-yStep*tty;

			// drawn while any of its phases is still running
			if(!(rr >= 1 || rr <= 0) || !(ttx >= 1 || ttx <= 0) || !(tty >= 1 || tty <= 0)){
				GLTexture texture = textures[i];
				canvas.save(GLCanvas.SAVE_FLAG_MATRIX | GLCanvas.SAVE_FLAG_ALPHA);
				canvas.translate(textX, ty, 0);
				// Turns 180 degrees about y during the flip and another 90 during the lift, ending
				// edge-on.
				canvas.rotate(180*rr+90*tty, 0, 1, 0);
				
				// Offsets the photo from the pivot, so it swings around the marker line at a
				// radius of viewWidth * 0.36.
				canvas.translate(getViewWidth()*depthFactor/2, 0, 0);
				float ts = GraphicsUtil.genTextureScale(widths[i], heights[i], scaleFactor, getViewWidth(), depthFactor);
				canvas.scale(ts, ts, 0);
				RectF src = new RectF();
				RectF dst = new RectF();
				GraphicsUtil.genTextureRect(texture.getWidth(), texture.getHeight(), rotations[i], scaleFactor, src, dst);
				canvas.rotate(rotations[i], 0, 0, 1);
				// Fades out during the final lift; canvas.save and restore are expected to
				// scope this alpha.
				canvas.setAlpha(1f-tty);
				canvas.drawTextureEffect(texture, src, dst);
				canvas.drawRect(dst.left, dst.top, dst.width(), dst.height(), getPaint());

				canvas.restore();
			}
		}
	}
	
	@Override
	public final boolean isRunning() {
		return true;
	}

	@Override
	public final int getCount() {
		return 3;
	}
	
	@Override
	public final long getDuration() {
		return 5600;
	}
}
