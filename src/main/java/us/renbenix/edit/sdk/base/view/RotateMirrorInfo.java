package us.renbenix.edit.sdk.base.view;

/**
 * What PGEditRotateView shows: a clockwise rotation (0, 90, 180 or 270), then mirrors left to
 * right (X) and top to bottom (Y).
 */
public class RotateMirrorInfo {

    /**
     * PGEditRotateView writes these fields directly; outside the package they are read through the
     * getters.
     */
    int rotate;

    boolean mirrorX;

    boolean mirrorY;

    public int getRotate() {
        return rotate;
    }

    public boolean isMirrorX() {
        return mirrorX;
    }

    public boolean isMirrorY() {
        return mirrorY;
    }
}
