package us.renbenix.edit.sdk.core.params;

import android.os.Bundle;

/**
 * Effect render config.
 */
public final class OrientationParams extends ExportParams {

    /**
     * This field shadows the inherited format and setFormat here overrides the inherited setter:
     * it sets what getData returns (the image path), while getBundle reads the inherited format
     * through getFormat, which stays null (a path input does not read it).
     */
    private String format;
    private int orientation;

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    private int getOrientation() {
        return orientation;
    }

    private String getDataFormat() {
        return format;
    }

    @Override
    public final Object getData() {
        return format;
    }

    @Override
    public final Bundle getBundle() {
        Bundle extras = new Bundle();
        // getFormat is final in ExportParams and returns the parent's field, not the format
        // declared here.
        extras.putString("image_format", this.getFormat());
        extras.putInt("orientation", orientation);
        return extras;
    }
}
