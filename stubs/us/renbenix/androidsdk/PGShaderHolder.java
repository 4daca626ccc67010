package us.renbenix.androidsdk;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the maker's native image SDK (not available): names the shader cache file an SDK
 * instance is opened with. The stand-in compiles no shaders, so the file is only named.
 */
public final class PGShaderHolder {

    private PGShaderHolder() {
    }

    public static String getShaderFile(Context context) {
        return new File(context.getCacheDir(), "pg_shader").getAbsolutePath();
    }
}
