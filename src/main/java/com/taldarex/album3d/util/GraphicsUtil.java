package com.taldarex.album3d.util;

import android.content.Context;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.taldarex.album3dphoto.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Static helpers for animations, shaders and slideshow texture geometry.
 */
public final class GraphicsUtil {

    private GraphicsUtil() {
    }

    public static Animation loadAnimation(Context context, int id) {
        return AnimationUtils.loadAnimation(context, id);
    }

    // Compiles a shader of the given GL type; 0 when it fails.
    public static int loadShader(String source, int type) {
        // GL returns 0 when no shader object could be made.
        int shader = GLES20.glCreateShader(type);
        if (shader == 0) {
            return 0;
        }
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            // Deleted so a failed compile leaves no handle and the caller gets 0.
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    // Scale that makes the centre crop of aspect frameScale (width:height) of a photo shown
    // w x h wide frameRatio of the view width.
    public static float genTextureScale(int w, int h, float frameScale, int viewWidth,
            float frameRatio) {
        // The crop is the full photo width unless the photo is wider than frameScale. E.g. a 4000
        // x 3000 photo, frameScale 1, viewWidth 1080 and frameRatio 0.8 give 864 / 3000 = 0.288.
        float cropWidth = (float) w / h > frameScale ? h * frameScale : w;
        return viewWidth * frameRatio / cropWidth;
    }

    // Centre crop of a texW x texH texture that shows with aspect (width:height) once turned by
    // rotation: src in texture pixels, dst the same size centred on (0,0).
    public static void genTextureRect(int texW, int texH, int rotation, float aspect, RectF src,
            RectF dst) {
        // 90 and 270 swap the sides, so the aspect is inverted; "/" binds before "&".
        float a = (rotation / 90 & 1) == 0 ? aspect : 1 / aspect;
        // E.g. 4000 x 3000 with aspect 1 at 0 degrees: cw = ch = 3000, src (500, 0, 3500, 3000).
        float cw = (float) texW / texH > a ? texH * a : texW;
        float ch = cw / a;
        src.set((texW - cw) / 2, (texH - ch) / 2, (texW + cw) / 2, (texH + ch) / 2);
        dst.set(-cw / 2, -ch / 2, cw / 2, ch / 2);
    }

    // Reads the share screen's fragment shader from raw lookup_blend_f.
    public static String readLookupBlendShader(Context context) {
        try (InputStream in = context.getResources().openRawResource(R.raw.lookup_blend_f)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // Null on a read failure, so callers must check before compiling.
            return out.toString("UTF-8");
        } catch (IOException e) {
            Log.e("GraphicsUtil", "lookup_blend_f", e);
            return null;
        }
    }
}
