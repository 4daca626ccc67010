package com.taldarex.album3d.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.taldarex.album3d.glrenderer.CanvasGLCanvas;

/**
 * Stand-in for the GL surface that hosts the GLView tree (a GLSurfaceView with its render thread).
 * A plain View: lays out its content pane to its own size, renders it with the Canvas-backed
 * GLCanvas on each draw, and hands it the touch events. The pane's invalidate() asks for the next
 * frame, so it keeps redrawing while something animates.
 */
public class GLRootView extends View {
    private final CanvasGLCanvas glCanvas = new CanvasGLCanvas();
    private GLView contentPane;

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
        invalidate();
    }

    public GLView getContentPane() {
        return contentPane;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (contentPane != null) {
            contentPane.layout(0, 0, right - left, bottom - top);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFF000000);
        if (contentPane != null) {
            glCanvas.begin(canvas, getWidth(), getHeight());
            contentPane.render(glCanvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return contentPane != null && contentPane.onTouch(event) || super.onTouchEvent(event);
    }
}
