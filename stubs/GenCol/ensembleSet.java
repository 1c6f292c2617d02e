/*
 * Stand-in for the outside GenCol library, which no registry serves: only the members the
 * project calls, written from its callers.
 */
package GenCol;

import java.util.LinkedHashSet;

/**
 * A set that iterates in the order its members were added.
 */
public class ensembleSet extends LinkedHashSet<Object> {
}
