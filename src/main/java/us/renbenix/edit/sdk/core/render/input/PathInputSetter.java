/*
 * Loads an image file named by a path string into renderer slot 0. A missing file fails without
 * any renderer call. Otherwise the lowercase suffix chooses JPEG-first or PNG-first loading, and
 * each falls back to the other decoder. The "max_length" extra caps path-based JPEG loading. After
 * a successful load, a non-zero "orientation", or failing that a non-null "input_adjust_rect",
 * triggers one adjustImage call whose result is returned.
 */
package us.renbenix.edit.sdk.core.render.input;

import android.os.Bundle;

import java.io.File;

import us.renbenix.androidsdk.PGRect;
import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.core.utils.SdkLog;

/**
 * 输入图片是本地文件的情况下使用此Setter设置图片
 */
public final class PathInputSetter implements InputSetter {

    @Override
    public boolean apply(PGRendererMethod renderer, Object inputData, Bundle extras) {
        return loadPath(renderer, (String) inputData, extras);
    }

    /**
     * Chooses the decoder by file extension and falls back to the other format on failure. Null
     * extras count as empty.
     */
    private static boolean loadPath(PGRendererMethod rendererMethod, String pathValue, Bundle extra) {
        if (extra == null) {
            extra = Bundle.EMPTY;
        }
        if (pathValue == null) {
            throw new IllegalArgumentException("Image path cannot be NULL!");
        }
        File imageFile = new File(pathValue);
        boolean setImageSuccessful = false;
        int maxLength;
        // A missing file returns false before any renderer call, so no adjustment runs.
        if (!imageFile.exists()) {
            SdkLog.e("", "Image does not exists, path:" + pathValue);
            return false;
        } else {
            maxLength = extra.getInt("max_length", 0);
            // The suffix test ignores case and does not require a dot, so "photo.JPG" and a name
            // merely ending in "jpeg" both take the JPEG branch.
            String lcValue = pathValue.toLowerCase();
            if (lcValue.endsWith("jpg") || lcValue.endsWith("jpeg")) {
                setImageSuccessful = loadJpegPath(rendererMethod, pathValue, maxLength);
            } else if (lcValue.endsWith("png")) {
                // The PNG loader takes no size cap, so max_length applies only if the fallback to
                // setImageFromPath runs.
                setImageSuccessful = rendererMethod.setSupportImageFromPNGPath(0, pathValue);
                if (!setImageSuccessful) {
                    SdkLog.e("", "Set png image failed, try to set image by jpg format:" + pathValue);
                    if (maxLength != 0) {
                        setImageSuccessful = rendererMethod.setImageFromPath(0, pathValue, maxLength);
                    } else {
                        setImageSuccessful = rendererMethod.setImageFromPath(0, pathValue);
                    }
                    if (!setImageSuccessful) {
                        SdkLog.e("", "Set jpg image failed, path:" + pathValue);
                    }
                }
            } else {
                // Any other suffix is handled like JPEG: a path load first, with the PNG loader as
                // fallback.
                setImageSuccessful = loadJpegPath(rendererMethod, pathValue, maxLength);
            }
        }
        int orientation = extra.getInt("orientation", 0);
        PGRect inputAdjustRect = (PGRect) extra.getSerializable("input_adjust_rect");
        if (setImageSuccessful && orientation != 0) {
            // An adjustment runs only on a loaded image, and its result becomes the result.
            setImageSuccessful = rendererMethod.adjustImage(0, orientation % 180 != 0, orientation, inputAdjustRect, false, false, 0, true);
            if (!setImageSuccessful) {
                SdkLog.e("", "Adjust image failed:" + orientation);
            }
        } else if (setImageSuccessful && inputAdjustRect != null) {
            // The rect-only adjustment passes max_length, while the rotating one above passes 0.
            setImageSuccessful = rendererMethod.adjustImage(0, false, 0, inputAdjustRect, false, false, maxLength, true);
            if (!setImageSuccessful) {
                SdkLog.e("", "Adjust image failed:" + orientation);
            }
        }
        return setImageSuccessful;
    }

    /**
     * Calls setImageFromPath, with the cap when maxLength is non-zero, and tries the PNG loader
     * only if that fails. Returns whether either call succeeded.
     */
    private static boolean loadJpegPath(PGRendererMethod rendererMethod, String pathValue, int maxLength) {
        boolean imageSet;
        if (maxLength != 0) {
            imageSet = rendererMethod.setImageFromPath(0, pathValue, maxLength);
        } else {
            imageSet = rendererMethod.setImageFromPath(0, pathValue);
        }
        if (!imageSet) {
            SdkLog.e("", "Set jpg image failed, try to set image by png format:" + pathValue);
            imageSet = rendererMethod.setSupportImageFromPNGPath(0, pathValue);
            if (!imageSet) {
                SdkLog.e("", "Set png image failed, path:" + pathValue);
            }
        }
        return imageSet;
    }

    private static boolean loadPngPath(PGRendererMethod rendererMethod, String pathValue, int maxLength) {
        boolean imageSet = rendererMethod.setSupportImageFromPNGPath(0, pathValue);
        if (!imageSet) {
            SdkLog.e("", "Set png image failed, try to set image by jpg format:" + pathValue);
            if (maxLength != 0) {
                imageSet = rendererMethod.setImageFromPath(0, pathValue, maxLength);
            } else {
                imageSet = rendererMethod.setImageFromPath(0, pathValue);
            }
            if (!imageSet) {
                SdkLog.e("", "Set jpg image failed, path:" + pathValue);
            }
        }
        return imageSet;
    }
}
