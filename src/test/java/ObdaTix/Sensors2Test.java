/*
 * Tests the ObdaTix sensor grid: a three-step run of Sensors2 under a plain coordinator with the
 * base station's per-step reports, the station's hand-off of reports with its drawing thread, a
 * sensor turning hot near hotspots, and the bounds on a sensor's random step. Each report line
 * must hold a type letter, the sensor number, two numbers and the step count.
 */
package ObdaTix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import syleNia.simulation.coordinator;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.Timeout.ThreadMode;

class Sensors2Test {

	/**
	 * Checks one report per sensor, sorted by sensor number, each with the step's count.
	 */
	static void assertReports(String reports, int step) {
		// trim drops the trailing newline, so the split yields exactly the report lines.
		String[] lines = reports.trim().split("\n");
		assertEquals(25, lines.length, reports);
		// Line i must belong to sensor i, so the reports must come sorted by sensor number.
		for (int i = 0; i < 25; i++)
			assertTrue(lines[i].matches("[nh]," + i + ",\\d+,\\d+," + step), lines[i]);
	}

	@Test
	@Timeout(value = 60, threadMode = ThreadMode.SEPARATE_THREAD)
	void baseStationReportsEverySensorEachStep() {
		Sensors2 net = new Sensors2();
		BaseStation base = (BaseStation) net.getModelWithName("BaseStation");
		// A plain coordinator runs the steps on the test thread, with no real-time waits.
		coordinator c = new coordinator(net);
		c.initialize();
		PrintStream stdout = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			c.simulate(3);
		} finally {
			System.setOut(stdout);
		}
		String[] during = printed.toString().split("Inside out method of BaseStation. \\d+\n");
		// Two printed batches, for steps 1 and 2, are expected; the step-3 batch is read back from
		// the station's message content.
		assertEquals(2, during.length);
		assertReports(during[0], 1);
		assertReports(during[1], 2);
		assertReports(base.getMessageContent(), 3);
	}

	@Test
	@Timeout(value = 20, threadMode = ThreadMode.SEPARATE_THREAD)
	void baseStationWritesOnWhenTheDrawingThreadHasReadOrEnded() throws InterruptedException {
		BaseStation base = new BaseStation(1);
		base.initialize();
		base.addToQ("n,0,5,5,1");
		Thread.sleep(200); // the drawing thread reads the report before the station's output
		base.out();
		assertEquals("", base.getMessageContent());

		BaseStation ended = new BaseStation(0);
		// The drawing thread is interrupted and joined first, so both reports stay in the content,
		// which lists sensor 0 before sensor 1 although 1 was added first.
		Thread drawer = new Thread(ended);
		drawer.start();
		drawer.interrupt();
		drawer.join();
		ended.addToQ("n,1,6,6,1");
		ended.addToQ("n,0,5,5,1");
		assertEquals("n,0,5,5,1\nn,1,6,6,1\n", ended.getMessageContent());
	}

	@Test
	void sensorTurnsHotNearHotspotAndStaysPut() {
		Grid grid = Grid.getInstance();
		// The clone copies only the outer array, which is enough since the test replaces rows and
		// the finally block puts the saved array back.
		int[][] hotspots = grid.hotArray.clone();
		try {
			// every 5-cell step from (50,50) lands on a hotspot
			int[][] ring = { { 55, 50 }, { 45, 50 }, { 50, 55 }, { 50, 45 }, { 55, 55 }, { 45, 45 }, { 55, 45 }, { 45, 55 } };
			// Cycles the eight ring points through all hotspot slots.
			for (int i = 0; i < grid.NUMHOTSPOTS; i++)
				grid.hotArray[i] = ring[i % 8];
			Sensor s = new Sensor(7, 50, 50);
			s.initialize();
			s.deltint();
			String hot = s.out().read(0).getValue().getName();
			assertTrue(hot.matches("h,7,\\d+,\\d+,1"), hot);
			s.deltint();
			// A second step leaves the hot report unchanged except for the step count, which goes
			// from 1 to 2.
			assertEquals(hot.replaceAll(",1$", ",2"), s.out().read(0).getValue().getName());
		} finally {
			grid.hotArray = hotspots;
		}
	}

	@Test
	void stepOffTheGridIsReplacedByShortStepBack() {
		Sensor s = new Sensor(0, 97, 50);
		Set<String> seen = new HashSet<String>();
		// Each call draws a step from (97,50); the 300 draws make each direction likely to occur.
		for (int i = 0; i < 300; i++) {
			int[] p = s.changePos(97, 50);
			assertTrue(p[0] <= 99, p[0] + "," + p[1]);
			seen.add(p[0] + "," + p[1]);
		}
		assertTrue(seen.contains("95,50"), seen.toString()); // east would be 102: two cells west
	}
}
