/*
 * Base for styles that use only the first photo in the data list. setData uploads that photo's
 * bitmap as a texture and records its rotation and its width and height as seen after rotating,
 * which subclasses use for fitting. drawStep paints the photo as a dim, view-covering backdrop on
 * each frame before the subclass's drawProgress runs. reset recycles the texture.
 */
package com.taldarex.album3d.ui.transition;

import com.taldarex.album3d.app.PhotoItem;
import com.taldarex.album3d.glrenderer.GLCanvas;
import com.taldarex.album3d.glrenderer.GLTexture;

import java.util.List;

/**
 * 只使用一张缩略图的样式
 */
public abstract class SingleTextureStyle extends AnimationStyle {

    @Override
    public void setData(List data) {
        super.setData(data);

        // 准备Texture资源
        // 只用第一张图
        texture = new GLTexture(((PhotoItem) data.get(0)).bitmap);
        texture.setAntiAlias(true);

        // 预备好参数图片的尺寸
        rotation = ((PhotoItem) data.get(0)).mediaItem.getRotation();
        // rotation / 90 is evaluated before & 1. An odd result means a quarter turn, so width and
        // height swap: 270 / 90 = 3 swaps, while 180 / 90 = 2 does not.
        if ((rotation / 90 & 1) == 0) {
            // 0-180度
            width = texture.getWidth();
            height = texture.getHeight();
        } else {
            // 90-270度
            width = texture.getHeight();
            height = texture.getWidth();
        }
    }

    protected GLTexture texture;

    protected int width;
    protected int height;
    protected int rotation;  // 旋转度（按顺时针旋转）

    // 始终在播放进行中状态
    public final boolean isRunning() {
        return true;
    }

    public final int getCount() {
        return 1;
    }

    @Override
    public final void reset() {
        super.reset();

        rotation = 0;
        if (texture != null) {
            texture.recycle();
            texture = null;
        }
    }

    // 以放大铺满的半透明原图作为背景
    @Override
    protected final void drawStep(GLCanvas canvas, float t) {
        canvas.save(GLCanvas.SAVE_FLAG_MATRIX
               | GLCanvas.SAVE_FLAG_ALPHA);

        // 准备以canvas置中的坐标系去画

        // 以背景尽量大的前提去做比例
        int targetWidth = getViewWidth();
        int targetHeight = getViewHeight();

        // Cover scaling uses the larger ratio, so the view is filled. A 1000x800 view with a
        // 500x500 photo gives max(2, 1.6) = 2, which grows to 2.4 at t = 1.
        float ratio = Math.max((float) targetWidth / width,
                (float) targetHeight / height);
        ratio *= (1 + 0.2f * t);

        canvas.translate(getViewWidth() / 2, getViewHeight() / 2);
        // Backdrop alpha falls from 0.3 at the start to 0.1 at the end.
        canvas.setAlpha(0.3f - 0.2f * t);
        canvas.scale(ratio, ratio, 0f);
        canvas.rotate(rotation, 0, 0, 1);

        texture.draw(canvas, - texture.getWidth() / 2,
                                 - texture.getHeight() / 2,
                                 texture.getWidth(),
                                 texture.getHeight());

        canvas.restore();
    }
}
