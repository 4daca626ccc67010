/*
 * Static helpers for the edit SDK: pixels as ARGB ints, EXIF orientation as degrees, scaled
 * decoding, JPEG saving at quality 95, random UUIDs, a mounted-storage check and resource ids
 * looked up by name. Read and write failures are logged through SdkLog and come back as 0 or false
 * instead of being thrown.
 */
package us.renbenix.edit.sdk.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

import us.renbenix.edit.sdk.core.utils.BitmapUtils;
import us.renbenix.edit.sdk.core.utils.SdkLog;

/**
 * SDK helpers: resource ids by name, EXIF rotation, bitmap load and save.
 */
public final class PGEditTools {
    private static final String TAG = PGEditTools.class.getSimpleName();

    private PGEditTools() {
    }

    /**
     * Row-major with stride width: a 4x3 bitmap gives 12 ints, with pixel (x, y) at y * 4 + x.
     */
    public static int[] getARGB(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        return argb;
    }

    /**
     * The clockwise rotation the file's EXIF orientation asks for: 0, 90, 180 or 270.
     */
    public static int getRotatedDegree(String path) {
        try {
            // A file without the tag reads as ORIENTATION_NORMAL and so gives 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Undefined and mirrored orientations (flips, transpose, transverse) fall here and
                // give 0.
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable file counts as upright, so callers always get one of the four angles.
            SdkLog.e(TAG, "read exif fail: " + path);
            return 0;
        }
    }

    /**
     * Decodes the file with its long side at most maxSide, turned upright by its EXIF rotation;
     * null when it can't be decoded.
     */
    public static Bitmap getBitmap(String path, int maxSide) {
        return BitmapUtils.scalePicture(path, maxSide, true);
    }

    /**
     * Writes the bitmap as a JPEG, creating the folder first.
     */
    public static boolean bitmapChangeJPGFile(Bitmap bitmap, String path) {
        File file = new File(path);
        // If the folder can't be made, opening the stream throws and the catch below returns
        // false.
        file.getParentFile().mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // compress returns false when the bitmap could not be written.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            SdkLog.e(TAG, "save jpg fail: " + path);
            return false;
        } finally {
            // The stream is closed whether compress succeeded or threw; a failed close is only
            // logged and leaves the returned result unchanged.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    SdkLog.e(TAG, "close fail: " + path);
                }
            }
        }
    }

    public static String getUUID() {
        return UUID.randomUUID().toString();
    }

    public static boolean hasSD() {
        // A read-only mount gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static int getDimenByName(Context context, String name) {
        return getIdByName(context, name, "dimen");
    }

    public static int getLayoutByName(Context context, String name) {
        return getIdByName(context, name, "layout");
    }

    public static int getStyleByName(Context context, String name) {
        return getIdByName(context, name, "style");
    }

    public static int getDrawableByName(Context context, String name) {
        return getIdByName(context, name, "drawable");
    }

    public static int getStringByName(Context context, String name) {
        return getIdByName(context, name, "string");
    }

    private static int getIdByName(Context context, String name, String type) {
        // getIdentifier gives 0 when the app package has no resource of that name and type. The
        // by-name helpers pass that 0 on, and PGEditMenuBean.resolveString relies on it to fall
        // back to the plain name.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
