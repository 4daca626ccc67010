/*
 * Draws a resource texture whose alpha rises and falls once over DURATION ms, timed from its first
 * draw() on Clock.
 */
package com.taldarex.album3d.glrenderer;

import com.taldarex.album3d.ui.Clock;

// A frame that fades in and out once from its first draw.
public class AnimatedTexture implements Border {
    private static final long DURATION = 600;

    private final ResourceTexture texture;
    private long startTime = -1;

    public AnimatedTexture(ResourceTexture texture) {
        this.texture = texture;
    }

    public boolean isAnimating() {
        return startTime == -1 || Clock.now() - startTime < DURATION;
    }

    @Override
    public void draw(GLCanvas canvas, int x, int y, int width, int height) {
        long now = Clock.now();
        if (startTime == -1) {
            startTime = now;
        }
        float t = Math.min(1f, (now - startTime) / (float) DURATION);
        canvas.save(GLCanvas.SAVE_FLAG_ALPHA);
        // Alpha scales by sin(πt): at 150 ms t is 0.25 and the factor is about 0.71, it peaks at 1
        // at 300 ms, and from 600 ms on it stays 0.
        canvas.setAlpha(canvas.getAlpha() * (float) Math.sin(Math.PI * t));
        texture.draw(canvas, x, y, width, height);
        canvas.restore();
    }
}
