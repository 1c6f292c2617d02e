/*
 * Runs the satellite system through a coordinator and checks which message leaves on out, and
 * when, for each input port. It also drives Select, C1 and F2 directly through their transition
 * functions. run injects every input at time 0 and steps one event at a time until nothing is
 * scheduled.
 */
package cbc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import GenCol.entity;

import syleNia.modeling.atomic;
import syleNia.modeling.content;
import syleNia.modeling.message;
import syleNia.simulation.coordinator;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class satelliteSysTest {

	/**
	 * Runs the system with input on the given ports and lists what leaves on out, with its time.
	 */
	static List<String> run(String... ports) {
		coordinator c = new coordinator(new satelliteSys());
		c.initialize();
		for (String port : ports)
			c.injectInput(port, new entity("msg"));
		List<String> out = new ArrayList<String>();
		// Each simulate(1) handles one event time; the loop ends once every component is passive.
		while (c.nextTN() < atomic.INFINITY) {
			c.simulate(1);
			for (content con : c.getOutput())
				out.add(c.getTimeOfLastEvent() + " " + con);
		}
		return out;
	}

	@Test
	void regularMessagesAndAlarmsLeaveOnOut() {
		assertEquals(List.of("80.0 out: F1 message"), run("F1"));
		assertEquals(List.of("80.0 out: F2 regMessage"), run("F2"));
		assertEquals(List.of("40.0 out: Ca"), run("F3"));
		// F2's message leaves first, at 80, and F1's follows at 160, so with both pending F2 is
		// served before F1.
		assertEquals(List.of("80.0 out: F2 regMessage", "160.0 out: F1 message"), run("F1", "F2"));
	}

	static message on(String port, String value) {
		message m = new message();
		m.add(new content(port, new entity(value)));
		return m;
	}

	@Test
	void selectWaitsForC1ToBeEmpty() {
		Select sel = new Select();
		sel.initialize();
		sel.deltext(0, on("validF1", "F1"));
		assertTrue(sel.phaseIs("passive"));
		sel.deltext(0, on("emptyC1", "C1"));
		sel.deltext(0, on("validF2", "F2"));
		assertEquals("[selectF2: Select F2]", sel.out().toString());
		sel.deltint();
		// A choice uses up the earlier emptyC1, so a new validF1 must wait for C1 to report empty
		// again.
		sel.deltext(0, on("validF1", "F1")); // C1 has not said empty since the choice
		assertTrue(sel.phaseIs("passive"));
	}

	@Test
	void inputWhileActiveIsIgnored() {
		C1 c1 = new C1();
		c1.initialize();
		c1.deltint();
		c1.deltext(0, on("input", "first"));
		// The second input comes 5 units into the hold; the sigma check shows the timer was not
		// restarted, and out() shows the first value is still the one sent.
		c1.deltext(5, on("input", "second"));
		assertEquals(15, c1.getSigma());
		assertEquals("[sentMessage: first]", c1.out().toString());
		F2 f2 = new F2();
		f2.initialize();
		f2.deltext(0, on("input", "a"));
		f2.deltext(0, on("selected", "Select F2"));
		f2.deltext(5, on("input", "b"));
		assertEquals(15, f2.getSigma());
		assertEquals("[regMessage: F2 regMessage]", f2.out().toString());
	}
}
