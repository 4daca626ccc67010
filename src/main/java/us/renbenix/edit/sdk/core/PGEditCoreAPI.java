package us.renbenix.edit.sdk.core;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import us.renbenix.edit.sdk.base.utils.RendererListener;
import us.renbenix.edit.sdk.core.db.EffectManager;
import us.renbenix.edit.sdk.core.model.EffectItem;
import us.renbenix.edit.sdk.core.model.EffectPackage;
import us.renbenix.edit.sdk.core.model.EffectType;
import us.renbenix.edit.sdk.core.model.PGEftDispInfo;
import us.renbenix.edit.sdk.core.model.PGEftPkgDispInfo;
import us.renbenix.edit.sdk.core.utils.SdkLog;

/**
 * Core entry of the edit SDK: installs the effect packages shipped in assets into the effect
 * database and reads them back through EffectManager. The key, the function list and the pixel
 * budget come from the app's manifest meta-data.
 */
public final class PGEditCoreAPI {
    private static final String TAG = PGEditCoreAPI.class.getSimpleName();
    private static final String META_KEY = "PG_EDIT_SDK_KEY";
    private static final String META_FUNCTIONS = "PG_EDIT_SDK_FUNCTIONS";
    private static final String META_PIXEL = "PG_EDIT_SDK_PIXEL";
    /**
     * This is used when the manifest gives no function list. Entries are split on commas and not
     * trimmed.
     */
    private static final String ALL_FUNCTIONS = "Filter,TiltShift,Crop,Rotate,Lighting,Frame,Advance";
    /** default budget of the edited picture, in 10,000 pixels */
    private static final int DEFAULT_PIXEL = 200;

    /**
     * This is read and written only inside the synchronized install.
     */
    private static boolean installed;

    private PGEditCoreAPI() {
    }

    /**
     * Gives EffectManager the application and installs the shipped packages (blocking).
     */
    public static void init(Application app) {
        // The application is handed over before the install runs.
        EffectManager.getInstance().setContext(app);
        install();
    }

    /**
     * Synchronized so that init and the background thread of installEffects do not install twice.
     * A failed install leaves installed false, so the next call tries again.
     */
    private static synchronized boolean install() {
        if (!installed) {
            installed = EffectManager.getInstance().installAll();
            SdkLog.i(TAG, "Effects installed: " + installed);
        }
        return installed;
    }

    /**
     * Calls onRendered, installs in the background when init has not, then onProgress(0) on
     * success or onProgress(-1); both callbacks run on the main thread.
     */
    public static void installEffects(final RendererListener listener) {
        // The Handler is tied to the main looper, so both callbacks run on the main thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // onRendered is posted before the thread starts, so it runs before onProgress.
                listener.onRendered();
            }
        });
        // The install may block, so it runs off the main thread. Once installed, it returns at
        // once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean ok = install();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onProgress(ok ? 0 : -1);
                    }
                });
            }
        }).start();
    }

    private static Bundle metaData(Context context) {
        try {
            Bundle data = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            // metaData is null when the manifest declares none. An empty Bundle makes each getter
            // return its default.
            return data == null ? new Bundle() : data;
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }

    /** The licence key the app is configured with; null when there is none. */
    public static String getEffectKey(Context context) {
        return metaData(context).getString(META_KEY);
    }

    /** Names of the enabled edit functions. */
    public static List<String> getFunctionList(Context context) {
        String functions = metaData(context).getString(META_FUNCTIONS, ALL_FUNCTIONS);
        // The pieces are copied into an ArrayList, because Arrays.asList gives a list of fixed
        // size.
        return new ArrayList<String>(Arrays.asList(functions.split(",")));
    }

    /** Pixel budget of the edited picture, in 10,000 pixels. */
    public static int getPixel(Context context) {
        // A value that is missing or not an int gives DEFAULT_PIXEL.
        return metaData(context).getInt(META_PIXEL, DEFAULT_PIXEL);
    }

    public static List<PGEftPkgDispInfo> loadFilterPkgs() {
        return loadPkgs(EffectType.Filter);
    }

    public static List<PGEftPkgDispInfo> loadLightingPkgs() {
        return loadPkgs(EffectType.Lighting);
    }

    public static List<PGEftPkgDispInfo> loadFramePkgs() {
        return loadPkgs(EffectType.Frame);
    }

    private static List<PGEftPkgDispInfo> loadPkgs(EffectType type) {
        List<PGEftPkgDispInfo> list = new ArrayList<PGEftPkgDispInfo>();
        for (EffectPackage pkg : EffectManager.getInstance().loadByType(type)) {
            // Packages without display info are left out.
            if (pkg.dispInfo != null) {
                list.add(pkg.dispInfo);
            }
        }
        return list;
    }

    /** Display info of each effect of the package. */
    public static List<PGEftDispInfo> loadEffects(String pkgKey) {
        List<PGEftDispInfo> list = new ArrayList<PGEftDispInfo>();
        for (EffectItem item : EffectManager.getInstance().loadByPackage(pkgKey)) {
            // Effects without display info are left out.
            if (item.dispInfo != null) {
                list.add(item.dispInfo);
            }
        }
        return list;
    }
}
