package ai.sim.crayfish.command;

import ai.sim.crayfish.IGUI;

/**
 * This command resumes the simulation
 */
public class ResumeSimCommand implements ICommand {

	protected IGUI gui = null;
	
	public ResumeSimCommand(IGUI gui) {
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
			gui.getMediator().doResumeSim();
	}

	/**
	 * For testing only
	 */
	public static void main(String[] args) {

	}

}
