/*
 * Base for drawing grid items on a GLCanvas. It loads the frame, media, corner, selection, focus
 * and empty-slot textures once and offers drawing helpers to subclasses. BaseLayout pushes index
 * ranges through setVisibleRange() and setPrefetchRange(); subclasses decide what to do with them.
 * The frame helpers share drawWithPadding(), which wraps its translation in a save/restore pair so
 * the canvas matrix is unchanged afterwards. The frame animation is created on first use and
 * dropped once it stops.
 */
package com.taldarex.album3d.ui.grid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;

import com.taldarex.album3d.glrenderer.AnimatedTexture;
import com.taldarex.album3d.glrenderer.Border;
import com.taldarex.album3d.glrenderer.GLCanvas;
import com.taldarex.album3d.glrenderer.ResourceTexture;
import com.taldarex.album3dphoto.R;

public abstract class ItemRenderer {
    private AnimatedTexture frameAnimation;
    private final ResourceTexture frameTexture;
    private final ResourceTexture mediaIcon;
    private final ResourceTexture cornerIcon;
    protected final ResourceTexture selectedIcon;
    private ResourceTexture focusIcon;
    protected final ResourceTexture emptyIcon;

    protected ItemRenderer(Context context) {
        mediaIcon = new ResourceTexture(context, R.drawable.media_icon);
        cornerIcon = new ResourceTexture(context, R.drawable.corner_icon);
        new ResourceTexture(context, R.drawable.panorama_icon);
        frameTexture = new ResourceTexture(context, R.drawable.frame_texture);
        selectedIcon = new ResourceTexture(context, R.drawable.selected_icon);
        focusIcon = new ResourceTexture(context, R.drawable.focus_icon);
        emptyIcon = new ResourceTexture(context, R.drawable.empty_icon);
    }

    public abstract int drawItem(GLCanvas canvas, int index, int width, int height);

    public abstract int drawItem(GLCanvas canvas, int index, int width, int height, int paddingSize);

    public abstract void reset();

    public abstract void setLoadRange(int start, int end);

    public abstract void setPrefetchRange(int start, int end);

    public abstract void setVisibleRange(int start, int end);
    
    /**
     * Draws the icon up and to the left of (x, y), offset by 1.05 times its width on both axes. A
     * 40 px wide icon at (100, 100) starts at (58, 58).
     */
    protected final void drawSelectedFrame(GLCanvas canvas, int x, int y) {
    	int selectedIconW = selectedIcon.getWidth();
    	int selectedIconH = selectedIcon.getHeight();
    	
    	int offset = (int)(selectedIconW * 1.05f);
    	int left = x - offset;
    	int top = y - offset;
    	Log.i("FUCK", "drawSelectedFrame selectedIconH = " + selectedIconH + 
    			"selectedIconW = " + selectedIconW + " x = " + left + " y = " + top);
    	selectedIcon.draw(canvas, left, top, selectedIconW, selectedIconH);
    }
    
    /**
     * Each axis is offset by 1.1 times that axis's size, and intValue() truncates toward zero. A
     * 20x30 icon at (100, 100) is drawn from (78, 67).
     */
    protected final void drawFocusFrame(GLCanvas canvas, int x, int y){
    	int w = focusIcon.getWidth();
    	int h = focusIcon.getHeight();
    	int px = Float.valueOf(x - (w * 1.1f)).intValue();
    	int py = Float.valueOf(y - (h * 1.1f)).intValue();
    	focusIcon.draw(canvas, px, py, w, h);
    }
    
    /**
     * The media icon is scaled to the full height and keeps its aspect ratio; a 32 px icon in a
     * 160 px slot uses scale 5. The corner icon is a sixth of the shorter side and is centred: at
     * 240x160 it is 26 px, drawn at (107, 67).
     */
    protected final void drawIconOverlay(GLCanvas canvas, int width, int height, int paddingSize) {
        canvas.save(GLCanvas.SAVE_FLAG_MATRIX);
        if (paddingSize > 0) {
            // Integer halving, so a padding of 5 shifts by 2.
            canvas.translate(paddingSize / 2, paddingSize / 2);
        }
        
        float scale = (float) height / mediaIcon.getHeight();
        mediaIcon.draw(canvas, 0, 0, Math.round(mediaIcon.getWidth() * scale), Math.round(scale * mediaIcon.getHeight()));
        int iconSize = Math.min(width, height) / 6;
        cornerIcon.draw(canvas, (width - iconSize) / 2, (height - iconSize) / 2, iconSize, iconSize);
        canvas.restore();
    }

    // Draws the texture grown by the insets, shifted by half of the padding.
    private static void drawWithPadding(GLCanvas canvas, Rect insets, Border border, int width, int height, int paddingSize) {
        canvas.save(GLCanvas.SAVE_FLAG_MATRIX);
        if (paddingSize > 0) {
            canvas.translate(paddingSize >> 1, paddingSize >> 1);
        }

        // Both callers pass an empty Rect, so the border covers exactly width by height from the
        // shifted origin.
        border.draw(canvas, -insets.left, -insets.top, insets.left + width + insets.right, insets.top + height + insets.bottom);
        canvas.restore();
    }

    protected final void drawFrame(GLCanvas canvas, int width, int height, int paddingSize) {
        drawWithPadding(canvas, new Rect(), frameTexture, width, height, paddingSize);
    }
    
    public Bitmap getBitmap(int i) {
        return null;
    }

    /**
     * The AnimatedTexture wraps frameTexture and is reused on later calls until
     * isFrameAnimationFinished() clears it.
     */
    protected final void drawFrameAnimation(GLCanvas canvas, int width, int height, int paddingSize) {
        if (this.frameAnimation == null) {
            this.frameAnimation = new AnimatedTexture(frameTexture);
        }
        drawWithPadding(canvas, new Rect(), frameAnimation, width, height, paddingSize);
    }

    /**
     * Returns true when there is no animation. Once the animation has stopped, the reference is
     * cleared so the next drawFrameAnimation() starts a new one.
     */
    protected final boolean isFrameAnimationFinished() {
        if (frameAnimation != null) {
            if (frameAnimation.isAnimating()) {
                return false;
            }
            frameAnimation = null;
        }
        return true;
    }

    public int getItemKind(int index) {
        return 0;
    }
    
    public int getItemFlags(int index){
    	return 0;
    }
    
    public int getItemLevel(int index){
    	return 0;
    }
}
