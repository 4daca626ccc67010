package us.renbenix.edit.sdk.base;

/**
 * Plain 2D double point used by PointQuad and CurveCalculator.
 */
public final class Coordinate {
    
	public double x;
	public double y;
	
}
