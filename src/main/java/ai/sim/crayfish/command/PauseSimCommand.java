package ai.sim.crayfish.command;

import ai.sim.crayfish.IGUI;

/**
 * This command pauses the simulation
 */
public class PauseSimCommand implements ICommand {

	protected IGUI gui = null;
	
	public PauseSimCommand(IGUI gui) {
		this.gui = gui;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see ai.sim.crayfish.command.ICommand#Execute()
	 */
	public void Execute() {
		// Does nothing when no GUI or mediator is attached yet.
		if ((gui!=null)&&(gui.getMediator()!=null))
			gui.getMediator().doPauseSim();
	}

	/**
	 * For testing only
	 */
	public static void main(String[] args) {

	}

}
