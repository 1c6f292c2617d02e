/*
 * Lets a set of components hand out a componentIterator over its models.
 */
package syleNia.modeling;

public interface ComponentsInterface {
	public componentIterator cIterator();
}
