package us.renbenix.edit.sdk.core.params;

import android.os.Bundle;

/**
 * Effect render config interface: it contains some params for internal render.
 */
public abstract class ExportParams {

    private String format;

    /**
     * The private setter is the only writer of format in this class, so getFormat returns null
     * unless it is set through this setter.
     */
    private void setFormat(String format) {
        this.format = format;
    }

    /**
     * Get render data if needed
     */
    public abstract Object getData();

    /**
     * Get inner config for render.
     */
    public abstract Bundle getBundle();

    /**
     * Get export file format
     */
    public final String getFormat() {
        return format;
    }
}
