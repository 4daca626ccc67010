package us.renbenix.androidsdk;

import java.io.Serializable;

/**
 * Stand-in for the maker's native image SDK (not available): the crop rectangle of adjustImage,
 * in parts of the image's width and height (0..1), as the crop view gives it.
 */
public class PGRect implements Serializable {

    public final float left;
    public final float top;
    public final float right;
    public final float bottom;

    public PGRect(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
