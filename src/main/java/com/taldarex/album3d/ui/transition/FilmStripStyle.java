/*
 * Slides three photos along a black film strip with sprocket holes. setSize derives the strip band
 * and three anchor points: an entry point past the right edge, the centre, and an exit point past
 * the left edge. drawProgress maps t onto a 5600 ms timeline in which each photo moves from right
 * to centre over 1244 ms and from centre to left over 622 ms. Textures, rotations and
 * rotation-corrected sizes come from the arrays StackStyle fills in setData, so at least three
 * items must be supplied, and setSize must run before drawing.
 */
package com.taldarex.album3d.ui.transition;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;

import com.taldarex.album3d.common.MathUtils;
import com.taldarex.album3d.glrenderer.GLCanvas;
import com.taldarex.album3d.glrenderer.GLTexture;
import com.taldarex.album3d.util.GraphicsUtil;

/**
 * 胶片带滑动效果
 */
public class FilmStripStyle extends StackStyle {

	// 胶片带边的高度
	private float stripHeight;
	private int holePitch;
	private int holeWidth;
	private float holeHeight;
	private int stripY;

	// 左侧（移出终点）
	private PointF leftPoint;

	// 中间
	private PointF centerPoint;

	// 右侧（移入起点）
	private PointF rightPoint;

	private float frameRatio = 0.72f;

	private float frameScale = 1.2f;

	@Override
	public final void setSize(int width, int height) {
		super.setSize(width, height);

		// 胶片带边与孔的尺寸
		stripHeight = MathUtils.dpToPixel(20);
		holeHeight = MathUtils.dpToPixel(12);
		holeWidth = MathUtils.dpToPixel(7);
		holePitch = MathUtils.dpToPixel(18);

		// 胶片带位于画布的2/3高度处
		stripY = (getViewHeight() << 1) / 3;

		// Frame height follows the view width: at 1000 px wide it is 1000 * 0.72 / 1.2 = 600 px.
		// textureHeight puts the photo anchor half a frame above stripY.
		float filmFrameHeight = getViewWidth() * frameRatio / frameScale;
		float textureHeight = stripY - filmFrameHeight / 2;

		// 定坐标
		float offX = width * 0.8f;
		rightPoint = new PointF();
		centerPoint = new PointF();
		leftPoint = new PointF();
		rightPoint.set(getViewWidth() + offX / 2, textureHeight);
		centerPoint.set(getViewWidth() / 2, textureHeight);
		leftPoint.set(-offX / 2, textureHeight);
	}

	@Override
	public final void draw(GLCanvas canvas) {
	}

	public final long getDuration() {
		return 5600;
	}

	public final int getCount() {
		return 3;
	}

	public final boolean isRunning() {
		return true;
	}

	@Override
	protected final void drawProgress(GLCanvas canvas, float t) {
		// 照片1从右侧移入中间
		float enter1 = MathUtils.clamp(t * getDuration() / 1244f, 0, 1);

		MathUtils.clamp((t * getDuration() - 1244f) / 622f, 0, 1);

		// 照片1从中间移到左侧
		float exit1 = MathUtils.clamp((t * 5600f - 1244f - 622f) / 622f, 0, 1);
		// 照片2从右侧移入中间
		float enter2 = MathUtils.clamp((t * 5600f - 1244f - 622f) / 1244f, 0, 1);

		MathUtils.clamp(
				(t * 5600f - 1244f - 622f - 1244f) / 622f, 0, 1);
		// 照片2从中间移到左侧
		float exit2 = MathUtils.clamp((t * 5600f - 1244f - 622f - 1244f
				- 622f)
				/ 622f, 0, 1);
		// 照片3从右侧移入中间
		float enter3 = MathUtils.clamp((t * 5600f - 1244f - 622f - 1244f
				- 622f)
				/ 1244f, 0, 1);
		MathUtils.clamp((t * 5600f - 1244f - 622f
				- 1244f - 622f - 1244f)
				/ 622f, 0, 1);

		// ======================
		// 绘制胶片（特效元素为照片）
		// ======================
		// 画上黑色填充背景
		float filmFrameHeight = getViewWidth() * frameRatio / frameScale;
		// The top band ends where the frame area begins and the bottom band starts at stripY, so
		// the gap between the two bands is exactly filmFrameHeight.
		canvas.fillRect(0, stripY - stripHeight - filmFrameHeight, getViewWidth(),
				stripHeight, Color.BLACK);
		canvas.fillRect(0, stripY, getViewWidth(), stripHeight,
				Color.BLACK);

		// 画上孔
		for (int x = 0; x < getViewWidth(); x += holePitch) {
			canvas.fillRect(x, stripY
					+ (stripHeight - holeHeight) / 2, holeWidth,
					holeHeight, Color.WHITE);
			canvas.fillRect(x, stripY - stripHeight
					- filmFrameHeight + (stripHeight - holeHeight) / 2,
					holeWidth, holeHeight, Color.WHITE);
		}

		// 绘制照片
		float x2 = rightPoint.x;
		float y2 = rightPoint.y;
		float x0 = centerPoint.x;
		float y0 = centerPoint.y;
		float x1 = leftPoint.x;
		float y1 = leftPoint.y;

		// 依次绘出3张照片
		for (int i = 0; i < 3; i++) {
			canvas.save(GLCanvas.SAVE_FLAG_MATRIX
					| GLCanvas.SAVE_FLAG_ALPHA);

			float xFrame = 0, yFrame = 0;
			GLTexture texture = textures[i];
			int rotation = rotations[i];
			// The position is the entry interpolation from right to centre plus the exit offset
			// from centre to left, truncated to whole pixels. Photo 3 has no exit phase.
			if (i == 0) {
				xFrame = Float.valueOf(
						(x0 - x2) * enter1 + x2 + (x1 - x0)
								* exit1).intValue();
				yFrame = Float.valueOf(
						(y0 - y2) * enter1 + y2 + (y1 - y0)
								* exit1).intValue();
			} else if (i == 1) {
				xFrame = Float.valueOf(
						(x0 - x2) * enter2 + x2 + (x1 - x0)
								* exit2).intValue();
				yFrame = Float.valueOf(
						(y0 - y2) * enter2 + y2 + (y1 - y0)
								* exit2).intValue();
			} else if (i == 2) {
				xFrame = Float.valueOf(
						(x0 - x2) * enter3 + x2).intValue();
				yFrame = Float.valueOf((y0 - y2) * enter3 + y2)
						.intValue();
			}
			// The matrix is composed as translate, scale, then rotate, so the photo is rotated
			// about its own origin before it is sized and placed at the anchor.
			canvas.translate(xFrame, yFrame, 0);

			float ratio = GraphicsUtil.genTextureScale(widths[i],
					heights[i], frameScale, getViewWidth(),
					frameRatio);
			canvas.scale(ratio, ratio, 0);
			canvas.rotate(rotation, 0, 0, 1);
			RectF srcRect = new RectF();
			RectF dstRect = new RectF();
			// The helper fills srcRect and dstRect from the texture size and rotation, and the
			// outline then traces dstRect with the shared paint.
			GraphicsUtil.genTextureRect(texture.getWidth(), texture.getHeight(),
					rotations[i], frameScale, srcRect, dstRect);
			canvas.drawTextureEffect(texture, srcRect, dstRect);
			canvas.drawRect(dstRect.left, dstRect.top, dstRect.width(),
					dstRect.height(), getPaint());
			canvas.restore();
		}
	}
}
