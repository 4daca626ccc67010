package us.renbenix.edit.sdk.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

import us.renbenix.edit.sdk.core.utils.SdkLog;

/**
 * SDK helpers: resource ids by name, EXIF rotation, bitmap load and save.
 */
public final class PGEditTools {
    private static final String TAG = PGEditTools.class.getSimpleName();

    private PGEditTools() {
    }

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
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            SdkLog.e(TAG, "read exif fail: " + path);
            return 0;
        }
    }

    /**
     * Decodes the file with its long side at most maxSide, turned upright by its EXIF rotation;
     * null when it can't be decoded.
     */
    public static Bitmap getBitmap(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        if (longSide <= 0) {
            return null;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (longSide / (options.inSampleSize * 2) >= maxSide) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        float scale = Math.min(1f, (float) maxSide / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        int degree = getRotatedDegree(path);
        if (scale == 1f && degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postRotate(degree);
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (result != bitmap) {
            bitmap.recycle();
        }
        return result;
    }

    /**
     * Writes the bitmap as a JPEG, creating the folder first.
     */
    public static boolean bitmapChangeJPGFile(Bitmap bitmap, String path) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            SdkLog.e(TAG, "save jpg fail: " + path);
            return false;
        } finally {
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
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
