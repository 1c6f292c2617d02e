/*
 * Checks the coordinator's routing and timing on small digraphs built from Probe atomics, which
 * append each transition to the shared log. The tests cover the three coupling kinds, next-event
 * times under holdIn, Continue and passivate, and same-time transitions. They also check that an
 * activity's result arrives on the outputFromActivity port.
 */
package syleNia.simulation;

import static org.junit.jupiter.api.Assertions.assertEquals;

import GenCol.entity;

import syleNia.modeling.activity;
import syleNia.modeling.atomic;
import syleNia.modeling.digraph;
import syleNia.modeling.message;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class coordinatorTest {
	List<String> log = new ArrayList<String>();

	/**
	 * Holds for first (passive when infinite); on "in" it relays the value on "out" one unit
	 * later, "continue" keeps its schedule and "stop" passivates it. deltint leaves sigma as is.
	 */
	class Probe extends atomic {
		double first;
		String relay;

		Probe(String name, double first) {
			super(name);
			this.first = first;
		}

		public void initialize() {
			holdIn("wait", first);
		}

		/**
		 * After relaying, the probe passivates; otherwise sigma stays as it was, so a probe first
		 * due at 5 is due again at 10.
		 */
		public void deltint() {
			log.add(getName() + " int");
			if (relay != null)
				passivate();
			relay = null;
		}

		public void deltext(double e, message x) {
			log.add(getName() + " ext " + e + " " + x);
			// Only the first value on in is read; a message with several contents still takes one
			// decision.
			String v = x.getValOnPort("in", 0).getName();
			if (v.equals("continue"))
				Continue(e);
			else if (v.equals("stop"))
				passivate();
			else {
				relay = v;
				holdIn("relay", 1);
			}
		}

		public message out() {
			message m = new message();
			m.add(makeContent("out", new entity(relay != null ? relay : getName())));
			return m;
		}
	}

	@Test
	void routesThroughInputChildAndOutputCouplings() {
		digraph top = new digraph("top");
		Probe a = new Probe("A", INF), b = new Probe("B", INF);
		top.add(a);
		top.add(b);
		top.addCoupling(top, "in", a, "in");
		top.addCoupling(a, "out", b, "in");
		top.addCoupling(b, "out", top, "out");
		coordinator c = new coordinator(top);
		c.initialize();
		c.injectInput("in", new entity("v"));
		List<String> outputs = new ArrayList<String>();
		while (c.nextTN() < INF) {
			c.simulate(1);
			outputs.add(c.getTimeOfLastEvent() + " " + c.getOutput());
		}
		// The value enters A at 0, A relays it to B at 1, and B sends it to top's out at 2; the
		// first two steps produce no top output.
		assertEquals(List.of("0.0 []", "1.0 []", "2.0 [out: v]"), outputs);
	}

	static final double INF = atomic.INFINITY;

	@Test
	void nextEventTimesFollowHoldInContinueAndPassivate() {
		digraph top = new digraph("top");
		Probe timer = new Probe("Timer", 5);
		top.add(timer);
		top.add(new atomic("Clock") {
			public void initialize() {
				holdIn("tick", 7);
			}

			public void deltint() {
				passivate();
			}
		});
		top.addCoupling(top, "in", timer, "in");
		coordinator c = new coordinator(top);
		c.initialize();
		assertEquals(5, c.nextTN());
		c.simulate(1);
		assertEquals(7, c.nextTN()); // the timer, its sigma unchanged, is next due at 10
		c.simulate(1);
		assertEquals(10, c.nextTN());
		// The clock stands at 7, and the timer last changed at 5, so e is 2; Continue(2) keeps its
		// next event at 10.
		c.injectInput("in", new entity("continue")); // 2 of its 5 units have passed
		c.simulate(1);
		assertEquals(10, c.nextTN());
		c.injectInput("in", new entity("stop"));
		c.simulate(1);
		assertEquals(INF, c.nextTN());
		// Entry 0 is the timer's internal event at 5, and entry 1 is this external event.
		assertEquals("Timer ext 2.0 [in: continue]", log.get(1));
	}

	@Test
	void simultaneousAtomicsFireInOneStepAndConfluentRunsDeltintFirst() {
		digraph top = new digraph("top");
		Probe p = new Probe("P", 1), q = new Probe("Q", 1), r = new Probe("R", INF);
		top.add(p);
		top.add(q);
		top.add(r);
		top.addCoupling(p, "out", q, "in");
		top.addCoupling(p, "out", r, "in");
		top.addCoupling(q, "out", r, "in");
		coordinator c = new coordinator(top);
		c.initialize();
		c.simulate(1);
		// At time 1, P and Q fire in one step. Q gets its internal event and then P's value with e
		// 0.0, and R gets both outputs in one message after 1.0 elapsed.
		assertEquals(List.of("P int", "Q int", "Q ext 0.0 [in: P]", "R ext 1.0 [in: P, in: Q]"), log);
		assertEquals(1.0, c.getTimeOfLastEvent());
	}

	@Test
	void activityResultReachesCoupledAtomic() throws InterruptedException {
		digraph top = new digraph("top");
		Probe a = new Probe("A", INF);
		top.add(a);
		top.addCoupling(top, "outputFromActivity", a, "in");
		coordinator c = new coordinator(top);
		c.initialize();
		activity job = new activity("job") {
			public void run() {
				returnTheResult(new entity("result"));
			}
		};
		job.setActivitySimulator(c);
		job.start();
		// Joining ensures the result has reached the coordinator before the step that delivers it
		// to A at time 0.
		job.join();
		c.simulate(1);
		assertEquals(List.of("A ext 0.0 [in: result]"), log);
	}
}
