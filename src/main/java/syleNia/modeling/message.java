package syleNia.modeling;

import GenCol.entity;

import java.util.ArrayList;

/**
 * The entries a model sends or receives at one time, each a port and a value.
 */
public class message extends ArrayList<content> {

	public int getLength() {
		return size();
	}

	public content read(int i) {
		return get(i);
	}

	/**
	 * Entry i's value when it is on that port, else null.
	 */
	public entity getValOnPort(String port, int i) {
		content c = read(i);
		return c.getPort().equals(port) ? c.getValue() : null;
	}
}
