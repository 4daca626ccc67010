/*
 * Loads an Android Bitmap into renderer slot 0 as ARGB pixels, then may adjust it according to the
 * extras. apply casts the value and delegates. readPixels copies the pixels into an int array for
 * setImageFromARGB. The keys "orientation", "max_length" and "input_adjust_rect" select at most
 * one adjustImage call, in that order of priority.
 */
package us.renbenix.edit.sdk.core.render.input;

import android.graphics.Bitmap;
import android.os.Bundle;

import us.renbenix.androidsdk.PGRect;
import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.core.utils.SdkLog;

/**
 * 输入图片是Bitmap的情况下，使用此Setter设置图片数据
 */
public final class BitmapInputSetter implements InputSetter {

    @Override
    public boolean apply(PGRendererMethod renderer, Object value, Bundle extras) {
        return applyBitmap(renderer, (Bitmap) value, extras);
    }

    private static boolean applyBitmap(PGRendererMethod rendererMethod, Bitmap image, Bundle extra) {
        if (image == null) {
            throw new IllegalArgumentException("Bitmap cannot be NULL!");
        }
        // getPixels cannot read a recycled bitmap, so that case is rejected before any renderer
        // call.
        if (image.isRecycled()) {
            throw new IllegalStateException("Bitmap already recycled!");
        }
        int[] colors = readPixels(image);
        boolean setImageSuccess = rendererMethod.setImageFromARGB(0, colors, image.getWidth(), image.getHeight());
        if (!setImageSuccess) {
            SdkLog.e("", "Set argb image failed, image:" + image.getWidth() + ", " + image.getHeight());
        }

        if (setImageSuccess && extra != null) {
            int orientation = extra.getInt("orientation", 0);
            int maxLength = extra.getInt("max_length", 0);
            PGRect inputAdjustRect = (PGRect) extra.getSerializable("input_adjust_rect");

            // Orientation wins over both max_length and the rect. The second argument is true when
            // orientation % 180 != 0, as for 90 or 270, and false for 180. This call passes 0 as
            // the length.
            if (orientation != 0) {
                setImageSuccess = rendererMethod.adjustImage(0, orientation % 180 != 0, orientation, inputAdjustRect, false, false, 0, true);
                if (!setImageSuccess) {
                    SdkLog.e("", "Adjust image failed:" + orientation);
                }
            } else if (maxLength != 0) {
                setImageSuccess = rendererMethod.adjustImage(0, false, 0, inputAdjustRect, false, false, maxLength, true);
                if (!setImageSuccess) {
                    SdkLog.e("", "Adjust image failed:" + orientation);
                }
            } else if (inputAdjustRect != null) {
                setImageSuccess = rendererMethod.adjustImage(0, false, 0, inputAdjustRect, false, false, maxLength, true);
                if (!setImageSuccess) {
                    SdkLog.e("", "Adjust image failed:" + orientation);
                }
            }
        }
        // An adjustment runs only on a loaded image, and its result then replaces the load result.
        return setImageSuccess;
    }

    private static int[] readPixels(Bitmap data) {
        int width = data.getWidth();
        int height = data.getHeight();

        // Holds one int per pixel, so a 1000x800 bitmap needs 800000 entries; width*height must
        // fit in an int.
        int[] pixels = new int[width * height];
        // The stride equals the width, so rows are packed back to back from offset 0.
        data.getPixels(pixels, 0, width, 0, 0, width, height);
        return pixels;
    }
}
