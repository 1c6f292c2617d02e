/*
 * Simulated sensor whose behaviour runs entirely in deltint as a chain of phases. From "nextstep"
 * it picks a phase by energy and cluster role: unclustered sensors roam until a neighbouring
 * target lets them join or found a cluster, and clustered ones record, with heads able to promote
 * a member to messenger. A messenger ferries target data to nearer clusters or a base station,
 * then returns to its cluster's first route point and becomes a member again. Roles live in
 * ResourceLib's AgentsManager and are mirrored into env.SensorObj, and each action draws down
 * energy.
 */
package MiveNix;

import syleNia.modeling.message;

import java.util.List;

import simView.ViewableAtomic;

public class Sensor extends ViewableAtomic{
	ResourceLib  resLib;
	
	//internal 
	double timeStep = 1;
	
	/**
	 * Target data a messenger carries: seeded with a copy of the cluster's globalTargets when the
	 * head picks it, replaced by each sharing call's result, and set to null on return.
	 */
	CHashtable ferryingInData;
	CHashtable ferryingOutData;
	
	//sensor features
    int ID;
    /**
     * Target ID of the joined cluster; stays at the default until roaming joins or founds one.
     */
    int iTID = CommonsDef.SENSOR_DEFAULT_CLUSTER_ID;
    /**
     * Recording count; doMemAction adds one per step, and it resets when a member hands it on or a
     * head reaches its limit.
     */
    int iRecs = 0;
    
	double  energy = CommonsDef.SENSOR_FULL_ENERGER;
	AgentsManager agentsMan = null;
	AAgent tAgent = null;
	
    public Sensor (String nm) {
        super(nm);
    }
    
    public Sensor (int index) {
        this("Sendor"+index);
        ID= index;
        energy =CommonsDef.SENSOR_FULL_ENERGER;
    }

    public void prepareAction() {
    	
    }
    
    public void initialize() {
        addInport(CommonsDef.SENSOR_IP_CLUSTER_KW);
        addInport(CommonsDef.SENSOR_IP_SENSOR_DATA);
        addInport(CommonsDef.SENSOR_IP_COMMAND);
        
        addOutport(CommonsDef.SENSOR_OP_UP_DATA);
        addOutport(CommonsDef.SENSOR_OP_DOWN_DATA);
        addOutport(CommonsDef.SENSOR_OP_CLUSTER_KW);
        addOutport(CommonsDef.SENSOR_OP_COMMAND);
        
        // ResourceLib must be registered under CommonsDef.ResourceLib in the same model; every
        // sensor reads the same AgentsManager object from it.
        resLib = (ResourceLib)getModelWithName(CommonsDef.ResourceLib);
    	agentsMan = resLib.agentsMan;
        
        holdIn("nextstep", 0);
    }
    
    public void deltext(double e,message x) {
        // Inputs change nothing; the current phase carries on.
        Continue(e);
    }
    
    public void deltint() {
    	// Order matters: an empty battery wins over any role, and only clustered sensors are split
    	// by role; a messenger records nothing and goes straight to MESSAGING.
    	if (phaseIs("nextstep") ) { 
    	    //check status
    	    if (isNoPower()) {
    	    	passivateIn(CommonsDef.SENSOR_STATUS[CommonsDef.SENSOR_S_POWEROFF]);
    	    } else if (isIdle()) {
    	    	passivateIn(CommonsDef.SENSOR_STATUS[CommonsDef.SENSOR_S_STANDBY]);
    	    } else if (isClustered()) {
    	    	if (isHead()) {
    	    		doHeadAction();
    	    		holdIn(CommonsDef.SENSOR_STATUS[CommonsDef.SENSOR_S_ACTIVE], 0);
    	    	} else if (isMessenger()) {
    	    		holdIn(CommonsDef.SENSOR_STATUS[CommonsDef.SENSOR_S_MESSAGING], 0);
    	    	}else {
    	    		doMemAction();
    	    		holdIn(CommonsDef.SENSOR_STATUS[CommonsDef.SENSOR_S_ACTIVE], 0);
    	    	}
    	    } else {
    	    	holdIn(CommonsDef.SENSOR_STATUS[CommonsDef.SENSOR_S_ROAMING], 0);
    	    }
    	}else if (phaseIs(CommonsDef.SENSOR_STATUS[CommonsDef.SENSOR_S_MESSAGING])) {	
    		// 1 means data went to nearer clusters and 0 to a base station, so either heads back;
    		// -1, no base station found, keeps ferrying next step.
    		int state = doSendMsgAction();
    		if (state ==0 || state ==1) {
            	holdIn(CommonsDef.SENSOR_STATUS[CommonsDef.SENSOR_S_RETURN], timeStep);
            } else {
            	holdIn(CommonsDef.SENSOR_STATUS[CommonsDef.SENSOR_S_MESSAGING], timeStep);
            } 
    	}else if (phaseIs(CommonsDef.SENSOR_STATUS[CommonsDef.SENSOR_S_RETURN])) {
    		int next = doReturningAction(); 
    		if (next == 1) {
    			holdIn(CommonsDef.SENSOR_STATUS[CommonsDef.SENSOR_S_RETURN], timeStep);
    		} else if (next == 0) {
    			 System.out.println("recover "+isMessenger()+"");
                 // Undoes messenger status: agent state, the cluster's messenger flag and route
                 // points, the env role and the carried data are all reset, and the trip costs 0.5
                 // energy.
                 agentsMan.recoverStateFromMsgOfAgent(ID);   
                 ((ClusterAgent)tAgent).hasMessenger(false);
                 resLib.env.SensorObj[ID].role = CommonsDef.SENSOR_R_MEMBER;
                 ((ClusterAgent)tAgent).removeRoutePoints();
                 ferryingInData = null;
                 
                 energy -= 0.5; 
    		     holdIn("nextstep",timeStep);
    		}
    	} else if (phaseIs(CommonsDef.SENSOR_STATUS[CommonsDef.SENSOR_S_ROAMING])) {
    	    int[] nSet = resLib.getNeighborTargets(ID);
    	    int nCount = resLib.getNeighborTargetsCount(nSet);
    	    
    	    //determine if unregistered target in neighbors
    	    //if yes, then 1/2 join it;  2/part create that one itself
    	    boolean isChanged = false;
    	    // Neighbours are tried in order: a registered cluster that needs members is joined, a
    	    // full one is skipped, and the first unregistered target makes this sensor its head;
    	    // either change returns at once.
    	    for (int i=0; i<nCount; i++) {
    	    	int tID = nSet[i];
    	    	//check if tID is in local registration table
    	    	tAgent = agentsMan.getRegisteredAgent(CommonsDef.TARGET_GLOBAL+tID);
    	    	if (tAgent != null) {
    	    		if (((ClusterAgent)tAgent).doNeedMore()) {
	    	    		// Joining happens under the shared AgentsManager's lock, and the sensor
	    	    		// then moves to the slot given by the cluster's updated child count.
	    	    		synchronized (agentsMan) { 
							//just joins in
	    	    			agentsMan.addMemberOfAgent(tID, ID);
	    	    			resLib.env.SensorObj[ID].role = CommonsDef.SENSOR_R_MEMBER; 
	    	    			resLib.env.SensorObj[ID].targetID = tID;
							iTID = tID;
							isChanged = true;
	    	    		    doMovingInCluster();  
	    	    		}
	    	    		holdIn(CommonsDef.SENSOR_STATUS[CommonsDef.SENSOR_S_ACTIVE], 0);
	    	    		return;
    	    		}
    	    	} else {
    	    	    //still no related cluster agent is built, so this sensor becomes its head
    	    	    tAgent = this.agentsMan.buildAgentWithHead(tID, ID);
    	    	    resLib.env.SensorObj[ID].role = CommonsDef.SENSOR_R_LEADER;
    	    	    resLib.env.SensorObj[ID].targetID = tID;
    	    	    iTID =tID;
    	    	    
    	    	    isChanged = true;
    	    	    holdIn(CommonsDef.SENSOR_STATUS[CommonsDef.SENSOR_S_ACTIVE], 0);
    	    	    return;
    	    	}
    	    }
    	    // No joinable cluster nearby: roam one step, paying roaming energy, and look again
    	    // after timeStep.
    	    if (!isChanged) { 
    	    	this.doRoaming(); 
    	    	holdIn("nextstep",timeStep);
    	    }	
    	} else if (phaseIs(CommonsDef.SENSOR_STATUS[CommonsDef.SENSOR_S_ACTIVE])) {
    		String data = doRecording(); 
    		upDataInCluster(ID, data);
    		holdIn("nextstep",timeStep);
        }  
    }
    
    /**
     * Only members hand on counts: once iRecs reaches MEM_DATA_MAX_COLLECT, the whole count is
     * added to the sensor behind child 0 of the cluster agent and iRecs drops to 0.
     */
    public void upDataInCluster(int iID, String data) {
		if (isMember()) {
			if (iRecs >= CommonsDef.MEM_DATA_MAX_COLLECT) {
				((Sensor)((ClusterAgent)tAgent).getChild(0).getTarget()).iRecs +=iRecs;
				iRecs=0;
			}
		}
	}
    
    public String doRecording() {
    	// Joins ID and current sigma, so sensor 3 with sigma 0.0 gives "data_3_0.0".
    	return "data_"+ID+"_"+sigma;
    }
    
    public void doHeadAction() {
    	double maxEnergy = 0;
    	int maxEID = -1;
    	// Runs only at the count limit; the reset and energy charge below then happen even when no
    	// messenger is chosen.
    	if (iRecs >=CommonsDef.HEAD_DATA_MAX_COLLECT) {
    		//do sth for deciding messenger
    		if (iTID!=CommonsDef.SENSOR_DEFAULT_CLUSTER_ID && tAgent!=null && !(((ClusterAgent)tAgent).hasMessenger()) && !(((ClusterAgent)tAgent).doNeedMore())) {
	    		List sons = agentsMan.getChilds(CommonsDef.TARGET_GLOBAL+iTID);
	    		// Highest-energy member wins; the strict > keeps the first of equal energies, and
	    		// since maxEnergy starts at 0, a member with zero or less energy is never picked.
	    		for (int i=0; i<sons.size(); i++) {
	    			Sensor sensor =(Sensor) ((ClusterAgent)sons.get(i)).target;
	    			if (((ClusterAgent)sons.get(i)).role.equals(SensorRole.R_MEM)) {
	    			    double tmp = sensor.getEnergy();
	    			    if (tmp > maxEnergy) {
	    			    	maxEID = sensor.ID;
	    			    	maxEnergy = tmp;
	    			    }
	    			}
	    		}
			
	    		// The winner's state is checked again in the AgentsManager before promotion, and
	    		// its location becomes the route point the messenger later returns to.
	    		if (maxEID != -1 && agentsMan.getStateOfAgent(maxEID).equals(SensorRole.R_MEM)) {
	    		    agentsMan.updateStateToMsgOfAgent(maxEID);		    
	    		    ((ClusterAgent)tAgent).hasMessenger(true);
	    			resLib.env.SensorObj[maxEID].role = CommonsDef.SENSOR_R_MSGER; 
	    		    ((ClusterAgent)tAgent).addRoutePoint(new Point(resLib.env.SensorObj[maxEID].x,resLib.env.SensorObj[maxEID].y));
	    			
	    		    ((Sensor)((ClusterAgent)agentsMan.getAtomicAgent(maxEID)).getTarget()).ferryingInData = (CHashtable)((ClusterAgent)tAgent).globalTargets.clone();
	    		}
    		}
    		iRecs = 0;
    		energy -= CommonsDef.E_SENSOR_HEAD_SELECT_MSGER;
    	}
    }
    
    public void doMemAction() {
    	iRecs ++;
    	energy -= CommonsDef.E_SENSOR_MEM_HANDLE_MSG;
    }
    
    /**
     * Each call moves the messenger one ferrying step and charges move energy first; unless the
     * straight algorithm is configured, nearer clusters are tried first, giving 1, then the
     * nearest base station, giving 0, else -1.
     */
    public int doSendMsgAction() {
    	int bsID = -1;
    	resLib.doFerrying(ID);
    	energy -= CommonsDef.E_SENSOR__MSGER_MOVE;
    	if (!ConfigFile.isStraightAlg()) {
    		int[] nSet = resLib.getNearerClusters(ID, iTID);
    		int nCount = resLib.getNearerClustersCount(nSet);
    		if (nCount > 0) { 
    			ferryingInData = resLib.shareTargetInfoWithClusters(nSet, ID, ferryingInData);
    			energy -= CommonsDef.E_SENSOR__MSGER_EXCHANGE_DATA;
            	System.out.println("After sharing with cluster, messenger : ID="+ 
    	    			ID+" "+" size="+ferryingInData.size() + " : "+ferryingInData.toString());
    			return 1; 
    		}   
    	}
    	
		//share with BS
		bsID = resLib.env.getNearestBaseStation(resLib.env.SensorObj[ID]);
		if (bsID != -1) { 
			//share to BS
			ferryingInData = resLib.shareTargetInfoWithBS(bsID, ID, ferryingInData);
			energy -= CommonsDef.E_SENSOR__MSGER_EXCHANGE_DATA;
			System.out.println("After sharing, messenger with bs: ID="	+ ID+" "+	" size="+ferryingInData.size() + " : "+ferryingInData.toString());
			return 0;
		}
		
     	return -1;
    }
    
    /**
     * Returns 1 only while the sensor is strictly below and left of route point 0 and farther than
     * its radius from it. For example, at (3,5) with the point at (4,4), y is already past the
     * point, so it returns 0.
     */
    public int doReturningAction() {
    	Point p=((ClusterAgent)tAgent).getRoutePoint(0);
    	resLib.doReturning(ID, p.getX(), p.getY());
    	energy -= CommonsDef.E_SENSOR__MSGER_MOVE;
    	// Squared distance is compared with squared radius to avoid a square root; an offset of
    	// (-3,-4) gives 25, which is within radius 5.
    	double distance = (resLib.env.SensorObj[ID].x-p.getX())*(resLib.env.SensorObj[ID].x-p.getX())
						+(resLib.env.SensorObj[ID].y-p.getY())*(resLib.env.SensorObj[ID].y-p.getY());
		if ( distance <= resLib.env.SensorObj[ID].radius*resLib.env.SensorObj[ID].radius
		    && resLib.env.SensorObj[ID].y-p.getY()<=0 && resLib.env.SensorObj[ID].x-p.getX()<=0 ) {
		    //finally, return back and stop there
		    return 0;
		} else if ((resLib.env.SensorObj[ID].y-p.getY()>=0)
				  ||(resLib.env.SensorObj[ID].x-p.getX()>=0)){
			return 0;
		} else {
			return 1;
		}
    }
  
    public void doRoaming() {
    	energy -= CommonsDef.E_SENSOR_ROAMING;
    	resLib.doRoaming(ID);
    }
    
    public void doMovingInCluster() {
    	resLib.moveToRightLoc(iTID, ID);
    }
    
    public boolean isNoPower() {
    	// Strictly below SENSOR_NO_ENERGER; energy equal to it still counts as powered.
    	if (energy < CommonsDef.SENSOR_NO_ENERGER) {
    		return true;
    	}
    	return false;
    }
    
    public boolean isIdle() {
    	return false;
    } 
    
    public boolean isClustered() {
    	ClusterAgent aAgent = ((ClusterAgent)resLib.agentsMan.getAtomicAgent(ID));
    	if (aAgent.parent != null) {
    		return true;
    	}
    	return false;
    }
    
    public boolean isHead() {
    	ClusterAgent aAgent = ((ClusterAgent)resLib.agentsMan.getAtomicAgent(ID));
    	if (aAgent.role.equals(SensorRole.R_HEAD)) {
    		return true;
    	}
    	return false;
    }
    
    public boolean isMember() {
    	ClusterAgent aAgent = ((ClusterAgent)resLib.agentsMan.getAtomicAgent(ID));
    	if (aAgent.role.equals(SensorRole.R_MEM)) {
    		return true;
    	}
    	return false;
    }
    
    public boolean isMessenger() {
    	ClusterAgent aAgent = ((ClusterAgent)resLib.agentsMan.getAtomicAgent(ID));
    	if (aAgent.role.equals(SensorRole.R_MSGER)) {
    		return true;
    	}
    	return false;
    }
    
    public double getEnergy() {
    	return energy;
    }

    public message   out(){   
        // Returns an empty message; the declared outports never receive anything.
        message  m = new message();
        return m;
    }

}
