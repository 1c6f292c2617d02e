/*
 * Agent node that stands for one object, a sensor or a target, and links into a parent/children
 * tree. addChild and both removeChild forms keep each child's parent link in step with the
 * children list. A separate join count, changed only through addCount and removeCount, decides
 * whether the cluster wants more agents. The agent also holds its role, messenger start and end
 * times, an optional route of points, and target information: both its own and a table of other
 * targets keyed by "T-" plus ID.
 */
package MiveNix;

import static MiveNix.CommonsDef.MAX_AGENT_NUM;
import static MiveNix.CommonsDef.TARGET_GLOBAL;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class ClusterAgent extends AAgent {
	
	Role role = null;
	
	Object actionPolicy;
	
	/**
	 * Read by doNeedMore. It is not derived from the children list, so the two match only when
	 * callers change both, as AgentsManager does.
	 */
	int iCount;
	String uniqueID;       
	int ID; 
	boolean hasMsger;
	long startMsger;
	long endMsger;
	
	Object target;

	ClusterAgent parent = null;
	List sons = null;
	
	Vector route = null;
	
	ClusterInfo localClusterInfo = null;
	CHashtable globalClusters = null;
	
	TargetInfo localTargetInfo = null;
	CHashtable globalTargets = null;
	
	
    public ClusterAgent(String sID, int iID) {
    	iCount = 0;
    	hasMsger = false;
		
        uniqueID = sID;
        ID = iID; 
		}
	
    public ClusterAgent(String sID, int iID, Object tar) {
    	this(sID, iID);
    	target = tar;
		}
	
	public String getUID()
	{
		return uniqueID;
	}
	public int getID()
	{
		return ID;
	}
	public void setID(String ID)
	{
		uniqueID = ID;
	}
	
	public Object getTarget()
	{
		return target;
	}
	
	public void setTarget(Object obj)
	{
		target = obj;
	}
	
	public ClusterAgent getParent()
	{
		return parent;
	}
	
	/**
	 * Null clears the link, as removeChild does.
	 */
	public void setParent(ClusterAgent pa)
	{
		parent = pa;
	}
	
	/**
	 * Returns the topmost ancestor, e.g. T for a sensor under target T. An agent with no parent
	 * gets null, not itself.
	 */
	public ClusterAgent getRootParent()
	{
		ClusterAgent par = null;
		ClusterAgent root = null;
		
		par = parent;
		
		while(par != null)
		{
			root = par;
			par = par.getParent();
		}
		
		return root;
	}
	
	public ClusterAgent getChild(int index)
	{
		if(sons == null)
			return null;
		else if((index < 0) || index >= sons.size())
		{
			return null;
		}
		else	
		{
			return (ClusterAgent)sons.get(index);
		}
	}
	
	/**
	 * Matches on the numeric ID and returns the first hit; returns null when no child matches or
	 * there are no children.
	 */
	public ClusterAgent getSon(int sid)
	{
		if(sons == null)
			return null;

		Iterator it = sons.iterator();
		Object obj;
		while(it.hasNext())
		{
			obj = it.next();

			if(obj instanceof ClusterAgent)
			{
				if(((ClusterAgent)obj).ID == sid)
				{
					return (ClusterAgent)obj;
				}
			}
		}
		return null;
	}
	
	/**
	 * equals is not overridden here, so matching is by identity; the index counts every entry.
	 */
	public int getChildIndex(ClusterAgent child)
	{		
		if(sons == null)
			return -1;

		int index = 0;
		Iterator it = sons.iterator();
		Object obj;
		while(it.hasNext())
		{
			obj = it.next();

			if(obj instanceof ClusterAgent)
			{
				if(((ClusterAgent)obj).equals(child))
				{
					return index;
				}
			}
			index++;
		}
		return -1;
	}
	
	/**
	 * The list is created on first use as a synchronized list. There is no duplicate check, so
	 * adding the same child twice lists it twice.
	 */
	public void addChild(ClusterAgent child)
	{
		if(child == null)
			return;

		if(sons == null)
			sons = Collections.synchronizedList(new ArrayList(5));

		child.setParent(this);
		
		sons.add(child);
		
	}
	
	public void removeChild(int index)
	{
		if(sons == null)
			return;
		
		if((index < 0) || index >= sons.size())
		{
			return;
		}
		
		ClusterAgent tmp = getChild(index);
		
		tmp.setParent(null);
		sons.remove(index);
		
	}
	
	/**
	 * Clears the child's parent link even when the child is not in the list; List.remove drops
	 * only the first occurrence.
	 */
	public void removeChild(ClusterAgent child)
	{
		if(sons == null)
			return;
		
		child.setParent(null);
		
		sons.remove(child);
	}
	
	/**
	 * Returns the live list, or null before the first addChild.
	 */
	public List getAllChildren()
	{
		return sons;
	}
	
	/**
	 * Needs at least one earlier addChild, since the list is created there.
	 */
	public int getChildsNum()
	{
		return sons.size();
	}
	
	public void removeAllChidren()
	{
		if(sons != null)
		{
			// walk backwards so removals do not shift unvisited entries
			for(int i=sons.size()-1; i>=0; i--)
			{
				removeChild(i);
			}
		}
		else
			return;
		
	}	
	
	public Role getRole()
	{
		return role;
	}
	
	public void setRole(Role r)	
	{
		role = r;
	}
			
	public void addCount()	
	{
		iCount ++;
	}
	
	public void removeCount()	
	{
		iCount --;
	}
	
	/**
	 * True while the net join count is below MAX_AGENT_NUM (8): a count of 7 gives true, 8 gives
	 * false.
	 */
	public boolean doNeedMore()
	{
		return (iCount < MAX_AGENT_NUM);
	}
	
	public boolean hasMessenger()
	{
		return hasMsger;
	}
	
	public void hasMessenger(boolean isMsger)
	{
		hasMsger = isMsger;
	}
	
	public void setStartMsger(long time)
	{
		startMsger = time;
	}
	
	public void setEndMsger(long time)
	{
		endMsger = time;
	}
	
	public long getStartMsger()
	{
		return startMsger;
	}
	
	public long getEndMsger()
	{
		return endMsger;
	}
	
	public void addRoutePoint(Point p)
	{
		if(route == null)
			route = new Vector();
		
		route.add(p);
	}
	
	public void removeRoutePoints()
	{
		if(route == null)
			route = new Vector();
		
		route.removeAllElements();
	}
	
	/**
	 * Returns null when no point was ever added; an out-of-range index makes Vector.get throw.
	 */
	public Point getRoutePoint(int index)
	{
		if(route == null)
			return null;
		
		return (Point)route.get(index);
	}	
	
	public TargetInfo getLocalTargetInfo()
	{
		return localTargetInfo;
	}

	/**
	 * The first call copies the ID and point into a new TargetInfo; later calls only move the
	 * point and keep the first ID.
	 */
	public void setLocalTargetInfo(TargetInfo tInfo)
	{
		if(localTargetInfo == null)
		{
			localTargetInfo = new TargetInfo(tInfo.getID(), tInfo.getPoint());
		}
		
		localTargetInfo.setPoint(tInfo.getPoint());
	}
	
	public TargetInfo getTargetInfo(String sTID)
	{
		if(globalTargets == null)
			return null;
		
		return (TargetInfo)globalTargets.get(sTID);
	}

	public void setTargetInfo(String sTID, TargetInfo tInfo)
	{
		if(globalTargets == null)
		{
			globalTargets = new CHashtable();
		}
			
		globalTargets.put(sTID, tInfo);
	}
	
	/**
	 * Same merge as AgentsManager.shareTargetInfoWithCluster: entries are rekeyed as "T-" plus
	 * their ID and this agent's own table is returned. When src is null, the existing table is
	 * returned and may be null.
	 */
	public CHashtable shareTargetInfoWithCluster(CHashtable srcTargetInfoSet)
	{
		if(srcTargetInfoSet == null)
			return globalTargets;
		
		TargetInfo target;
		
		if(globalTargets == null)
			globalTargets = new CHashtable();
			
		Enumeration values = srcTargetInfoSet.elements();
		
		while(values.hasMoreElements())
		{
			target = (TargetInfo)values.nextElement();
			globalTargets.put(TARGET_GLOBAL+target.getID(), target);
		}
		
		return globalTargets;

	}
	
	
}
