/*
 * Passive model that the sensors use as a shared service. It holds the Environment handle, one
 * AgentsManager and the registered base stations, and forwards movement, neighbour and
 * data-sharing calls to them. The AgentsManager exists from construction, but env is looked up
 * only in initialize, so any method that uses env needs initialize to have run first.
 */
package MiveNix;

import syleNia.modeling.abstractActivity;

import java.util.Vector;

public class ResourceLib extends abstractActivity {
	Environment env;
	AgentsManager agentsMan = null;
	
	/**
	 * Created on first use; an index into it is the order a station was registered in, starting at
	 * 0.
	 */
	Vector bsSet;
	
	public ResourceLib(String nm) {
		super(nm);
		agentsMan = new AgentsManager(this);		
	}
	
	public ResourceLib() {
		this(CommonsDef.ResourceLib);
	}
	
    public void initialize() {
       env = (Environment)getModelWithName("Environment");
       // Holds no scheduled events; it does work only when a sensor calls into it.
       passivate();
    }
    
    /**
     * The array ends at the first -1, so {4,7,-1} gives 2. If no -1 is present the result is the
     * array length.
     */
    public int getNeighborTargetsCount(int[] neighbors) {
		for (int i = 0; i < neighbors.length; i++) {
			if (neighbors[i]==-1) {
				return i;
			}
		}
		return neighbors.length;
    }
    
    public int[] getNeighborTargets(int index) {
    	return env.getNeighborTargetIDs(index);
	}
    
    public int[] getNearerClusters(int index, int iTID) {
    	return env.getNearerClusterIDs(index, iTID);
    }
    
    /**
     * Uses the same -1 terminator rule as getNeighborTargetsCount.
     */
    public int getNearerClustersCount( int[] neighbors) {
		for (int i = 0; i < neighbors.length; i++) {
			if (neighbors[i]==-1) {
				return i;
			}
		}
		return neighbors.length;
    }
    
    public int[] getActiveNeighborSensors (int index) {
    	return env.getActiveNeighborSensors(index);
    }
    
    public void doRoaming (int sensorID) {
    	env.doRoaming(sensorID);
    }
    
    public void StopMoving (int index) {
    	env.StopMoving(index);
    }
    
    public void doFerrying(int sensorID) {
    	env.doFerrying(sensorID);
    }
    
    public void doReturning(int sensorID, double desX, double desY) {
    	env.doReturning(sensorID, desX, desY);
    }
    
    public synchronized void moveToRightLoc(int TID, int SID) {  
    	// Agents are keyed by target ID plus TARGET_GLOBAL; the child count less one is passed on
    	// as the slot, so a cluster with 3 children gets slot 2.
    	int HID = agentsMan.getRegisteredAgentHeadID(CommonsDef.TARGET_GLOBAL+TID);
    	int nextIndex = agentsMan.getRegisteredAgentChilds(CommonsDef.TARGET_GLOBAL+TID);
    	env.moveToRightLoc(TID, HID, nextIndex-1, SID);
    }
    
    public void registerBaseStation(BaseStation bs) {
    	if (bsSet == null) {
    		bsSet = new Vector();
    	}
    	bsSet.add(bs);
    }
    
    public CHashtable shareTargetInfoWithBS(int iBS, int sID, CHashtable srcTargetInfoSet) {
    	if (bsSet == null) {
    		bsSet = new Vector();
    	}
    	// iBS must index a registered station; Vector.get throws for any other value.
    	BaseStation bs = (BaseStation)bsSet.get(iBS);
    	return bs.shareTargetInfoWithBS(sID, srcTargetInfoSet);
    }
    
    public CHashtable shareTargetInfoWithClusters(int[] iClusters,int sID, CHashtable srcTargetInfoSet) {
    	return agentsMan.shareTargetInfoWithClusters(iClusters, sID, srcTargetInfoSet);
    }
    
    public AgentsManager getAgentsMan() {
    	return agentsMan;
    }
}
