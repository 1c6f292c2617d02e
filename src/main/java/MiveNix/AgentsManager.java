/*
 * Builds a two-level agent tree: each sensor gets an atomic ClusterAgent kept in a list in
 * creation order, and each target gets a cluster agent registered under "T-" plus its ID. Sensors
 * join a target's cluster as head or member, with their SensorRole set here, and each join or
 * removal changes the child list and the join count together. Target information is merged through
 * a chain of clusters, and sensor energy is summed over the atomic agents. A target cluster must
 * be built by buildAgentWithHead before members join it or its children are queried.
 */
package MiveNix;

import static MiveNix.CommonsDef.SENSOR_GLOBAL;
import static MiveNix.CommonsDef.TARGET_GLOBAL;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;



public class AgentsManager {
	CHashtable manager = null;
	ResourceLib res = null;
	/**
	 * Static, so it is shared by every AgentsManager and replaced by each new constructor call.
	 */
	private static ArrayList aAgentList;
    
    public AgentsManager(ResourceLib res)
    {
    	manager = new CHashtable();
    	aAgentList = new ArrayList();
    	this.res = res;
    }
    
    /**
     * The agent is appended rather than stored by ID, so getAtomicAgent later finds it by its
     * position in creation order; its key is "S-" plus the sensor ID, e.g. "S-7".
     */
    public void createAtomicAgent(Sensor sensor)
    {
    	ClusterAgent agent = new ClusterAgent(SENSOR_GLOBAL+sensor.ID, sensor.ID, sensor);
    	
    	aAgentList.add(agent);
    	
    }
    
    /**
     * The head is joined first, so it becomes child 0, which getRegisteredAgentHeadID reads back.
     * The target's position comes from res.env.TargetObj[tID] and is stored both as local info and
     * under the target's own "T-" key in the global table.
     */
    public ClusterAgent buildAgentWithHead(int tID, int sID)
    {
    	ClusterAgent tAgent = new ClusterAgent(TARGET_GLOBAL+tID, tID);
    	tAgent.setLocalTargetInfo(new TargetInfo(tID, new Point(res.env.TargetObj[tID].x, res.env.TargetObj[tID].y)));
    	tAgent.setTargetInfo(TARGET_GLOBAL+tID, new TargetInfo(tID, new Point(res.env.TargetObj[tID].x, res.env.TargetObj[tID].y)));
    	registerAgent(TARGET_GLOBAL+tID, tAgent);

    	ClusterAgent sAgent = (ClusterAgent)getAtomicAgent(sID);
    	sAgent.setRole(SensorRole.R_HEAD);
    	joinAgent(TARGET_GLOBAL+tID, sAgent);
    	
		return tAgent;
    }
    
    /**
     * Needs the cluster "T-"+tID to be registered already, because joinAgent calls addChild on
     * whatever the table returns.
     */
    public void addMemberOfAgent(int tID, int sID)
    {
    	ClusterAgent tAgent = (ClusterAgent)getRegisteredAgent(TARGET_GLOBAL+tID);
    	ClusterAgent sAgent = (ClusterAgent)getAtomicAgent(sID);
    	sAgent.setRole(SensorRole.R_MEM);
    	joinAgent(TARGET_GLOBAL+tID, sAgent);
    }
    
    public void joinAgent(String AID, AAgent atomicAgent)
    {
    	if(atomicAgent instanceof ClusterAgent)
    	{
    		ClusterAgent cAgent = (ClusterAgent)getRegisteredAgent(AID);
    		cAgent.addChild((ClusterAgent)atomicAgent);
    		cAgent.addCount();
    	}
    }
    
    public void moveAgent(String AID, AAgent atomicAgent)
    {
    	if(atomicAgent instanceof ClusterAgent)
    	{
    		ClusterAgent cAgent = (ClusterAgent)getRegisteredAgent(AID);
    		cAgent.removeChild((ClusterAgent)atomicAgent);
    		cAgent.removeCount();
    	}
    }
      
    public AAgent getAtomicAgent(int index)
    {
    	if(aAgentList != null)
    		return (AAgent)aAgentList.get(index);
    	else
    		return null;
    }
      
    public void registerAgent(String AID, AAgent agent)
    {
    	manager.put(AID, agent);
    }
  
    public void removeAgentRegister(String AID)
    {
    	manager.remove(AID);
    }
  
    public AAgent getRegisteredAgent(String AID)
    {
    	return (AAgent)manager.get(AID);
    }
	
	/**
	 * Returns the ID of child 0, which is the head when the cluster was built by
	 * buildAgentWithHead; gives -1 when the key is missing or is not a ClusterAgent.
	 */
	public int getRegisteredAgentHeadID(String AID)
	{
		AAgent cluster = (AAgent)manager.get(AID);
		
		if( cluster instanceof ClusterAgent)
		{
			return ((ClusterAgent)cluster).getChild(0).getID();
		}
			
		return -1;
	}
	
	public int getRegisteredAgentChilds(String AID)
	{
		AAgent cluster = (AAgent)manager.get(AID);
		
		if( cluster instanceof ClusterAgent)
		{
			return ((ClusterAgent)cluster).getChildsNum();
		}
			
		return -1;
	}
	
	public Sensor getChildSensor(String AID, int sID)
	{
		ClusterAgent cAgent;
		
		AAgent cluster = (AAgent)manager.get(AID);
		
		if( cluster instanceof ClusterAgent)
		{
			cAgent = ((ClusterAgent)cluster).getSon(sID);
			Object obj = cAgent == null ? null : cAgent.getTarget();
			if(obj instanceof Sensor)
				return (Sensor)obj;
		}
		
		return null;
	}
	
	public List getChilds(String AID)
	{
		AAgent cluster = (AAgent)manager.get(AID);
		
		if( cluster instanceof ClusterAgent)
		{
			return ((ClusterAgent)cluster).getAllChildren();
		}
		
		return null;
	}
	
	/**
	 * The messenger role lasts until recoverStateFromMsgOfAgent, which sets R_MEM whatever the
	 * role was before.
	 */
	public void updateStateToMsgOfAgent(int sID)
	{
    	ClusterAgent sAgent = (ClusterAgent)getAtomicAgent(sID);
    	sAgent.setRole(SensorRole.R_MSGER);
		
	}
	
	public void recoverStateFromMsgOfAgent(int sID)
	{
    	ClusterAgent sAgent = (ClusterAgent)getAtomicAgent(sID);
    	sAgent.setRole(SensorRole.R_MEM);
	}
	public Role getStateOfAgent(int sID)
	{
    	ClusterAgent sAgent = (ClusterAgent)getAtomicAgent(sID);
    	return sAgent.getRole();		
	}
	
	public void upDataInCluster(int iID, String data)
	{
		
		
	}
	
	
	
	/**
	 * iLen is the position of the first -1, or the whole length when iClusters holds no -1.
	 */
	public CHashtable shareTargetInfoWithClusters(int[] iClusters, int sID, CHashtable srcTargetInfoSet)
	{
		if(srcTargetInfoSet == null)
			return null;

		CHashtable retSet = srcTargetInfoSet;
		
		System.out.println("Before sharing, messenger : ID=" + sID + " size=" + retSet.size() + " : " + retSet.toString());
		   		
		// Example: {3, 5, -1, 8} gives iLen 2, so 8 is never visited; an empty array or a leading
		// -1 gives 0, and the source set is returned unchanged.
		int iLen = iClusters.length;
		for(int i=0; i<iClusters.length; i++)
		{
			if(iClusters[i] == -1)
			{
				iLen = i;
				break;
			}
		}
		
		// Each entry iClusters[i] is the ID of a nearer cluster's target.
		for(int i=0; i<iLen; i++)
		{
			if(iClusters[i] == -1)
				break;
						
			retSet = shareTargetInfoWithCluster(iClusters[i], sID, retSet);
		}
		
		// The forward pass leaves the full union only in the last cluster, so walking back copies
		// it into every earlier one. Example with {3, 5}: forward merges src into T-3, then T-3's
		// table into T-5; backward merges T-5 into itself, then into T-3, and T-3's table is
		// returned.
		for(int i=iLen-1; i>=0; i--)
		{	
			retSet = shareTargetInfoWithCluster(iClusters[i], sID, retSet);
		}
		
		
		return retSet;
		
	}
	
	/**
	 * cid must name a registered target cluster. Entries are rekeyed as "T-" plus each
	 * TargetInfo's own ID, so an entry for the same target replaces the older one; the cluster's
	 * own table is returned, not a copy.
	 */
	public CHashtable shareTargetInfoWithCluster(int cid, int sid, CHashtable srcTargetInfoSet)
	{
		ClusterAgent cAgent;
		cAgent = (ClusterAgent)getRegisteredAgent(TARGET_GLOBAL+cid);
		
		if(srcTargetInfoSet == null)
			return cAgent.globalTargets;
		
		TargetInfo target;
		
		if(cAgent.globalTargets == null)
			cAgent.globalTargets = new CHashtable();
		
		System.out.println("Before sharing, target : ID=" + cid + " size=" + cAgent.globalTargets.size() + " : " + cAgent.globalTargets.toString());
		
		Enumeration values = srcTargetInfoSet.elements();
		
		while(values.hasMoreElements())
		{
			target = (TargetInfo)values.nextElement();
			cAgent.globalTargets.put(TARGET_GLOBAL+target.getID(), target);
			
		}
		
		System.out.println("After sharing: Base station :  size=" + cAgent.globalTargets.size() + " : " + cAgent.globalTargets.toString());
		return cAgent.globalTargets;

	}

	/**
	 * Every atomic agent wraps the Sensor given to createAtomicAgent, so the cast holds. The sum
	 * is kept in an int, and an empty list gives 0.
	 */
	public long totalEnergy() {
		int total = 0;
		if(aAgentList != null)
			for(int i=0; i<aAgentList.size(); i++)
			{
				total += ((Sensor)(((ClusterAgent)aAgentList.get(i)).target)).energy;
			}
		return total;
	}
  

}
