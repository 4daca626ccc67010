package us.renbenix.edit.sdk.base;

/**
 * Point with double-precision x and y coordinates.
 */
public final class DoublePoint {
    /**
     * x坐标
     */
    public double posX;

    /**
     * y坐标
     */
    public double posY;

    /**
     * 构造方法
     */
    public DoublePoint() { /* do nothing */ }
}
