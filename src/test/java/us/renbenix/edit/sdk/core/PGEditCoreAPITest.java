/*
 * Checks the PGEditCoreAPI facade, starting each test from FreshProcess.reset so the static state
 * looks like a new process. The first test checks that init installs the shipped packages and that
 * the per-type loaders return them with localized names, icon files and the effect data the
 * lighting menu reads. The second test calls installEffects without init and checks that both
 * listener callbacks arrive on the main looper, in order, once the frame package can already be
 * loaded.
 */
package us.renbenix.edit.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import us.renbenix.edit.sdk.base.utils.RendererListener;
import us.renbenix.edit.sdk.core.db.EffectManager;
import us.renbenix.edit.sdk.core.model.EffectItem;
import us.renbenix.edit.sdk.core.model.PGEftDispInfo;
import us.renbenix.edit.sdk.core.model.PGEftPkgDispInfo;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PGEditCoreAPITest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = FreshProcess.reset();
    }

    /**
     * Keeps the loader's order, so the toString comparisons below also check the order of the
     * packages.
     */
    private static List<String> pkgKeys(List<PGEftPkgDispInfo> pkgs) {
        List<String> keys = new ArrayList<String>();
        for (PGEftPkgDispInfo pkg : pkgs) {
            keys.add(pkg.eft_pkg_key);
        }
        return keys;
    }

    @Test
    public void initInstallsShippedPackagesQueryableByType() {
        PGEditCoreAPI.init(app);

        List<PGEftPkgDispInfo> filters = PGEditCoreAPI.loadFilterPkgs();
        assertEquals("[Filter_Classic, Filter_Mood]", pkgKeys(filters).toString());
        assertEquals("Classic", filters.get(0).getName("en_US"));
        assertEquals("经典", filters.get(0).getName("zh_CN"));
        assertTrue(new File(filters.get(0).getIconFileUrl(app).substring("file://".length())).isFile());
        assertEquals("[Lighting_Light]", pkgKeys(PGEditCoreAPI.loadLightingPkgs()).toString());
        assertEquals("[Frame_Simple]", pkgKeys(PGEditCoreAPI.loadFramePkgs()).toString());

        List<PGEftDispInfo> lights = PGEditCoreAPI.loadEffects("Lighting_Light");
        assertEquals(2, lights.size());
        assertEquals("C360_Light_Leak", lights.get(0).eft_key);
        assertEquals("Leak", lights.get(0).getName("en_US"));

        // what the lighting menu reads for the clicked effect
        EffectItem leak = EffectManager.getInstance().getEftPkgInfo("C360_Light_Leak");
        assertEquals("C360_Light_Leak", leak.gpuCmd);
        // Params are keyed by parameter name and hold their limits as strings.
        assertEquals("80", leak.params.get("Opacity").defaultValue);
        assertEquals("360", leak.params.get("textureAngle").maxValue);
        assertEquals(1, leak.category.subCategories.get(0).textureIndex);
        // The texture path must resolve to a file that installation extracted.
        assertTrue(new File(leak.category.getTexturePath()).isFile());
        // No effect key has been stored for this app yet, so the lookup gives null.
        assertNull(PGEditCoreAPI.getEffectKey(app));
    }

    @Test
    public void installEffectsCallsBackOnMainThreadAfterInstalling() throws Exception {
        final List<String> calls = new ArrayList<String>();
        PGEditCoreAPI.installEffects(new RendererListener() {
            @Override
            public void onRendered() {
                // Each entry records whether the callback ran on the main looper. The progress
                // entry also records how many frame packages are loadable at that moment.
                calls.add("rendered:" + (Looper.myLooper() == Looper.getMainLooper()));
            }

            @Override
            public void onProgress(int progress) {
                calls.add("progress " + progress + ":" + (Looper.myLooper() == Looper.getMainLooper())
                        + ":" + PGEditCoreAPI.loadFramePkgs().size());
            }
        });
        // Waits up to 500 * 10 ms, about 5 seconds, and idles the main looper each round so that
        // posted callbacks run. It stops as soon as both calls are in.
        for (int i = 0; i < 500 && calls.size() < 2; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // onRendered must come first, then progress 0, and by then the single frame package must
        // already be loadable.
        assertEquals("[rendered:true, progress 0:true:1]", calls.toString());
    }
}
