/*
 * Pairs a Coordinate bounds with a DoublePoint point, both created with the object, so neither
 * starts null.
 */
package us.renbenix.edit.sdk.base;

public final class EditState {

    public Coordinate bounds = new Coordinate();

    public DoublePoint point = new DoublePoint();

    /**
     * 构造方法
     */
    public EditState() {
        /* do nothing */
    }
}
