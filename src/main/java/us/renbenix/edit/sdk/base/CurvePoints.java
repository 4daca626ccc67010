/*
 * Holds four arc points; CurveCalculator.getArcPoints replaces these defaults with its own live
 * objects.
 */
package us.renbenix.edit.sdk.base;

public final class CurvePoints {
    
	public Coordinate point1 = new Coordinate();
	public Coordinate point2 = new Coordinate();
	public Coordinate point3 = new Coordinate();
	public Coordinate point4 = new Coordinate();
	
}
