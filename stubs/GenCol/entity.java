/*
 * Stand-in for the outside GenCol library, which no registry serves: only the members the
 * project calls, written from its callers.
 */
package GenCol;

/**
 * A named value; models, port values and messages' contents are entities.
 */
public class entity {
	protected String name;

	public entity(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String toString() {
		return name;
	}
}
