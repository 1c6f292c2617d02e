package ai.sim.crayfish.command;

/**
 * An action a button or menu item runs.
 */
public interface ICommand {
	public void Execute();
}
