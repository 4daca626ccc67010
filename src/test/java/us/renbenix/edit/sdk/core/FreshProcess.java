package us.renbenix.edit.sdk.core;

import android.app.Application;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

import us.renbenix.edit.sdk.core.db.EffectManager;
import us.renbenix.edit.sdk.core.db.helper.DatabaseManager;

/**
 * Robolectric starts each test with a new application and storage but keeps static state: this
 * resets the SDK singletons the way a new app process starts them.
 */
public final class FreshProcess {
    private FreshProcess() {
    }

    /**
     * Close the old database first, clear the caches, and hand EffectManager the new application
     * last, so no lookup is answered from the previous test's storage.
     */
    public static Application reset() throws Exception {
        Method close = DatabaseManager.class.getDeclaredMethod("close");
        close.setAccessible(true);
        close.invoke(DatabaseManager.getInstance());
        Field installed = PGEditCoreAPI.class.getDeclaredField("installed");
        installed.setAccessible(true);
        installed.setBoolean(null, false);
        // The EffectManager instance outlives each test, so its caches are emptied in place rather
        // than replaced.
        for (String cache : new String[]{"effectsByType", "effectsByPackage", "effectsByKey"}) {
            Field field = EffectManager.class.getDeclaredField(cache);
            field.setAccessible(true);
            ((Map) field.get(EffectManager.getInstance())).clear();
        }
        Application app = RuntimeEnvironment.getApplication();
        EffectManager.getInstance().setContext(app);
        return app;
    }
}
