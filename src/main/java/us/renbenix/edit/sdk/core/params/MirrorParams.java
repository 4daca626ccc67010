/*
 * Export params that carry a raw byte array and a mirror mode. getData hands back the byte array,
 * and getBundle packs the inherited format under image_format and the mirror mode under mirror.
 */
package us.renbenix.edit.sdk.core.params;

import android.os.Bundle;

/**
 * Effect exportConfig.
 */
public final class MirrorParams extends ExportParams {

    private int mirror;
    private int angle;
    private int width;
    private int height;
    private int mirrorMode;
    private byte[] data;

    private void setAngle(int angle) {
        this.angle = angle;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    private void setMirror(int mirror) {
        this.mirror = mirror;
    }

    private void setWidth(int width) {
        this.width = width;
    }

    private int getAngle() {
        return angle;
    }

    private void setHeight(int height) {
        this.height = height;
    }

    private int getMirror() {
        return mirror;
    }

    public void setMirrorMode(int mirrorMode) {
        this.mirrorMode = mirrorMode;
    }

    private int getWidth() {
        return width;
    }

    private int getHeight() {
        return height;
    }

    @Override
    public final Object getData() {
        return data;
    }

    @Override
    public final Bundle getBundle() {
        Bundle extras = new Bundle();
        extras.putString("image_format", this.getFormat());
        // The mirror key takes mirrorMode, set through the public setter, not the mirror field.
        extras.putInt("mirror", mirrorMode);
        return extras;
    }
}
