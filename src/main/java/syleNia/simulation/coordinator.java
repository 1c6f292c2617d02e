package syleNia.simulation;

import GenCol.entity;

import syleNia.modeling.atomic;
import syleNia.modeling.componentIterator;
import syleNia.modeling.content;
import syleNia.modeling.digraph;
import syleNia.modeling.message;
import syleNia.modeling.model;

import java.util.ArrayList;

/**
 * Simulates a coupled model. Each step takes every atomic due at the next event time: their
 * outputs are routed along the couplings, then each due or receiving atomic makes one transition.
 */
public class coordinator implements CoupledSimulatorInterface {
	public static final double INFINITY = atomic.INFINITY;

	/**
	 * Next and last event time of the whole model.
	 */
	protected double tN, tL;

	protected digraph top;
	protected ArrayList<atomic> atomics = new ArrayList<atomic>();
	// per atomic, in the order of atomics: last and next event time, due now, input received
	private double[] tLast, tNext;
	private boolean[] imminent;
	private message[] inputs;
	private message output = new message();
	private message pending = new message();

	public coordinator(digraph top) {
		this.top = top;
		collect(top);
		tLast = new double[atomics.size()];
		tNext = new double[atomics.size()];
		imminent = new boolean[atomics.size()];
		inputs = new message[atomics.size()];
	}

	private void collect(digraph d) {
		for (componentIterator it = d.getComponents().cIterator(); it.hasNext();) {
			model m = it.next();
			if (m instanceof digraph)
				collect((digraph) m);
			else
				atomics.add((atomic) m);
		}
	}

	/**
	 * Initializes every atomic at time 0.
	 */
	public synchronized void initialize() {
		tL = 0;
		pending.clear();
		for (int i = 0; i < atomics.size(); i++) {
			atomics.get(i).initialize();
			tLast[i] = 0;
			tNext[i] = atomics.get(i).getSigma();
			imminent[i] = false;
			inputs[i] = null;
		}
		tN = nextTN();
	}

	/**
	 * Runs up to n steps while the next event time is finite.
	 */
	public void simulate(int n) {
		int i = 1;
		tN = nextTN();
		while (tN < INFINITY && i <= n) {
			computeInputOutput(tN);
			wrapDeltFunc(tN);
			tL = tN;
			tN = nextTN();
			i++;
		}
	}

	/**
	 * The earliest next event; the time of the last event while input waits to be put in.
	 */
	public synchronized double nextTN() {
		double t = pending.isEmpty() ? INFINITY : tL;
		for (double next : tNext)
			t = Math.min(t, next);
		return t;
	}

	public double getTimeOfLastEvent() {
		return tL;
	}

	/**
	 * What reached the top model's output ports in the last step.
	 */
	public message getOutput() {
		return output;
	}

	/**
	 * Puts value on an input port of the top model. It reaches the coupled atomics as an external
	 * event at the time of the last event, before the next step.
	 */
	public synchronized void injectInput(String port, entity value) {
		pending.add(new content(port, value));
	}

	public void returnResultFromActivity(entity result) {
		injectInput("outputFromActivity", result);
	}

	/**
	 * Collects the output of every atomic due at t and routes it to its receivers.
	 */
	public synchronized void computeInputOutput(double t) {
		if (!pending.isEmpty()) {
			for (content c : pending)
				route(top, top, c.getPort(), c.getValue());
			pending.clear();
			wrapDeltFunc(tL);
		}
		output = new message();
		for (int i = 0; i < atomics.size(); i++) {
			if (tNext[i] <= t) {
				imminent[i] = true;
				message m = atomics.get(i).out();
				for (content c : m)
					route(atomics.get(i).getParent(), atomics.get(i), c.getPort(), c.getValue());
			}
		}
	}

	/**
	 * Sends value from a port of from (a component of d, or d itself) along d's couplings.
	 */
	private void route(digraph d, model from, String port, entity value) {
		for (digraph.coupling k : d.getCouplings()) {
			if (k.from != from || !k.fromPort.equals(port))
				continue;
			if (k.to == d && d == top)
				output.add(new content(k.toPort, value));
			else if (k.to == d)
				route(d.getParent(), d, k.toPort, value);
			else if (k.to instanceof digraph)
				route((digraph) k.to, k.to, k.toPort, value);
			else {
				int i = atomics.indexOf(k.to);
				if (inputs[i] == null)
					inputs[i] = new message();
				inputs[i].add(new content(k.toPort, value));
			}
		}
	}

	/**
	 * The transitions at t: deltcon for due atomics with input, deltint for the other due ones,
	 * deltext with the elapsed time for the others that got input.
	 */
	public synchronized void wrapDeltFunc(double t) {
		for (int i = 0; i < atomics.size(); i++) {
			atomic a = atomics.get(i);
			if (imminent[i] && inputs[i] != null)
				a.deltcon(t - tLast[i], inputs[i]);
			else if (imminent[i])
				a.deltint();
			else if (inputs[i] != null)
				a.deltext(t - tLast[i], inputs[i]);
			else
				continue;
			tLast[i] = t;
			tNext[i] = t + a.getSigma();
			imminent[i] = false;
			inputs[i] = null;
		}
	}
}
