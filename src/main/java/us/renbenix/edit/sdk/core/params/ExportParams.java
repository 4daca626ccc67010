package us.renbenix.edit.sdk.core.params;

import android.os.Bundle;

/**
 * Effect render config interface: it contains some params for internal render.
 */
public abstract class ExportParams {

    private String format;

    /**
     * The only writer of format, so getFormat returns null until a format is set here.
     */
    public void setFormat(String format) {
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
