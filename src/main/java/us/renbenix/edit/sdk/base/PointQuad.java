/*
 * Mutable holder of four Coordinate points with package-visible fields; its getters and setters
 * are private, and each setter swaps in the given object rather than copying it.
 */
package us.renbenix.edit.sdk.base;

public final class PointQuad {
	Coordinate point1 = new Coordinate();
	Coordinate point2 = new Coordinate();
	Coordinate point3 = new Coordinate();
	Coordinate point4 = new Coordinate();

	private Coordinate getPoint1() {
		return point1;
	}

	private void setPoint1(Coordinate point1) {
		this.point1 = point1;
	}

	private Coordinate getPoint2() {
		return point2;
	}

	private void setPoint2(Coordinate point2) {
		this.point2 = point2;
	}

	private Coordinate getPoint3() {
		return point3;
	}

	private void setPoint3(Coordinate point3) {
		this.point3 = point3;
	}

	private Coordinate getPoint4() {
		return point4;
	}

	private void setPoint4(Coordinate point4) {
		this.point4 = point4;
	}
}
