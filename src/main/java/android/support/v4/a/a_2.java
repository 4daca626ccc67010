package android.support.v4.a;

import android.content.Context;
import android.opengl.GLES20;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Static helpers for animations, shaders and slideshow texture geometry (name kept as the callers
 * give it).
 */
public final class a_2 {

    private a_2() {
    }

    public static Animation loadAnimation(Context context, int id) {
        return AnimationUtils.loadAnimation(context, id);
    }

    // Compiles a shader of the given GL type; 0 when it fails.
    public static int loadShader(String source, int type) {
        int shader = GLES20.glCreateShader(type);
        if (shader == 0) {
            return 0;
        }
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }
}
