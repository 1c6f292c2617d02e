package ObdaTix;

import GenCol.Queue;
import GenCol.entity;

import syleNia.modeling.atomic;
import syleNia.modeling.message;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.util.Collections;
import java.util.Comparator;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.swing.JFrame;

/**
 * Simulation sink for all sensor reports. A separate thread passes the queued reports to the view
 * panel while the simulation runs.
 */
class BaseStation extends atomic implements Runnable {

    private Grid grid;
    private ViewPanel vp;
    private Queue q;
    private int process_time = 1;
    private int count;
    private Dimension area;
    /**
     * Writers (addToQ, clearQ) proceed only when this is true and then set it false. getQueue
     * proceeds only when it is false and then sets it true. So every write must be read once
     * through getQueue before the next write can go ahead, while the drawing thread runs.
     */
    private boolean writeable = true; //used to control synchronization
    private boolean drawing = true; //false once the drawing thread has ended, so no write waits for it
    private final int NUMSENSORS;
    private final int numIterations = 10; //10 iterations, redeclared here for access

    public BaseStation(int numSensors) {
        super("BaseStation");
        addInport("in");
        addOutport("out");
        count = 0;
        NUMSENSORS = numSensors;
        q = new Queue(); //maintains a list of the coordinates of all the sensors combined with their iteration number

        //This creates the viewing window/plane for Simulation Visualization
        JFrame jf = new ViewFrame();
        vp = new ViewPanel();
        vp.setBackground(Color.WHITE);
        Container c = jf.getContentPane();
        c.add(vp, "Center");
        jf.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        jf.setSize(550, 550); //view window size
        jf.setVisible(true);
        grid = Grid.getInstance();
    }

    /**
     * The drawing thread starts before any report arrives. The model then waits passively for
     * input.
     */
    public void initialize() {
        Thread runner = new Thread(this);
        runner.start();
        holdIn("passive", INFINITY);
    }

    //------------------
    public void run() {
        try {
            // Each pass makes NUMSENSORS reads, and each read blocks in getQueue until a new
            // write. So one repaint follows about one report per sensor, and 10 passes with 2 s
            // pauses show roughly 20 s of display.
            for (int h = 0; h < numIterations; h++) {
                for (int j = 0; j < NUMSENSORS; j++) {
                    Queue live = getQueue();
                    synchronized (this) { //copy it before the next write may change it
                        vp.setQ(live); //send the queue to the viewpanel
                    }
                    Thread.sleep(10);
                }
                vp.repaint();
                Thread.sleep(2000);
            }
        }//end try
        catch (InterruptedException e) {
        } catch (ConcurrentModificationException cme) {
            System.out.println(cme.getMessage());
        } finally {
            synchronized (this) {
                drawing = false;
                notifyAll();
            }
        }
    }
    //------------------

    public void deltext(double e, message m) {
        Continue(e);

        // The first report in the passive phase schedules output after process_time. Reports that
        // arrive while busy only append, so the output time is not pushed back.
        if (phaseIs("passive")) {
            for (int i = 0; i < m.getLength(); i++) { //take all of the most recent messages from the input and append them to the queue
                if (messageOnPort(m, "in", i)) {
                    entity ent = m.getValOnPort("in", i);
                    String str = ent.toString();
                    addToQ(str);
                    holdIn("busy", process_time);
                }
            }
            return;
        }
        if (phaseIs("busy")) {
            for (int i = 0; i < m.getLength(); i++) {
                if (messageOnPort(m, "in", i)) {
                    entity ent = m.getValOnPort("in", i);
                    String str = ent.toString();
                    addToQ(str);
                }
            }
            return;
        }
    }

    public void deltint() {
        passivate();
    }

    /**
     * clearQ waits for the drawing thread to read the last report before it can write. Clearing
     * makes each output cover only the reports since the last one.
     */
    public message out() {
        count++;
        System.out.println(this.getMessageContent());
        System.out.println("Inside out method of BaseStation. " + Integer.toString(count));

        message m = new message();
        clearQ();                                       //clear the queue
        return m;
    }

    /**
     * Blocks until the previous write has been read by getQueue, unless the drawing thread has
     * ended.
     */
    public synchronized void addToQ(String s) {
        while (!writeable && drawing) {   //Basically wait unless the queue is not being read from
            try {
                wait();
            } catch (java.lang.InterruptedException e) {
                e.printStackTrace();
            }
        }
        q.add(s);
        writeable = false;                  //Lock the queue temporarily
        notifyAll();
    }

    /**
     * Clearing counts as a write, so it follows the same turn rule as addToQ.
     */
    public synchronized void clearQ() {
        while (!writeable && drawing) {   //Basically wait unless the queue is not being read from
            try {
                wait();
            } catch (java.lang.InterruptedException e) {
                e.printStackTrace();
            }
        }
        q.clear();
        writeable = false;
        notifyAll();

    }

    /**
     * Sorts the shared queue in place by sensor number, the second comma field. For example,
     * "n,12,40,55,3" sorts after "h,3,...". Every entry needs an integer second field, or parsing
     * throws. It reads the queue under the lock rather than through getQueue, whose pending write
     * the drawing thread may already have taken.
     */
    public synchronized String getMessageContent() {
        String output = "";
        Collections.sort(q, new Comparator() {
            public int compare(Object o1, Object o2) {
                StringTokenizer tok1 = new StringTokenizer((String) o1, ",");
                StringTokenizer tok2 = new StringTokenizer((String) o2, ",");
                //skip the phase marker, compare by sensor number
                tok1.nextToken();
                tok2.nextToken();
                int i1 = Integer.parseInt(tok1.nextToken());
                int i2 = Integer.parseInt(tok2.nextToken());
                return i1 - i2;
            }
        });

        for (Iterator iter = q.listIterator(); iter.hasNext(); ) {
            output += iter.next();
            output += "\n";
        }
        return output;
    }

    /**
     * Blocks until a write is pending, then returns the live queue itself.
     */
    public synchronized Queue getQueue() {
        while (writeable) {              //Basically wait unless the queue is being viewed
            try {
                wait();
            } catch (java.lang.InterruptedException e) {
                e.printStackTrace();
            }
        }
        writeable = true;
        notifyAll();
        return q;
    }


}
