/*
 * Copies one asset file to a target path, creating its parent directories, and reports success as
 * a boolean.
 */
package us.renbenix.edit.sdk.core.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies files out of the app's assets.
 */
public final class AssetsUtils {
    private AssetsUtils() {
    }

    public static boolean copyAssetsFileTo(Context context, String assetPath, File target) {
        try {
            InputStream in = context.getAssets().open(assetPath);
            try {
                // The result of mkdirs is not checked; if the directory cannot be made, the
                // FileOutputStream throws and the method returns false. A target without a parent
                // makes getParentFile() return null.
                target.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(target);
                try {
                    // The bytes returned by FileUtils.readAll are written in a single call.
                    out.write(FileUtils.readAll(in));
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
