/*
 * Stores a base station's ID and position and keeps two lazily created tables: one for cluster
 * entries and one for target information gathered from messengers. shareTargetInfoWithBS copies a
 * messenger's entries into the target table under their original keys and returns that table.
 */
package MiveNix;

import java.util.Enumeration;

/**
 * Defaults to position BASE_STATION_0_X, BASE_STATION_0_Y (15,15).
 */
public class BaseStation {
	
	int id;
	double x;
	double y;
	
	CHashtable clusterSet;
	CHashtable targetSet;
	
	public BaseStation(int id)
	{
		this(id, CommonsDef.BASE_STATION_0_X, CommonsDef.BASE_STATION_0_Y);
	}
	
	/**
	 * Both tables stay null until their first write, so the getters return null before then.
	 */
	public BaseStation(int id, double x, double y)
	{
		this.id = id;
		this.x = x;
		this.y = y;	
	}	

	public void setX(double x)
	{
		this.x = x;
	}
	
	public void setY(double y)
	{
		this.y = y;
	}

	public double getX()
	{
		return this.x;
	}
	
	public double getY()
	{
		return this.y;
	}
	
	public void setClusterInfo(String cid, ClusterInfo cinfo)
	{
		if(clusterSet == null)
		{
			clusterSet = new CHashtable();
		}
		clusterSet.put(cid, cinfo);
	}
	
	public ClusterInfo getClusterInfo(String cid)
	{
		if(clusterSet == null)
			return null;
		
		return (ClusterInfo)clusterSet.get(cid);	
	}
	
	public void setTargetInfo(String cid, TargetInfo cinfo)
	{
		if(clusterSet == null)
		{
			clusterSet = new CHashtable();
		}
		clusterSet.put(cid, cinfo);		
	}
	
	public ClusterInfo getTargetInfo(String cid)
	{
		if(clusterSet == null)
			return null;
		
		return (ClusterInfo)clusterSet.get(cid);	
	}
	
	/**
	 * When src is null, returns the current table, which is still null if nothing has been shared
	 * yet. Equal keys are overwritten with the messenger's value, and unlike the cluster merge,
	 * keys are not rebuilt from target IDs.
	 */
	public CHashtable shareTargetInfoWithBS(int sID, CHashtable srcTargetInfoSet)
	{
		if(srcTargetInfoSet == null)
			return this.targetSet;
		
		System.out.println("Before sharing, messenger : ID=" + sID + " size=" + srcTargetInfoSet.size() + " : " + srcTargetInfoSet.toString());
		
		if(targetSet == null)
			targetSet = new CHashtable();

		System.out.println("Before sharing, Base station :  size=" + targetSet.size() + " : " + targetSet.toString());

		Enumeration keys = srcTargetInfoSet.keys();
		
		while(keys.hasMoreElements())
		{
			Object obj = keys.nextElement();
			targetSet.put(obj, srcTargetInfoSet.get(obj));
		}
				
		System.out.println("After sharing: Base station :  size=" + targetSet.size() + " : " + targetSet.toString());		

		return targetSet;		
	}
	
}
