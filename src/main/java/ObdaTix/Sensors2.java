package ObdaTix;

import syleNia.modeling.digraph;
import syleNia.simulation.coordinator;

import java.util.ArrayList;

/**
 * Couples 25 randomly placed sensors to one base station, with each sensor's out port feeding the
 * station's in port.
 */
public class Sensors2 extends digraph {

    private final int NUMSENSORS = 25;
    private static ArrayList sensorList;
    private static BaseStation base;
    private Grid grid;
    /* numIterations is passed to the coordinator to determine
     * how many simulation loops to perform. NOTE: for the GUI to display properly
     * this variable should be the same as the final variable inside the BaseStation
     * class (10).
     */
    private static int numIterations = 10;

    public Sensors2() {
        super("Sensors");
        sensorList = new ArrayList();
        grid = Grid.getInstance();
        base = new BaseStation(NUMSENSORS);
        add(base);

        for (int i = 0; i < NUMSENSORS; i++) {
            // Coordinates fall in 0..99, the same range that changePos keeps moves within.
            int x = (int) Math.floor(Math.random() * grid.GRIDX); //put them randomly on the grid
            int y = (int) Math.floor(Math.random() * grid.GRIDY);
            Sensor s = new Sensor(i, x, y);
            add(s);
            sensorList.add(s);
            addCoupling(s, "out", base, "in");
        }
    }

    public static void main(String[] args) {
        Sensors2 sensors = new Sensors2();
        sensorList.iterator();
        coordinator c = new coordinator(sensors);
        c.initialize();
        c.simulate(numIterations);
        // Prints the reports left in the base station's queue after the last step, sorted by
        // sensor number.
        System.out.println(base.getMessageContent());
    }
}
