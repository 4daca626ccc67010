/*
 * Base class for a timed photo transition. setData arms the animation, and each render call turns
 * elapsed clock time into a progress value t in [0,1], optionally reshaped by the interpolator,
 * then calls drawStep followed by drawProgress. startTime holds the state: -2 means idle or
 * finished, so render draws the end frame at t = 1 and returns false; -1 means armed, and the
 * first render records the clock time. Once elapsed time reaches getDuration the state goes back
 * to -2, and reset also drops the data.
 */
package com.taldarex.album3d.ui.transition;

import android.graphics.Color;
import android.view.animation.Interpolator;

import com.taldarex.album3d.common.MathUtils;
import com.taldarex.album3d.glrenderer.GLCanvas;
import com.taldarex.album3d.glrenderer.GLPaint;
import com.taldarex.album3d.ui.Clock;

import java.util.List;
import java.util.Random;

/**
 * 动画效果类；
 * <p><code>render</code>-执行动画实现；外面不停的调用<code>render</code>来
 *                     执行动画；
 * <p><code>getDuration</code>-动画的总运行时间(ms)；总是按固定时间运行，各style
 *                             有各style的时间设定；
 *</p>
 */
public abstract class AnimationStyle {
    // 动画开始的时间点(ms);
    // -1: 待开始态；-2：运行完（无论是动画绘制还是drawStep绘制）；
    private long startTime = -2;
    private int viewWidth;
    private int viewHeight;
    public void setSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
    }

    public final void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    // 数据源
    protected List data;
    /**
     * Null or empty lists are rejected. Setting startTime to -1 restarts timing on the next
     * render, even if a run was still in progress.
     */
    public void setData(List data) {
        if (data == null || data.size() == 0) {
            throw new IllegalArgumentException("data can't be null");
        }

        this.data = data;

        // 动画待开始
        startTime = -1;
    }

    // 动画文件类所需的画笔
    private GLPaint paint;
    /**
     * Created on first use and reused after that, so every subclass outlines its photos with the
     * same white 3dp stroke.
     */
    public final GLPaint getPaint() {
        if (paint == null) {
            paint = new GLPaint();
            paint.setColor(Color.WHITE);
            paint.setLineWidth(MathUtils.dpToPixel(3));
        }
        return paint;
    }

    // 当前样式背后挂着的上一个样式
    protected AnimationStyle nextStyle;
    public final void setNext(AnimationStyle next) {
        nextStyle = next;
    }

    public final AnimationStyle getNext() {
        return nextStyle;
    }

    // 外面轮询动画用的, 动画样式类再负责轮询动画效果, 返回:true-有动画元素发生变化
    public final boolean render(GLCanvas canvas) {
        // Returns false without drawing after reset or before any setData, so the caller stops
        // redrawing.
        if (data == null || data.size() == 0) {
            return false;
        }

        if (startTime == -2) {
            // 跳这里说明是无过渡效果
            drawStep(canvas, 1);

            drawProgress(canvas, 1);
        } else {
            long nowTime = Clock.now();
            if (startTime == -1) {
                startTime = nowTime;
            }

            // Elapsed time in ms. For example, 1120 ms into a 2240 ms style gives t = 0.5 before
            // the interpolator runs. The clamp means late frames still draw the end state.
            int ti = (int)(nowTime - startTime);
            float t = MathUtils.clamp(((float)ti) / getDuration(), 0f, 1f);

            if (mInterpolator != null) {
                t = mInterpolator.getInterpolation(t);
            }

            drawStep(canvas, t);

            // 由子类画
            drawProgress(canvas, t);

            // The finishing frame still returns true so the caller redraws once more. Later calls
            // take the -2 branch and return false.
            if (ti >= getDuration()) {
                // 动画已运行完
                startTime = -2;
            }

            return true;
        }

        return false;
    }

    // 静态绘制最终画面（作为背后的样式时使用）
    public abstract void draw(GLCanvas canvas);

    protected abstract void drawProgress(GLCanvas canvas, float t);

    // 每帧在drawProgress之前先绘制一次
    protected void drawStep(GLCanvas canvas, float t) {
    }

    // 占有多少张缩略图
    public abstract int getCount();

    // 动画持续时长
    public abstract long getDuration();

    public abstract boolean isRunning();

    public void reset() {
        data = null;

        startTime = -2;
    }

    private Random random;
    private Interpolator mInterpolator;
    protected final int getViewWidth() {
        return viewWidth;
    }

    protected final int getViewHeight() {
        return viewHeight;
    }

    /**
     * Created on the first call and reused after that.
     */
    protected final Random getRandom() {
        if (random == null) {
            random = new Random();
        }
        return random;
    }
}
