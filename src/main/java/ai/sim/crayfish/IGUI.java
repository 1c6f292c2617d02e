package ai.sim.crayfish;

/**
 * A window whose commands act on the simulation through its mediator.
 */
public interface IGUI {
	public SimMediator getMediator();
}
