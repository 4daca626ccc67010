package com.taldarex.album3d.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.taldarex.album3d.glrenderer.CanvasGLCanvas;

/**
 * Stand-in for the GL surface that hosts the GLView tree (a GLSurfaceView with its render thread).
 * A plain View: lays out its content pane to its own size and hands it the touch events. Frames
 * are rendered with the Canvas-backed GLCanvas into an offscreen bitmap, one frame interval after
 * the pane calls invalidate(), so it keeps rendering while something animates; onDraw shows the
 * last frame.
 */
public class GLRootView extends View {
    // About 60 frames a second, as a display's vsync would pace them.
    private static final long FRAME_INTERVAL = 16;

    private final CanvasGLCanvas glCanvas = new CanvasGLCanvas();
    private final Runnable renderFrame = new Runnable() {
        @Override
        public void run() {
            framePending = false;
            renderFrame();
            invalidate();
        }
    };
    private GLView contentPane;
    private Bitmap frame;
    private boolean framePending;
    private boolean dirty = true;

    public GLRootView(Context context) {
        super(context);
    }

    public void setContentPane(GLView pane) {
        if (contentPane != null) {
            contentPane.root = null;
        }
        contentPane = pane;
        if (pane != null) {
            pane.root = this;
            if (getWidth() > 0) {
                pane.layout(0, 0, getWidth(), getHeight());
            }
        }
        requestRender();
    }

    // Renders a new frame on the next animation frame.
    void requestRender() {
        dirty = true;
        if (!framePending) {
            framePending = true;
            postDelayed(renderFrame, FRAME_INTERVAL);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (contentPane != null) {
            contentPane.layout(0, 0, right - left, bottom - top);
        }
        dirty = true;
    }

    private void renderFrame() {
        int width = getWidth(), height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        if (frame == null || frame.getWidth() != width || frame.getHeight() != height) {
            frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        dirty = false;
        Canvas canvas = new Canvas(frame);
        canvas.drawColor(0xFF000000);
        if (contentPane != null) {
            glCanvas.begin(canvas, width, height);
            contentPane.render(glCanvas);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (dirty || frame == null) {
            renderFrame();
        }
        if (frame != null) {
            canvas.drawBitmap(frame, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return contentPane != null && contentPane.onTouch(event) || super.onTouchEvent(event);
    }
}
