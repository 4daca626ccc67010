/*
 * Decodes a picture file into a bitmap whose longer side is at most a given size, optionally
 * turned by its EXIF orientation. It subsamples by a power of two while decoding, then scales down
 * and rotates exactly with a Matrix.
 */
package us.renbenix.edit.sdk.core.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

/**
 * Bitmap helpers.
 */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    /**
     * Decodes the picture with its longer side at most maxSide; with rotate the EXIF orientation
     * is applied to the pixels. Null when the file cannot be decoded.
     */
    public static Bitmap scalePicture(String path, int maxSide, boolean rotate) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the dimensions, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        // An unreadable or undecodable file leaves the dimensions non-positive, so null is
        // returned before any pixels are decoded.
        if (longSide <= 0) {
            return null;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Doubles the sample size while the halved side still reaches maxSide, so the decoded side
        // stays at least maxSide. For example, 4000 with maxSide 1000 gives 2 (2000), then 4
        // (1000), and stops before 8 (500).
        while (longSide / (options.inSampleSize * 2) >= maxSide) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        // Exact downscale after subsampling. For example, 3000 with maxSide 1000 decodes at sample
        // 2 to 1500, and scale 0.667 brings it to 1000; a bitmap already within maxSide is never
        // enlarged.
        float scale = maxSide / (float) Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale < 1f) {
            matrix.postScale(scale, scale);
        }
        ExifInterface exif = rotate ? Exif.getExifData(path) : null;
        if (exif != null) {
            // Only the 90, 180 and 270 orientations rotate; every other value, including the
            // mirrored ones, gives 0.
            int degree = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            matrix.postRotate(degree == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : degree == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : degree == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0);
        }
        // With neither scaling nor rotation, the decoded bitmap is returned without a copy.
        if (matrix.isIdentity()) {
            return bitmap;
        }
        // The final true enables filtering while the matrix scales and rotates the pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
