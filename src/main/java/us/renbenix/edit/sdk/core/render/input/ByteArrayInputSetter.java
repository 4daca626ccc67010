/*
 * Loads raw bytes into renderer slot 0, reading them according to the "image_format" extra. One
 * format constant sends the bytes to setImageFromJPEG, capped by "max_length" when that is
 * non-zero. The other sends them to setImageFromYUV420SP, sized by "preview_width" and
 * "preview_height". Each step's duration is logged. After a successful load, a non-zero
 * "orientation", or failing that a non-null "input_adjust_rect", triggers one adjustImage call
 * whose result becomes the return value.
 */
package us.renbenix.edit.sdk.core.render.input;

import android.os.Bundle;

import us.renbenix.androidsdk.PGRect;
import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.core.utils.SdkLog;

/**
 * 输入图片是Raw data的情况下使用此Setter读取图片数据
 */
public final class ByteArrayInputSetter implements InputSetter {

    @Override
    public boolean apply(PGRendererMethod renderer, Object value, Bundle extras) {
        return applyBytes(renderer, (byte[])value, extras);
    }

    /**
     * Null extras count as empty; without a known "image_format" the data is rejected.
     */
    private static boolean applyBytes(PGRendererMethod rendererMethod, byte[] image, Bundle extra) {
        if (extra == null) {
            extra = Bundle.EMPTY;
        }
        long ts4 = System.currentTimeMillis();
        if (image == null) {
            throw new IllegalArgumentException("Data cannot be NULL!");
        }
        // Buffers under 1024 bytes are refused before the format is read, so a 1000-byte buffer
        // returns false in either format.
        if (image.length < 1024) {
            SdkLog.e("", "Invalid data length:" + image.length);
            return false;
        }
        SdkLog.i("22222222", "Pre check time:" + (System.currentTimeMillis() - ts4));

        long ts5 = System.currentTimeMillis();
        String imageFormat = extra.getString("image_format");
        SdkLog.i("22222222", "Get image format time:" + (System.currentTimeMillis() - ts5));

        boolean setImageSuccess = false;
        // Read once here, then used both for the JPEG cap and for the rect-only adjustment below.
        int maxLength = extra.getInt("max_length", 0);
        long ts6 = System.currentTimeMillis();
        // Calling equals on the constant lets a missing format, which is null, fall through to the
        // rejection branch instead of throwing.
        if ("input_format_file_path".equals(imageFormat)) {
            if (maxLength != 0) {
                setImageSuccess = rendererMethod.setImageFromJPEG(0, image, maxLength);
            } else {
                setImageSuccess = rendererMethod.setImageFromJPEG(0, image);
            }
            if (!setImageSuccess) {
                SdkLog.e("", "Set image from jpeg failed:" + image.length);
            }
        } else if ("input_format_bytes_yuv420sp".equals(imageFormat)) {
            SdkLog.i("22222222", "Set clean color time:" + (System.currentTimeMillis() - ts6));
            long ts7 = System.currentTimeMillis();
            // getInt returns 0 when a preview size key is absent, and that 0 is still passed to
            // the YUV loader.
            int width = extra.getInt("preview_width");
            int height = extra.getInt("preview_height");
            SdkLog.i("22222222", "Get width height time:" + (System.currentTimeMillis() - ts7) + "/" + image.length + "/" + width + "/" + height);
            long ts8 = System.currentTimeMillis();
            setImageSuccess = rendererMethod.setImageFromYUV420SP(0, image, width, height);
            SdkLog.i("22222222", "Set Image time:" + (System.currentTimeMillis() - ts8));
            // ts6 is reset so the post-time log measures only from here; in the other branch it
            // still spans the whole JPEG load.
            ts6 = System.currentTimeMillis();
            if (!setImageSuccess) {
                SdkLog.e("", "Set image from yuv420sp failed:" + image.length);
            }
        } else {
            SdkLog.e("", "Unknown image format:" + image.length);
            return false;
        }
        SdkLog.i("22222222", "Post time:" + (System.currentTimeMillis() - ts6));

        int orientation = extra.getInt("orientation", 0);
        PGRect inputAdjustRect = (PGRect) extra.getSerializable("input_adjust_rect");
        // Orientation takes priority. Unlike the Bitmap path, max_length alone never triggers an
        // adjustment here; it is passed only together with a rect.
        if (setImageSuccess && orientation != 0) {
            // Passes 0 as the length, so max_length is not applied again while rotating.
            setImageSuccess = rendererMethod.adjustImage(0, orientation % 180 != 0, orientation, inputAdjustRect, false, false, 0, true);
            if (!setImageSuccess) {
                SdkLog.e("", "Adjust image failed:" + orientation);
            }
        } else if (setImageSuccess && inputAdjustRect != null) {
            setImageSuccess = rendererMethod.adjustImage(0, false, 0, inputAdjustRect, false, false, maxLength, true);
            if (!setImageSuccess) {
                SdkLog.e("", "Adjust image failed:" + orientation);
            }
        }
        return setImageSuccess;
    }
}
