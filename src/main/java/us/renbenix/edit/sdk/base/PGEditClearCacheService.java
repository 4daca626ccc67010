package us.renbenix.edit.sdk.base;

import android.content.Context;

import java.io.File;

import us.renbenix.edit.sdk.core.utils.SdkLog;

/**
 * Deletes the folders earlier edit sessions left in the cache, off the UI thread.
 */
public final class PGEditClearCacheService {
    private static final String TAG = PGEditClearCacheService.class.getSimpleName();

    private PGEditClearCacheService() {
    }

    /**
     * oldNames: the entries of baseDir listed before this session's folder was made; null when
     * there were none.
     */
    public static void clearCache(final String baseDir, final String[] oldNames, Context context) {
        if (oldNames == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String name : oldNames) {
                    delete(new File(baseDir, name));
                }
            }
        }, TAG).start();
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        if (!file.delete()) {
            SdkLog.i(TAG, "delete fail: " + file);
        }
    }
}
