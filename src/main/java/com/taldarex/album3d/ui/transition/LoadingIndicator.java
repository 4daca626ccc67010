/*
 * Draws a looping hand animation while no transition style is shown. A foot image stays opaque
 * while four finger images fade in one after another in 500 ms slots, then all of them fade out in
 * a fifth slot. draw starts the clock on its first call, repeats every 2500 ms and marks finished
 * after the first full cycle. getDelay reports how much of that first cycle remains. setSize
 * recentres the images and restarts timing.
 */
package com.taldarex.album3d.ui.transition;

import android.content.Context;

import com.taldarex.album3d.common.MathUtils;
import com.taldarex.album3d.glrenderer.GLCanvas;
import com.taldarex.album3d.glrenderer.ResourceTexture;
import com.taldarex.album3dphoto.R;
import com.taldarex.album3d.ui.Clock;

/**
 * 加载等待特效
 */
public final class LoadingIndicator {

    private ResourceTexture footTexture;
    private ResourceTexture finger1Texture;
    private ResourceTexture finger2Texture;
    private ResourceTexture finger3Texture;
    private ResourceTexture finger4Texture;

    private int viewWidth;
    private int viewHeight;

    /**
     * Stays -1 until the first draw after construction or after setSize.
     */
    private long startTime = -1;

    private boolean finished = false;  // 动画是否播放完了

    public LoadingIndicator(Context context) {
        footTexture = new ResourceTexture(context, R.drawable.load_foot);
        finger1Texture = new ResourceTexture(context, R.drawable.load_finger1);
        finger2Texture = new ResourceTexture(context, R.drawable.load_finger2);
        finger3Texture = new ResourceTexture(context, R.drawable.load_finger3);
        finger4Texture = new ResourceTexture(context, R.drawable.load_finger4);
    }

    // 加载动画剩余的时长(ms)，播放完后为0
    public final long getDelay() {
        long delay = 0;
        if (!finished) {
            // One full cycle is 2000+500 = 2500 ms, five 500 ms slots; 900 ms in leaves 1600.
            // Before the first draw the whole cycle is still ahead.
            delay = 2000 + 500 - (startTime == -1 ? 0 : Clock.now() - startTime);
            // Keeps the value in range when the clock has run past the cycle before draw sets
            // finished. For example, 3000 ms elapsed gives 0, not -500.
            delay = MathUtils.clamp(delay, 0L, 2500L);
        }
        return delay;
    }

    public final void setSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;

        startTime = -1;
    }

    public final boolean draw(GLCanvas canvas) {
        long nowTime = Clock.now();
        if (startTime == -1) {
            startTime = nowTime;
        }

        final int duration = 500;
        // Position within the current 2500 ms cycle. For example, 3200 ms elapsed gives t = 700,
        // so finger 1 is fully shown and finger 2 is at (700 - 500) / 500 = 0.4.
        int t = (int)(nowTime - startTime) % (duration * 5);
        // finished is only ever set to true, so after the first cycle getDelay returns 0 while the
        // loop keeps playing.
        if (nowTime - startTime >= duration * 5) {
            finished = true;
        }

        // 四个手指依次淡入，最后一段一起淡出
        float finger1Alpha = MathUtils.clamp(t / (float)duration, 0, 1);
        float finger2Alpha = MathUtils.clamp((t - 500) / (float)duration, 0, 1);
        float finger3Alpha = MathUtils.clamp((t - duration * 2) / (float)duration, 0, 1);
        float finger4Alpha = MathUtils.clamp((t - duration * 3) / (float)duration, 0, 1);
        float fadeOut = MathUtils.clamp((t - duration * 4) / (float)duration, 0, 1);

        // In the last slot every finger is at 1, so subtracting fadeOut fades all four together.
        // For example, at t = 2250 all of them draw at 0.5.
        finger1Alpha -= fadeOut;
        finger2Alpha -= fadeOut;
        finger3Alpha -= fadeOut;
        finger4Alpha -= fadeOut;

        // 准备Canvas坐标系
        canvas.save(GLCanvas.SAVE_FLAG_MATRIX | GLCanvas.SAVE_FLAG_ALPHA);

        // Origin moves to the view centre, and each image is drawn centred on it, so all five
        // layers line up.
        canvas.translate(viewWidth / 2, viewHeight / 2);

        // 注意上下顺序
        ResourceTexture bmp = null;
        float alpha = 1;
        // The foot is drawn first and fingers 1 to 4 follow, so each later finger paints over the
        // earlier ones.
        for (int i = 0; i < 5; i++) {
            // 根据alpha值来绘制对应的图
            switch(i) {
            case 0:
                bmp = footTexture;
                alpha = 1;
                break;

            case 1:
                bmp = finger1Texture;
                alpha = finger1Alpha;
                break;

            case 2:
                bmp = finger2Texture;
                alpha = finger2Alpha;
                break;

            case 3:
                bmp = finger3Texture;
                alpha = finger3Alpha;
                break;

            case 4:
                bmp = finger4Texture;
                alpha = finger4Alpha;
                break;
            }

            canvas.setAlpha(alpha);
            canvas.drawTexture(bmp, -bmp.getWidth() / 2, -bmp.getHeight() / 2,
                    bmp.getWidth(),
                    bmp.getHeight());
        }

        canvas.restore();
        // Always returns true, so the hosting view keeps invalidating and the loop keeps
        // animating.
        return true;
    }
}
