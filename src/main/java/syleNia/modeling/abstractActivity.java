package syleNia.modeling;

import simView.ViewableAtomic;

/**
 * The model base of components that serve others through method calls rather than messages.
 */
public class abstractActivity extends ViewableAtomic {
	public abstractActivity(String name) {
		super(name);
	}
}
