/*
 * Base for styles that use every photo in the data list. setData builds parallel arrays of
 * textures, rotations and rotation-corrected widths and heights, one entry per item, and
 * subclasses index them by photo position. drawStep paints photo 0 as a dim, cover-scaled backdrop
 * whenever isRunning returns true. reset recycles every texture and drops the arrays.
 */
package com.taldarex.album3d.ui.transition;

import com.taldarex.album3d.app.PhotoItem;
import com.taldarex.album3d.glrenderer.GLCanvas;
import com.taldarex.album3d.glrenderer.GLTexture;

import java.util.List;

/**
 * 将所有资源都变成Texture的特效类
 */
public abstract class StackStyle extends AnimationStyle {

    @Override
    public final void setData(List data) {
        super.setData(data);

        // 准备Texture资源
        int dataSize = data.size();
        textures = new GLTexture[dataSize];
        rotations = new int[dataSize];
        widths = new int[dataSize];
        heights = new int[dataSize];
        // Each item is cast to PhotoItem, so the list must contain only PhotoItem objects.
        for (int i = 0; i < data.size(); ++i) {
            PhotoItem item = (PhotoItem) data.get(i);
            textures[i] = new GLTexture(item.bitmap);
            textures[i].setAntiAlias(true);

            // 预备好参数图片的尺寸
            rotations[i] = item.mediaItem.getRotation();
            // An odd quarter-turn count (90 or 270 degrees) swaps width and height, matching
            // SingleTextureStyle.
            if ((rotations[i] / 90 & 1) == 0) {
                // 0-180度
                widths[i] = textures[i].getWidth();
                heights[i] = textures[i].getHeight();
            } else {
                // 90-270度
                widths[i] = textures[i].getHeight();
                heights[i] = textures[i].getWidth();
            }
        }
    }

    protected GLTexture[] textures;
    protected int[] rotations;
    protected int[] widths;
    protected int[] heights;

    @Override
    protected final void drawStep(GLCanvas canvas, float t) {
        if (isRunning()) {
            canvas.save(GLCanvas.SAVE_FLAG_MATRIX
                   | GLCanvas.SAVE_FLAG_ALPHA);

            // 准备以canvas置中的坐标系去画

            // 以背景尽量大的前提去做比例
            int targetWidth = getViewWidth();
            int targetHeight = getViewHeight();

            // Cover ratio is taken from photo 0's corrected size and grows by up to 20% as t
            // reaches 1.
            float ratio = Math.max((float) targetWidth / widths[0],
                    (float) targetHeight / heights[0]);
            ratio *= (1 + 0.2f * t);

            canvas.translate(getViewWidth() / 2, getViewHeight() / 2);
            // Backdrop alpha falls from 0.2 to 0.05.
            canvas.setAlpha(0.2f - 0.15f * t);
            canvas.scale(ratio, ratio, 0f);
            canvas.rotate(rotations[0], 0, 0, 1);

            GLTexture texture = textures[0];
            texture.draw(canvas, - texture.getWidth() / 2,
                         - texture.getHeight() / 2,
                         texture.getWidth(),
                         texture.getHeight());

            canvas.restore();
        }
    }

    @Override
    public final void reset() {
        super.reset();

        if (textures != null) {
            // The field is nulled before the loop, so it is already cleared while the old textures
            // are being recycled.
            GLTexture[] tmpTextures = textures;
            textures = null;
            for (GLTexture texture : tmpTextures) {
                texture.recycle();
            }
        }
        rotations = null;
        widths = null;
        heights = null;
    }
}
