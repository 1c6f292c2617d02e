package syleNia.modeling;

import GenCol.entity;

/**
 * One entry of a message: a port name and the value on it.
 */
public class content {
	protected String port;
	protected entity value;

	public content(String port, entity value) {
		this.port = port;
		this.value = value;
	}

	public String getPort() {
		return port;
	}

	public entity getValue() {
		return value;
	}

	public String toString() {
		return port + ": " + value;
	}
}
