/*
 * Holds a cluster's ID, its target information and a Vector of hull points, which resetConvexHull
 * replaces wholesale and addPoint extends one point at a time.
 */
package MiveNix;

import java.util.Vector;

public class ClusterInfo {
	
	int id;
	
	TargetInfo target = null;
	
	Vector nodesQHull;
	Vector data;
	
	public ClusterInfo(int id){
		
		this.id = id;
		
		nodesQHull = new Vector();
		data = new Vector();
	}
	
	/**
	 * Later calls only update the point; the ID from the first call is kept.
	 */
	public void setTargetInfo(int id, Point p)
	{
		if(target == null)
		{
			target = new TargetInfo(id, p);
		}
		target.setPoint(p);

	}
	
	public void addPoint(Point point){
		
		nodesQHull.add(point);
		
	}
	
	/**
	 * A null array leaves the current points in place.
	 */
	public void resetConvexHull(Point[] points)
	{
		if(points == null)
			return;
		
		int len = points.length;
		
		if(nodesQHull != null)
			nodesQHull.removeAllElements();
		
		for(int i=0; i<len; i++)
		{
			nodesQHull.add(points[i]);
		}
		
		return;
	}

}
