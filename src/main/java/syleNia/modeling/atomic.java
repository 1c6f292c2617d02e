package syleNia.modeling;

import GenCol.entity;

/**
 * An atomic DEVS model. It stays in its phase for sigma time units, then out() and deltint()
 * run; input that arrives earlier runs deltext(), and input at that very time deltcon().
 */
public class atomic extends model {
	public static final double INFINITY = Double.POSITIVE_INFINITY;

	protected String phase = "passive";
	protected double sigma = INFINITY;

	public atomic(String name) {
		super(name);
	}

	public void initialize() {
		passivate();
	}

	public void deltext(double e, message x) {
	}

	public void deltint() {
	}

	/**
	 * Input that arrives when the model is due: the internal transition, then the external one.
	 */
	public void deltcon(double e, message x) {
		deltint();
		deltext(0, x);
	}

	public message out() {
		return new message();
	}

	public void holdIn(String phase, double sigma) {
		this.phase = phase;
		this.sigma = sigma;
	}

	public void passivate() {
		passivateIn("passive");
	}

	public void passivateIn(String phase) {
		holdIn(phase, INFINITY);
	}

	public boolean phaseIs(String phase) {
		return this.phase.equals(phase);
	}

	public String getPhase() {
		return phase;
	}

	public double getSigma() {
		return sigma;
	}

	/**
	 * Keeps the pending schedule: e time units of sigma have passed.
	 */
	public void Continue(double e) {
		sigma -= e;
	}

	/**
	 * True when entry i of x is on that port.
	 */
	public boolean messageOnPort(message x, String port, int i) {
		return x.read(i).getPort().equals(port);
	}

	public content makeContent(String port, entity value) {
		return new content(port, value);
	}
}
