package syleNia.simulation;

import GenCol.entity;

/**
 * What an activity reaches when it returns its result.
 */
public interface CoupledSimulatorInterface {
	public void returnResultFromActivity(entity result);
}
