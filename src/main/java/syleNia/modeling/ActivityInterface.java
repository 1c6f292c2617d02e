package syleNia.modeling;

import GenCol.entity;

import syleNia.simulation.CoupledSimulatorInterface;

/**
 * Work done beside the simulation, whose result comes back to the model as input.
 */
public interface ActivityInterface {
	public void setActivitySimulator(CoupledSimulatorInterface sim);

	public void returnTheResult(entity myresult);

	public void kill();
}
