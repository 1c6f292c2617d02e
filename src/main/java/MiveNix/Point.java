/*
 * A mutable pair of field coordinates, read and replaced one axis at a time.
 */
package MiveNix;

/**
 * A position on the field.
 */
public class Point {
	double x;
	double y;

	public Point(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public void setX(double x) {
		this.x = x;
	}

	public void setY(double y) {
		this.y = y;
	}
}
