package us.renbenix.edit.sdk.core.params;

import android.os.Bundle;

/**
 * Effect render config.
 */
public final class OrientationParams extends ExportParams {

    /**
     * This field shadows the inherited format; getBundle reads the inherited one through
     * getFormat, while getData returns this one.
     */
    private String format;
    private int orientation;

    private void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    private void setFormat(String format) {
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
