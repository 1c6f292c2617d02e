package MiveNix;

/**
 * A displacement on the field, such as from a sensor to a target.
 */
public class Vect {
	double x;
	double y;

	public Vect(double x, double y) {
		this.x = x;
		this.y = y;
	}
}
