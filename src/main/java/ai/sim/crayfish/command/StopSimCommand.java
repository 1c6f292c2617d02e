package ai.sim.crayfish.command;

import ai.sim.crayfish.IGUI;

/**
 * This command stops the simulation
 */
public class StopSimCommand implements ICommand {

	protected IGUI gui = null;

	public StopSimCommand(IGUI gui) {
		this.gui = gui;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see ai.sim.crayfish.command.ICommand#Execute()
	 */
	public void Execute() {
		// Does nothing when no GUI or mediator is attached yet.
		if (gui != null && gui.getMediator() != null)
		{
			gui.getMediator().doStopSim();
		}
	}

	/**
	 * For testing only
	 */
	public static void main(String[] args) {

	}

}
