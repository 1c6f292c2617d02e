/*
 * A named Thread that hands a result entity to its CoupledSimulatorInterface; call
 * setActivitySimulator before returnTheResult, or modelSim is null.
 */
package syleNia.modeling;

import GenCol.entity;

import syleNia.simulation.CoupledSimulatorInterface;

public class activity extends Thread
			implements ActivityInterface {
	protected CoupledSimulatorInterface modelSim;
	
	public activity (java.lang.String name){
		super(name);
	}
	public void setActivitySimulator(CoupledSimulatorInterface sim) {
		modelSim = sim;
	}
	public void returnTheResult(entity myresult){
		modelSim.returnResultFromActivity(myresult);
	}
	
	public void kill() {
		interrupt();
	}
}
