package syleNia.modeling;

import java.util.Iterator;

/**
 * Walks a set of components in the order they were added.
 */
public class componentIterator implements Iterator<model> {
	private Iterator<Object> it;

	public componentIterator(Components c) {
		it = c.iterator();
	}

	public boolean hasNext() {
		return it.hasNext();
	}

	public model next() {
		return (model) it.next();
	}
}
