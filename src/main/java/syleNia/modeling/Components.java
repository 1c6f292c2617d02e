package syleNia.modeling;

import GenCol.ensembleSet;

/**
* An ensembleSet that defines a set of components.
*/ 

public class Components extends ensembleSet 
						implements ComponentsInterface {

  /**
	 * Requests a <tt>componentIterator</tt> , which is an iterator for this set of components.
	 * @return componentIterator iterator of this set of components.
	 */
  public componentIterator cIterator() {
    // Each call returns a new iterator over this set.
    return new componentIterator(this);
  } 

}
