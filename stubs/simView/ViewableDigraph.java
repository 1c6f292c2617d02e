/*
 * Stand-in for the outside simView viewer library, which no registry serves: the viewer is not
 * rebuilt, only the members the project calls, written from its callers.
 */
package simView;

import syleNia.modeling.digraph;

/**
 * A coupled model the viewer can show.
 */
public class ViewableDigraph extends digraph {
	public ViewableDigraph(String name) {
		super(name);
	}
}
