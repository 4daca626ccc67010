/*
 * Computes, from a start point, an end point and a third point, four points on an arc and four
 * control points, all kept in reused Coordinate fields. The geometry is built on the axis from
 * start to end, using its angle, midpoint and length. updateControlPoints must run first;
 * getArcPoints, getControlLeft and getControlRight then return these same objects, which every
 * later update overwrites.
 */
package us.renbenix.edit.sdk.base;

/**
 * 根据起点、终点和第三个点计算弧线点和控制点
 */
public final class CurveCalculator {
	private static final double SCALE_FACTOR = 29.618;
    /**
     * 缩放比例
     */
	private static final double LOCZ = 0.78;
	/**
     * 圆周率
     */
	private static final double PI = 3.141592653589793;
	
	private static final double HALF_PI = 1.5707963267948966;
	private int radiusX;
	private int radiusY;
	private int rotation;
	private int count;
	
	/**
	 * 起点
	 */
	private Coordinate startPoint = new Coordinate();
	/**
	 * 终点
	 */
	private Coordinate endPoint = new Coordinate();
	/**
	 * 第三个点
	 */
	private Coordinate thirdPoint = new Coordinate();
	private Coordinate arcPoint1 = new Coordinate();
	private Coordinate arcPoint2 = new Coordinate();
	private Coordinate arcPoint3 = new Coordinate();
	private Coordinate arcPoint4 = new Coordinate();

	private Coordinate controlLeft = new Coordinate();
	private Coordinate controlRight = new Coordinate();
	private Coordinate controlTop = new Coordinate();
	private Coordinate controlBottom = new Coordinate();
	private int width;
	private int height;
	
	
	/**
	 * Plots a circle outline into a row-major pixel buffer by stepping the angle 0.1 degrees at a
	 * time, about 3600 samples, rounding each to a pixel at index x1 + y1 * width; samples at or
	 * past the right or bottom edge are skipped.
	 */
	private static void drawCircle(int[] arrPixel, int width, int height, int x, int y, int radius, int color)  
	{
		for(float i = 0; i < 360; i+=0.1)
		{
			double angle = i * PI / 180; 
			int x1 = (int)Math.round(x + radius * Math.cos(angle));
			int y1 = (int)Math.round(y + radius * Math.sin(angle));
			if(x1 < width && y1 < height)
			{
				arrPixel[x1 + y1 * width] = color;
			}
		}
	
	}
	
	private static void emptyHook() {
		
	}
	
	private static void emptyStub() {
		
	}

	private static void emptyRoutine() {
		
	}

	private static void emptyProcedure() {
		
	}

	private static void emptyHandler() {
		
	}
    
	private static void emptyAction() {
		
	}

	private Coordinate getControlTop() {
		return this.controlTop;
	}
	
	private Coordinate getControlBottom() {
		return this.controlBottom;
	}
	
	private static void emptyCallback() {
	}

	private static void emptyPlaceholder() {
	}

	/**
	 * The new CurvePoints takes the calculator's own arc objects by reference, not copies, so its
	 * values follow later updates.
	 */
	public CurvePoints getArcPoints() {

		CurvePoints arcPoints = new CurvePoints();
		arcPoints.point1 = this.arcPoint1;
		arcPoints.point2 = this.arcPoint2;
		arcPoints.point3 = this.arcPoint3;
		arcPoints.point4 = this.arcPoint4;
		return arcPoints;
		
	}

	/**
	 * Worked example used below: start (0,0), end (10,0), third (5,4). If start equals end, length
	 * is zero, theta becomes NaN and so does every output.
	 */
	public void updateControlPoints(double x1, double y1, double x2, double y2,
			double x3, double y3) {
		this.startPoint.x = x1;
		this.startPoint.y = y1;
		this.endPoint.x = x2;
		this.endPoint.y = y2;
		this.thirdPoint.x = x3;
		this.thirdPoint.y = y3;
		// length of the stap's central axis
		double length = Math.sqrt((endPoint.x - startPoint.x) * (endPoint.x - startPoint.x) 
				+ (endPoint.y - startPoint.y) * (endPoint.y - startPoint.y));
		
		double middle = length / 2;
		double stap_length_inner = middle / 1.618;
		// angle about the central axis
		double theta = Math.acos((endPoint.x - startPoint.x) / length);
		// acos alone gives 0 to pi, so the sign is flipped when start.y exceeds end.y to get the
		// full direction; the example gives theta 0.
		if (startPoint.y > endPoint.y) { // give the theta a sgn
			theta = -theta;
		}

		// center point of the central axis
		double x_center = endPoint.x - middle * Math.cos(theta);
		// Stepping back half the length from the end along theta lands on the axis midpoint, (5,0)
		// in the example.
		double y_center = endPoint.y - middle * Math.sin(theta);

		// distance between third point and center point
		double thirdpoint_to_center = Math.sqrt((x_center - thirdPoint.x) * (x_center - thirdPoint.x) 
				+ (y_center - thirdPoint.y) * (y_center - thirdPoint.y));

		// arc's central point, moved from the third point along the
		// perpendicular of the central axis
		double M_x = thirdPoint.x - Math.cos(HALF_PI + theta)
				* thirdpoint_to_center * LOCZ;
		// With theta 0 this moves the third point down by 0.78 of its distance to the midpoint: 4
		// * 0.78 = 3.12, so M is (5, 0.88).
		double M_y = thirdPoint.y - Math.sin(HALF_PI + theta)
				* thirdpoint_to_center * LOCZ;
		// The arc points lie on a circle around M of radius a quarter of the axis length, 2.5
		// here, at angles symmetric about theta.
		double lengtht = middle * 0.5;

		// arc points at fixed angles around the arc's central point
		this.arcPoint1.x = M_x + lengtht * Math.cos(theta - 2.067726471422722);
		this.arcPoint1.y = M_y + lengtht * Math.sin(theta - 2.067726471422722);
		this.arcPoint2.x = M_x + lengtht * Math.cos(theta - 1.033863235711361);
		this.arcPoint2.y = M_y + lengtht * Math.sin(theta - 1.033863235711361);

		this.arcPoint3.x = M_x + lengtht * Math.cos(theta + 2.067726471422722);
		this.arcPoint3.y = M_y + lengtht * Math.sin(theta + 2.067726471422722);
		this.arcPoint4.x = M_x + lengtht * Math.cos(theta + 1.033863235711361);
		this.arcPoint4.y = M_y + lengtht * Math.sin(theta + 1.033863235711361);

		// left and right control points, beyond the start and end points
		double oriention_center = stap_length_inner / 1.618;
		double center_left_x = startPoint.x - oriention_center * Math.cos(theta);
		double center_left_y = startPoint.y - oriention_center * Math.sin(theta);

		// cos(HALF_PI - theta) is sin(theta) and sin(HALF_PI - theta) is cos(theta), so this
		// offsets perpendicular to the axis; with oriention_center 5 / 1.618 / 1.618 ≈ 1.91, left
		// is (-1.91, 4) and right (11.91, 4).
		this.controlLeft.x = center_left_x
				- thirdpoint_to_center * Math.cos(HALF_PI - theta);
		this.controlLeft.y = center_left_y
				+ thirdpoint_to_center * Math.sin(HALF_PI - theta);

		double center_right_x = endPoint.x + oriention_center * Math.cos(theta);
		double center_right_y = endPoint.y + oriention_center * Math.sin(theta);
		this.controlRight.x = center_right_x
				- thirdpoint_to_center * Math.cos(HALF_PI - theta);
		this.controlRight.y = center_right_y
				+ thirdpoint_to_center * Math.sin(HALF_PI - theta);

		// Top and bottom push start and end perpendicular by 1.618 times the midpoint-to-M
		// distance: 0.88 * 1.618 ≈ 1.42, giving (0, 1.42) and (10, 1.42).
		double center_top_control_length = Math.sqrt((x_center - M_x)
				* (x_center - M_x) + (y_center - M_y) * (y_center - M_y))
				* 1.618;
		this.controlTop.x = startPoint.x
				- center_top_control_length * Math.cos(HALF_PI - theta);
		this.controlTop.y = startPoint.y
				+ center_top_control_length * Math.sin(HALF_PI - theta);
		this.controlBottom.x = endPoint.x
				- center_top_control_length * Math.cos(HALF_PI - theta);
		this.controlBottom.y = endPoint.y
				+ center_top_control_length * Math.sin(HALF_PI - theta);

	}

	public Coordinate getControlLeft() {
		return this.controlLeft;
	}

	public Coordinate getControlRight() {
		return this.controlRight;
	}

}
