/*
 * Tests the sensor network at two levels. One test runs a whole SensorsNet on a MySimulator thread
 * and checks the printed summary line, the fall in total energy and that some cluster lists a head
 * followed by a non-head member. The others build a small world by hand in the constructor: an
 * Environment, a ResourceLib with one base station and ten Sensor agents. They then drive sensor
 * transitions or ResourceLib methods directly to check clustering, messenger sharing, returning
 * movement and target placement. JUnit 5 creates a new instance for each test method by default,
 * so the fields are rebuilt every time.
 */
package MiveNix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import syleNia.simulation.realTime.TunableCoordinator;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.Timeout.ThreadMode;

class SensorsNetTest {

	/**
	 * In a separate thread, a run that never ends fails at the time limit instead of hanging the
	 * build.
	 */
	@Test
	@Timeout(value = 120, threadMode = ThreadMode.SEPARATE_THREAD)
	void clustersFormAndEnergyFalls() throws InterruptedException {
		SensorsNet net = new SensorsNet();
		// a seed whose targets are all placed clear of each other
		((Environment) net.getModelWithName("Environment")).ran = new Random(2);
		MySimulator sim = new MySimulator(net, 0.0);
		// Counted down by iterationsCompleted on the simulator thread; await blocks the test
		// thread until the 400-step batch ends.
		CountDownLatch done = new CountDownLatch(1);
		sim.listener = new TunableCoordinator.Listener() {
			public void clockChanged(double time) {
			}

			public void iterationsCompleted() {
				done.countDown();
			}
		};
		// Standard output is captured so the summary line can be matched, and the finally block
		// restores it even if await is interrupted.
		PrintStream stdout = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			sim.initialize();
			sim.simulate(400);
			done.await();
		} finally {
			System.setOut(stdout);
		}
		// (?s) lets .* span lines; ConsumingEnergy must print as a negative integer.
		assertTrue(printed.toString().matches("(?s).*Data: SensorsNum=100 TargetsNum=10 ConsumingEnergy=-\\d+ ConsumingTime=\\d+.*"));
		AgentsManager am = net.getResLib().getAgentsMan();
		// The bound is 100 sensors at 100000 each.
		assertTrue(am.totalEnergy() < 100 * 100000);
		boolean headWithMembers = false;
		for (int t = 0; t < 10; t++) {
			// One cluster key per target, T-0 to T-9; a null list means no agent is registered for
			// that target.
			List sons = am.getChilds("T-" + t);
			// At least two entries are needed so that index 1 exists.
			if (sons != null && sons.size() > 1)
				headWithMembers |= ((ClusterAgent) sons.get(0)).getRole() == SensorRole.R_HEAD
						&& ((ClusterAgent) sons.get(1)).getRole() != SensorRole.R_HEAD;
		}
		assertTrue(headWithMembers);
	}

	/**
	 * The hand-built fixture shared by the constructor and the tests below.
	 */
	Environment env = new Environment();
	ResourceLib res = new ResourceLib();
	AgentsManager am = res.getAgentsMan();
	Sensor[] sensors = new Sensor[10];

	/**
	 * Ten sensors at (300,320), near target 0 only; target 2 lies at (35,69).
	 */
	SensorsNetTest() {
		res.env = env;
		res.registerBaseStation(new BaseStation(0));
		for (int i = 0; i < 10; i++) {
			sensors[i] = new Sensor(i);
			sensors[i].resLib = res;
			sensors[i].agentsMan = am;
			// Each sensor shares the one ResourceLib and AgentsManager and is registered as an
			// atomic agent before the environment records are set.
			am.createAtomicAgent(sensors[i]);
			env.SensorObj[i] = env.new SensorObject_Struct(i, 300, 320, 50, 100000, 0, 0, env.new Moving_Struct(1, 20));
			// Every target starts at (700,500); entries 0 and 2 are overwritten after the loop.
			env.TargetObj[i] = env.new TargetObject_Struct(i, 700, 500, 50);
		}
		env.BSObj[0] = env.new BaseStationObject_Struct(0, 15, 15, 10);
		env.TargetObj[0] = env.new TargetObject_Struct(0, 300, 300, 50);
		env.TargetObj[2] = env.new TargetObject_Struct(2, 35, 69, 50);
	}

	/**
	 * Sensors 0 to 8 roam near target 0; sensor 0 heads its cluster, then it picks a messenger,
	 * sensor 5, which has the most energy.
	 */
	void formCluster() {
		// 500 more than the 100000 the others start with, so sensor 5 is the richest member.
		sensors[5].energy = 100500;
		for (int i = 0; i < 9; i++) {
			// A zero hold followed by a direct deltint forces the step out of "roaming" without a
			// coordinator; sensor 9 is left out.
			sensors[i].holdIn("roaming", 0);
			sensors[i].deltint();
		}
		sensors[0].iRecs = 50;
		sensors[0].holdIn("nextstep", 0);
		sensors[0].deltint();
	}

	@Test
	void clusterTakesMembersUntilFullAndRichestMemberBecomesMessenger() {
		formCluster();
		assertEquals(0, am.getRegisteredAgentHeadID("T-0"));
		// Sensor 8, last to roam, finds the cluster full: it stays unclustered and has paid one
		// unit of energy.
		assertEquals(8, am.getRegisteredAgentChilds("T-0"));
		assertFalse(sensors[8].isClustered());
		assertEquals(100000 - 1, sensors[8].getEnergy());
		assertSame(SensorRole.R_MSGER, am.getStateOfAgent(5));
		assertEquals(3, env.SensorObj[5].role);
		assertTrue(sensors[5].ferryingInData.containsKey("T-0"));
	}

	@Test
	void messengerSharesWithNearerClustersOrStraightWithBaseStation() {
		formCluster();
		// Registers a cluster agent for T-2, whose globalTargets table is checked below.
		am.buildAgentWithHead(2, 9);
		CHashtable cluster2 = ((ClusterAgent) am.getRegisteredAgent("T-2")).globalTargets;
		// from (60,25) the messenger moves toward the base station, within reach of target 2
		env.SensorObj[5].x = 60;
		env.SensorObj[5].y = 25;
		// A return of 1 goes with T-0's data reaching cluster 2 and the messenger picking up T-2's
		// data.
		assertEquals(1, sensors[5].doSendMsgAction());
		assertTrue(cluster2.containsKey("T-0"));
		assertTrue(sensors[5].ferryingInData.containsKey("T-2"));

		// The flag is set back to false in finally, rather than to an earlier value, so later
		// tests run with the straight algorithm off.
		ConfigFile.init();
		ConfigFile.props.setProperty("isStraightAlg", "true");
		try {
			env.SensorObj[5].x = 60;
			env.SensorObj[5].y = 25;
			// A fresh table holding only T-7, so the straight path returns 0, delivers T-7 to the
			// base station and leaves cluster 2 without it.
			sensors[5].ferryingInData = new CHashtable();
			sensors[5].ferryingInData.put("T-7", new TargetInfo(7, new Point(700, 500)));
			assertEquals(0, sensors[5].doSendMsgAction());
			assertTrue(((BaseStation) res.bsSet.get(0)).targetSet.containsKey("T-7"));
			assertFalse(cluster2.containsKey("T-7"));
		} finally {
			ConfigFile.props.setProperty("isStraightAlg", "false");
		}

		// a list of nearer clusters filled to its end, with no -1
		CHashtable found = new CHashtable();
		found.put("T-8", new TargetInfo(8, new Point(700, 500)));
		// One nearer cluster is counted in an array holding only 2.
		assertEquals(1, res.getNearerClustersCount(new int[] { 2 }));
		res.shareTargetInfoWithClusters(new int[] { 2 }, 5, found);
		assertTrue(cluster2.containsKey("T-8"));
	}

	@Test
	void returningSensorHeadsForAPointOnItsLeft() {
		// From (500,100) toward (300,100), the test expects x to drop by 20, to 480, within 1e-9.
		env.SensorObj[9].x = 500;
		env.SensorObj[9].y = 100;
		res.doReturning(9, 300, 100);
		assertEquals(480, env.SensorObj[9].x, 1e-9);
	}

	@Test
	@Timeout(value = 30, threadMode = ThreadMode.SEPARATE_THREAD)
	void targetPlacementEndsWhenNoClearSpotRemains() {
		// A fresh Environment with its own seed; the timeout fails the test if placement never
		// ends.
		Environment field = new Environment();
		// with this seed no spot 200 units clear of the others is ever drawn for the last target
		field.ran = new Random(1);
		field.initialize();
		assertNotNull(field.TargetObj[9]);
	}
}
