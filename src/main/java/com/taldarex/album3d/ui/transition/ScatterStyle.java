/*
 * Shows one photo that grows by 20% and drifts by a random offset over 2240 ms, on top of the dim
 * backdrop that SingleTextureStyle.drawStep paints first. When an older style is chained behind,
 * drawProgress fades that style out while fading the photo in during the first 746 ms. draw
 * renders the end frame at t = 1 and is what a newer style calls when this one is chained behind
 * it.
 */
package com.taldarex.album3d.ui.transition;

import android.graphics.PointF;

import com.taldarex.album3d.common.MathUtils;
import com.taldarex.album3d.glrenderer.GLCanvas;

import java.util.List;

/**
 * 缩放效果
 */
public class ScatterStyle extends SingleTextureStyle {

    public final long getDuration() {
        // 动画时长固定为：2240
        return 2240;
    }

    // 移动偏移量
    private PointF offset;

    @Override
    public final void setData(List data) {
        super.setData(data);

        // 偏移量控制在图片宽高的±10%内
        offset = new PointF(width   * 0.2f * (getRandom().nextFloat() - 0.5f),
                            height  * 0.2f * (getRandom().nextFloat() - 0.5f));
    }

    @Override
    protected final void drawProgress(GLCanvas canvas, float t) {
        // Cross-fade weight: at 373 ms, 373 / 746 = 0.5, so the old style and this photo each draw
        // at half alpha. With nothing chained behind, the photo is opaque from the first frame.
        float backAlpha = nextStyle != null ?
                MathUtils.clamp(t * getDuration() / 746f,
                                   0, 1) : 1;

        // 背后的子动画
        if (nextStyle != null && 1 - backAlpha > 0) {
            canvas.save(GLCanvas.SAVE_FLAG_MATRIX
                    | GLCanvas.SAVE_FLAG_ALPHA);

            canvas.setAlpha(1 - backAlpha);
            nextStyle.draw(canvas);
            canvas.restore();
        }

        // 上面的子动画
        canvas.save(GLCanvas.SAVE_FLAG_MATRIX
                | GLCanvas.SAVE_FLAG_ALPHA);

        canvas.setAlpha(backAlpha);
        applyTransform(canvas, t);
        canvas.rotate(rotation, 0, 0, 1);
        texture.draw(canvas, - texture.getWidth() / 2,
                                 - texture.getHeight() / 2,
                                 texture.getWidth(),
                                 texture.getHeight());

        canvas.drawRect(- texture.getWidth() / 2,
                               - texture.getHeight() / 2,
                               texture.getWidth(),
                               texture.getHeight(),
                               getPaint());
        canvas.restore();
    }

    private void applyTransform(GLCanvas canvas, float t) {
        int targetWidth = getViewWidth();
        int targetHeight = getViewHeight();

        // Fits the rotation-corrected photo into 70% of the view width or 60% of its height,
        // whichever is tighter. A 1000x800 view with a 2000x1000 photo gives min(0.35, 0.48) =
        // 0.35, which grows to 0.42 at t = 1.
        float ratio = Math.min(0.7f * targetWidth / width,
                0.6f * targetHeight / height);
        ratio *= (1f + 0.2f * t);

        canvas.translate(getViewWidth() / 2 + offset.x * t,
                getViewHeight() / 2 + offset.y * t);
        canvas.scale(ratio, ratio, 0f);
    }

    // 临时绘制
    @Override
    public final void draw(GLCanvas canvas) {
        // After reset, data and texture are gone, so nothing is drawn.
        if (data == null || data.size() == 0) {
            return;
        }

        canvas.save(GLCanvas.SAVE_FLAG_MATRIX
               | GLCanvas.SAVE_FLAG_ALPHA);

        applyTransform(canvas, 1);
        canvas.rotate(rotation, 0, 0, 1);
        texture.draw(canvas, - texture.getWidth() / 2,
                                 - texture.getHeight() / 2,
                                 texture.getWidth(),
                                 texture.getHeight());

        canvas.drawRect(- texture.getWidth() / 2,
                               - texture.getHeight() / 2,
                               texture.getWidth(),
                               texture.getHeight(),
                               getPaint());
        
        canvas.restore();
    }
}
