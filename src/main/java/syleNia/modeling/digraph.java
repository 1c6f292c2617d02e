package syleNia.modeling;

import java.util.ArrayList;

/**
 * A coupled model: its components and the couplings between their ports and its own.
 */
public class digraph extends model {
	protected Components components = new Components();
	protected ArrayList<coupling> couplings = new ArrayList<coupling>();

	/**
	 * Joins a port of from to a port of to. from may be this digraph (its input port feeds a
	 * component), and to may be this digraph (a component feeds its output port).
	 */
	public static class coupling {
		public final model from, to;
		public final String fromPort, toPort;

		coupling(model from, String fromPort, model to, String toPort) {
			this.from = from;
			this.fromPort = fromPort;
			this.to = to;
			this.toPort = toPort;
		}
	}

	public digraph(String name) {
		super(name);
	}

	public void add(model m) {
		components.add(m);
		m.parent = this;
	}

	public void addCoupling(model from, String fromPort, model to, String toPort) {
		couplings.add(new coupling(from, fromPort, to, toPort));
	}

	public Components getComponents() {
		return components;
	}

	public ArrayList<coupling> getCouplings() {
		return couplings;
	}
}
