/*
 * Stand-in for the outside GenCol library, which no registry serves: only the members the
 * project calls, written from its callers.
 */
package GenCol;

import java.util.LinkedList;

/**
 * A list kept in the order entries were added; Collections.sort can reorder it.
 */
public class Queue extends LinkedList<Object> {
}
