/*
 * Stand-in for the outside simView viewer program, which is not rebuilt: it does the viewer's
 * part for hosted models that have no main of their own.
 */
package simView;

import GenCol.entity;

import syleNia.modeling.content;
import syleNia.modeling.digraph;
import syleNia.simulation.coordinator;

/**
 * Loads a coupled model by class name, puts each PORT=VALUE argument on its input port, runs it
 * and prints each output with its time.
 */
public class Runner {
	static final int MAX_STEPS = 10000;

	public static void main(String[] args) throws Exception {
		if (args.length == 0) {
			System.out.println("usage: java -cp target/classes simView.Runner <model class> [PORT=VALUE ...]");
			return;
		}
		digraph model = (digraph) Class.forName(args[0]).getDeclaredConstructor().newInstance();
		coordinator c = new coordinator(model);
		c.initialize();
		for (int i = 1; i < args.length; i++) {
			String[] pv = args[i].split("=", 2);
			if (pv.length < 2 || !model.getInports().contains(pv[0])) {
				System.out.println("not an input PORT=VALUE: " + args[i] + "; input ports: " + model.getInports());
				return;
			}
			c.injectInput(pv[0], new entity(pv[1]));
		}
		for (int step = 0; step < MAX_STEPS && c.nextTN() < coordinator.INFINITY; step++) {
			c.simulate(1);
			for (content out : c.getOutput())
				System.out.println("time " + c.getTimeOfLastEvent() + " " + out);
		}
		System.out.println("ended at time " + c.getTimeOfLastEvent());
	}
}
