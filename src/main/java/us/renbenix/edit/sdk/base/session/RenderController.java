/*
 * Drives an image rendering session. start creates a PGImageSDK from the PGEditSDK key and the
 * shader file, then resumes the optional GL view. render passes work to that SDK, and stop
 * destroys it and pauses the view. start must run before render or stop, because imageSdk is null
 * until then.
 */
package us.renbenix.edit.sdk.base.session;

import android.content.Context;

import us.renbenix.androidsdk.PGGLSurfaceView;
import us.renbenix.androidsdk.PGImageSDK;
import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.androidsdk.PGShaderHolder;
import us.renbenix.edit.sdk.base.PGEditSDK;

public final class RenderController {
    private static String keyValue = "";
    private static String versionName = "1.0";
    private static boolean initialized;
    private static String buildType = "release";
    private static String corePackage = "us.renbenix.edit.sdk.core";
    private static int versionCode = 1;
    private PGImageSDK imageSdk;
    private Context context;
    private PGGLSurfaceView glView;

    public RenderController() {
    }

    public RenderController(Context context) {
        this(context, null);
    }

    public RenderController(Context context, PGGLSurfaceView glView) {
        this.context = context;
        this.glView = glView;
        if (glView != null) {
            // The view gets its key at construction as well, and start sets it again.
            glView.setKey(PGEditSDK.instance().getKey(context));
        }
    }

    public final void start() {
        String key = PGEditSDK.instance().getKey(context);
        String shaderFile = PGShaderHolder.getShaderFile(context);
        imageSdk = new PGImageSDK(context, key, shaderFile);
        if (glView != null) {
            glView.setKey(key);
            glView.onResume();
        }
    }

    public final void render(PGRendererMethod pgrenderermethod) {
        imageSdk.renderAction(pgrenderermethod);
    }

    public final void stop() {
        imageSdk.destroySDK();
        if (glView != null) {
            glView.onPause();
        }
    }

    public final void renderOnView(PGRendererMethod pgrenderermethod) {
        // Needs the constructor that takes a view, since glView is null otherwise.
        glView.renderAction(pgrenderermethod);
    }
}
