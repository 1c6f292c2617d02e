package ai.sim.crayfish;

import syleNia.simulation.realTime.TunableCoordinator;

import util.Util;

/**
 * Carries the window's commands to the coordinator that runs the model.
 */
public class SimMediator {
	protected TunableCoordinator coordinator;
	protected int steps;
	protected boolean started = false;

	public SimMediator(TunableCoordinator coordinator, int steps) {
		this.coordinator = coordinator;
		this.steps = steps;
	}

	/**
	 * Initializes the model and starts the run thread; only the first call does anything.
	 */
	public void doStartSim() {
		if (started)
			return;
		started = true;
		coordinator.initialize();
		coordinator.simulate(steps);
	}

	public void doPauseSim() {
		coordinator.paused = true;
	}

	public void doResumeSim() {
		coordinator.paused = false;
	}

	public void doStopSim() {
		coordinator.stopAfterThisStep();
	}

	/**
	 * Ends the run under way, then initializes the model and runs it again from time 0.
	 */
	public void doRestartSim() {
		coordinator.stopAfterThisStep();
		while (coordinator.shouldIterate)
			Util.sleep(Thread.currentThread(), 10);
		coordinator.numIter = steps;
		coordinator.initialize();
	}
}
