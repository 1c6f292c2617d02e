/*
 * Holds a target's id, location and temperature value. The constructor and setPoint copy
 * coordinates into the object's own Point, so later changes to the caller's Point leave it
 * untouched, while getPoint hands out that internal Point.
 */
package MiveNix;

public class TargetInfo {
	int id;
	Point location;
	double data;
	
	public TargetInfo(int id, Point p) {
		this.id = id;
		location = new Point(p.getX(), p.getY());	
	}
	
	public Point getPoint() {
		return location;
	}
	
	public void setPoint(Point p) {
		location.setX(p.getX());
		location.setY(p.getY());
	}
	
	public double getTemperature() {
		return data;
	}
	
	public void setTemperature(double p) {
		data = p;
	}
	
	public int getID() {
		return id;
	}
	
	public void setID(int id) {
		this.id = id;
	}
	
	public String toString() {
		return "id="+id + " | x="+this.location.x+" | y="+this.location.y + " | temperature data="+this.data;	
	}

}
