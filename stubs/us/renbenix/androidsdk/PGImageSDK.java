package us.renbenix.androidsdk;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.ExecutorService;

/**
 * Stand-in for the maker's native image SDK (not available): an off-screen renderer that runs
 * each queued {@link PGRendererMethod} in turn on its own render thread. It checks no key and
 * compiles no shaders.
 */
public class PGImageSDK {

    private final PGRendererMethod.Engine engine = new PGRendererMethod.Engine(null);

    private final ExecutorService renderThread = PGRendererMethod.newRenderThread("PGImageSDK");

    public PGImageSDK(Context context, String key, String shaderFile) {
    }

    public void renderAction(final PGRendererMethod method) {
        if (renderThread.isShutdown()) {
            Log.w(PGRendererMethod.TAG, "renderAction after destroySDK is dropped");
            return;
        }
        renderThread.execute(new Runnable() {
            @Override
            public void run() {
                method.runOn(engine);
            }
        });
    }

    /** Queued jobs still run; later ones are dropped. */
    public void destroySDK() {
        renderThread.shutdown();
    }
}
