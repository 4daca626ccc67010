package us.renbenix.edit.sdk.base;

/**
 * Mutable 2D point in double precision. Both coordinates start at 0.
 */
public final class DoublePoint2 {

	public double x;
	public double y;
	
}
