package us.renbenix.androidsdk;

/**
 * Stand-in for the maker's native image SDK (not available): a made image as ARGB pixels.
 */
public class PGColorBuffer {

    private final int[] colorBuffer;
    private final int imageWidth;
    private final int imageHeight;

    PGColorBuffer(int[] colorBuffer, int imageWidth, int imageHeight) {
        this.colorBuffer = colorBuffer;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    public int[] getColorBuffer() {
        return colorBuffer;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }
}
