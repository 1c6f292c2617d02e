/*
 * Stand-in for the outside simView viewer library, which no registry serves: the viewer is not
 * rebuilt, only the members the project calls, written from its callers.
 */
package simView;

import GenCol.entity;

import syleNia.modeling.atomic;
import syleNia.modeling.content;

import java.util.ArrayList;

/**
 * An atomic model the viewer can show: it keeps the test inputs the viewer offers and whether it
 * is hidden.
 */
public class ViewableAtomic extends atomic {
	protected ArrayList<content> testInputs = new ArrayList<content>();
	protected boolean hidden = false;

	public ViewableAtomic(String name) {
		super(name);
	}

	public void addTestInput(String port, entity value) {
		testInputs.add(new content(port, value));
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public boolean isHidden() {
		return hidden;
	}
}
