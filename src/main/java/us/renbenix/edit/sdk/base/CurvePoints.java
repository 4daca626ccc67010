package us.renbenix.edit.sdk.base;

/**
 * Four points filled by CurveCalculator.getArcPoints. Each starts at (0, 0).
 */
public final class CurvePoints {
    
	public DoublePoint2 point1 = new DoublePoint2();
	public DoublePoint2 point2 = new DoublePoint2();
	public DoublePoint2 point3 = new DoublePoint2();
	public DoublePoint2 point4 = new DoublePoint2();
	
}
