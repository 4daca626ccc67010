package us.renbenix.edit.sdk.core.utils;

import android.media.ExifInterface;

import java.io.IOException;

/**
 * Reads a photo's EXIF data.
 */
public final class Exif {
    private Exif() {
    }

    /** The EXIF data of the file, or null when it cannot be read. */
    public static ExifInterface getExifData(String path) {
        try {
            // A read failure throws IOException, which is turned into null below.
            return new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
