package us.renbenix.edit.sdk.base;

import android.content.Context;

import java.io.File;

import us.renbenix.edit.sdk.core.utils.FileUtils;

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
        // Null means nothing to delete.
        if (oldNames == null) {
            return;
        }
        // Returns at once on a thread named by TAG; no result is reported.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Only names listed before this session's folder existed are deleted, so that
                // folder stays.
                for (String name : oldNames) {
                    FileUtils.deleteFile(new File(baseDir, name));
                }
            }
        }, TAG).start();
    }
}
