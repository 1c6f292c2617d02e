package syleNia.simulation.realTime;

import syleNia.modeling.digraph;
import syleNia.simulation.coordinator;

import util.Util;

/**
 * Runs the simulation in its own thread, in real time: one simulated time unit lasts timeFactor
 * seconds. It can be paused, resumed and stopped, and a later initialize() runs another batch.
 */
public class TunableCoordinator extends coordinator implements Runnable {

	/**
	 * Told of each step's time and of the end of a batch.
	 */
	public interface Listener {
		public void clockChanged(double time);

		public void iterationsCompleted();
	}

	public volatile int numIter;
	public Thread myThread;
	public volatile boolean shouldIterate = false;
	public volatile boolean paused = false;
	public long timeToSleep;
	/**
	 * Milliseconds per simulated time unit.
	 */
	public double timeScale;
	public Listener listener;

	public TunableCoordinator(digraph digraph, Double timeFactor) {
		super(digraph);
		timeScale = 1000 * (timeFactor == null ? 1 : timeFactor);
		myThread = new Thread(this, digraph.getName());
		myThread.setDaemon(true);
	}

	/**
	 * Initializes the model; the thread then runs a batch of numIter steps.
	 */
	public void initialize() {
		super.initialize();
		shouldIterate = true;
	}

	public void simulate(int numIter) {
		this.numIter = numIter;
		myThread.start();
	}

	public void run() {
		while (true) {
			if (shouldIterate) {
				int i = 1;
				tN = nextTN();
				while (tN < INFINITY && i <= numIter) {
					if (!paused) {
						timeToSleep = (long) ((tN - tL) * timeScale);
						timeToSleep = Math.max(timeToSleep, 0);
						Util.sleep(myThread, timeToSleep);

						computeInputOutput(tN);
						wrapDeltFunc(tN);
						tL = tN;
						tN = nextTN();
						i++;
						if (listener != null)
							listener.clockChanged(getTimeOfLastEvent());
					} else
						Util.sleep(myThread, 200);
				}
				shouldIterate = false;
				if (listener != null)
					listener.iterationsCompleted();
			} else
				Util.sleep(myThread, 100);
		}
	}

	/**
	 * Ends the batch after the step under way, which starts at once rather than waiting for its
	 * time; the thread then waits for another batch.
	 */
	public void stopAfterThisStep() {
		numIter = 0;
		paused = false;
		myThread.interrupt();
	}
}
