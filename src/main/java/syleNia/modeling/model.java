package syleNia.modeling;

import GenCol.ensembleSet;
import GenCol.entity;

/**
 * The common base of atomic and coupled (digraph) models: a name, ports and the coupled model
 * that holds it.
 */
public class model extends entity {
	protected digraph parent = null;
	protected ensembleSet inports = new ensembleSet();
	protected ensembleSet outports = new ensembleSet();

	public model(String name) {
		super(name);
	}

	public void addInport(String port) {
		inports.add(port);
	}

	public void addOutport(String port) {
		outports.add(port);
	}

	public ensembleSet getInports() {
		return inports;
	}

	/**
	 * The coupled model this one was added to, or null for a top model.
	 */
	public digraph getParent() {
		return parent;
	}

	public void initialize() {
	}

	/**
	 * The model of that name in the same top model (the top model itself included), else null.
	 */
	public model getModelWithName(String name) {
		model top = this;
		while (top.parent != null)
			top = top.parent;
		return find(top, name);
	}

	private static model find(model m, String name) {
		if (m.getName().equals(name))
			return m;
		if (m instanceof digraph) {
			for (componentIterator it = ((digraph) m).getComponents().cIterator(); it.hasNext();) {
				model found = find(it.next(), name);
				if (found != null)
					return found;
			}
		}
		return null;
	}
}
