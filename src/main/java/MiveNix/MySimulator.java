package MiveNix;

import syleNia.modeling.digraph;
import syleNia.simulation.realTime.TunableCoordinator;

import util.Util;

// Real-time coordinator that reports the energy and time used by a sensor network run.
public class MySimulator extends TunableCoordinator {

	SensorsNet sensors;
	
    /** Constructor 
    *  @param digraph DEVS model to be simulated
    */
    public MySimulator (digraph digraph) {
		super(digraph,null);
		// The digraph must be a SensorsNet, or this cast throws ClassCastException.
		sensors = (SensorsNet)digraph;
	}

	public MySimulator (digraph digraph, double timeFactor) {
		super(digraph,timeFactor);
		sensors = (SensorsNet)digraph;
	}

    @Override
    public void simulate(int numIter){
			this.numIter = numIter;
			// A Thread can start only once, so a second call throws IllegalThreadStateException.
			myThread.start();
    }
	@Override
	public void run(){   
		// executes in myThread once simulate() starts it
		long startE = sensors.resLib.agentsMan.totalEnergy();
		long startT = System.currentTimeMillis();
		while(true){
			if(this.shouldIterate){
				int i=1;
				tN = nextTN ();
				while (tN < INFINITY && i <= numIter){
					if(!paused){ 
						// Sleeps for the simulated gap scaled by timeScale. A negative gap becomes
						// 0.
						timeToSleep = (long)((tN - tL) * timeScale);
                        timeToSleep = Math.max(timeToSleep, 0);
						Util.sleep(myThread, timeToSleep);

						computeInputOutput (tN);
						wrapDeltFunc (tN);
						tL = tN;
						tN = nextTN ();
						i++;
						if(listener!=null) listener.clockChanged(getTimeOfLastEvent()); //publishes time on listener
					}
					else Util.sleep(myThread,200);
                }
				System.out.println("Terminated Normally before ITERATION " + i + " ,time: "+getTimeOfLastEvent());
				
				long endE = sensors.resLib.agentsMan.totalEnergy();
				long endT = System.currentTimeMillis();
				System.out.println("Data: SensorsNum=100 TargetsNum=10 ConsumingEnergy="+(endE-startE)+" ConsumingTime="+(endT-startT));
				this.shouldIterate = false;
				if(listener!=null) listener.iterationsCompleted();
			}
			else {
				int minWait = 100; // check for termination every 100 milliseconds
				Util.sleep(myThread, minWait);
			}
		}// end of first while
	}

}
