package ai.sim.crayfish.command;

import ai.sim.crayfish.CrayfishGUI;
import ai.sim.crayfish.IGUI;

/**
 * This command starts the simulation.
 */
public class StartSimCommand implements ICommand {

	protected IGUI gui = null;

	public StartSimCommand(IGUI gui) {
		this.gui = gui;
	}

	/**
	 * Only the first Execute just starts. Every later one also resets the GUI, restarts and starts
	 * the ana thread.
	 */
	boolean isFirst = true;

	/*
	 * (non-Javadoc)
	 * 
	 * @see ai.sim.crayfish.command.ICommand#Execute()
	 */
	public void Execute() {
		// Later runs cast gui to CrayfishGUI, so they require that type.
		if (gui != null && gui.getMediator() != null)
		{

			gui.getMediator().doStartSim();
			if (isFirst) {
				isFirst = !isFirst;
			} else {
				// before re-running, re-initialize the gui state
				((CrayfishGUI) gui).resetRight();
				((CrayfishGUI) gui).choiceP.resetHider();
				gui.getMediator().doRestartSim();
				((CrayfishGUI) gui).ana.startThread();
			}
		}
	}

	/**
	 * For testing only
	 */
	public static void main(String[] args) {

	}

}
