package us.renbenix.edit.sdk.base.bean;

import android.media.ExifInterface;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * The EXIF tags (tag name to value) of the input photo, carried over to the saved one.
 */
public class PGExifInfo {
    private Map<String, String> exifData = new HashMap<String, String>();

    /**
     * Copies every tag ExifInterface knows that the source has; a null source gives no tags.
     */
    public PGExifInfo(ExifInterface source) {
        if (source == null) {
            return;
        }
        // Reads the public TAG_ constants by reflection, so the set of tags copied is whatever the
        // platform's ExifInterface declares at run time.
        for (Field field : ExifInterface.class.getFields()) {
            if (field.getName().startsWith("TAG_") && field.getType() == String.class) {
                try {
                    String tag = (String) field.get(null);
                    String value = source.getAttribute(tag);
                    // Tags the source lacks are left out, so every value in the map is non-null.
                    if (value != null) {
                        exifData.put(tag, value);
                    }
                } catch (IllegalAccessException e) {
                    // public constants are always readable
                }
            }
        }
    }

    /**
     * Replaces any copied orientation with its decimal text, such as "6".
     */
    public void setOrientation(int orientation) {
        exifData.put(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
    }

    /**
     * Returns the map itself, so changes made through it reach later writes.
     */
    public Map<String, String> getExifData() {
        return exifData;
    }
}
