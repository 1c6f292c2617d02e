/*
 * Builds the top-level coupled model: an Environment, a hidden ResourceLib, CommonsDef.SENSORS
 * sensors each registered as an atomic agent before being added, and CommonsDef.BASESTATIONS base
 * stations that are only registered with the ResourceLib, not added as models. main runs it in
 * MySimulator with a 0.1 time step for 1000 steps.
 */
package MiveNix;

import syleNia.modeling.digraph;
import syleNia.simulation.realTime.TunableCoordinator;

public class SensorsNet extends digraph {
	private static int numIterations = 12000;
	ResourceLib resLib;
	Environment env;

	public SensorsNet() {
		super("SensorsNet");

		Environment env = new Environment("Environment");
		add(env);

		resLib = new ResourceLib(CommonsDef.ResourceLib);
		add(resLib);
		resLib.setHidden(true);

		for (int i = 0; i < CommonsDef.SENSORS; i++) {
			Sensor s = new Sensor(i);
			resLib.agentsMan.createAtomicAgent(s);
			add(s);
		}
		
		for (int i = 0; i < CommonsDef.BASESTATIONS; i++) {
			BaseStation bs = new BaseStation(i);
			resLib.registerBaseStation(bs);
		}
	}

	public static synchronized void main(String args[]) {
		double ts = 0.1;
		int steps = 1000; 

		SensorsNet sensors = new SensorsNet();
		TunableCoordinator cs = new MySimulator(sensors, ts);

		System.out.println(ConfigFile.isBoth()+" : "+ConfigFile.isStraightAlg());
		cs.initialize();
		cs.simulate(steps);
	}
	
	public ResourceLib getResLib() {
		return resLib;
	}
}
