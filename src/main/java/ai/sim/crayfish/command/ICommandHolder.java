package ai.sim.crayfish.command;

/**
 * A control that holds a command.
 */
public interface ICommandHolder {
	public ICommand getCommand();
}
