/*
 * Models one moving sensor as a timed atomic model: each internal step it takes a random step on
 * the 100 by 100 grid, asks the shared Grid how far the nearest hotspot is, and enters the hot
 * phase when that distance is below SENSORRANGE. out reports the phase letter, sensor number,
 * position and a running count as one comma-separated string, which BaseStation sorts by the
 * second field and ViewPanel parses to draw. A message on inport in also makes it hot.
 */
package ObdaTix;

import GenCol.entity;

import syleNia.modeling.atomic;
import syleNia.modeling.content;
import syleNia.modeling.message;

class Sensor extends atomic {

    /**
     * The test below is strict, so a sensor exactly 4.0 cells from a hotspot stays out of range.
     */
    private final int SENSORRANGE = 4;
    /**
     * Cells moved per normal step; the bounce-back step in redoDirection uses 2 instead.
     */
    private final int speed = 5;

    protected int startX;
    protected int startY;
    protected int posX;
    protected int posY;

    protected double stepTime;
    protected int[] posArray;
    protected int sensorNum;
    protected Grid grid;

    /**
     * Starts above any distance possible on the grid, at most about 141, and is overwritten in
     * deltint before it is read.
     */
    private double shortestDistance = 200;
    /**
     * Counts calls to out and becomes the last field of each report.
     */
    private int count;

    public Sensor(int number, int x, int y) {
        super("Sensor" + Integer.toString(number));
        addInport("in");        //input port send wake up message to the sensor
        addOutport("out");      //output port to send a message when hot spot located
        startX = x;
        posX = x;
        startY = y;
        posY = y;
        stepTime = 1.0;
        posArray = new int[2];
        sensorNum = number;
        grid = Grid.getInstance();
        count = 0;
    }

    public void initialize() {
        holdIn("active", stepTime);
    }

    public void deltext(double e, message m) {
        Continue(e);                //decrement sigma
        if (messageOnPort(m, "in", 0)) {
            // After Continue, sigma holds the time left in the current step, so the sensor turns
            // hot without moving its next transition time.
            holdIn("hot", sigma);
        }
    }

    public void deltint() {
        // Only the active phase moves; a sensor already hot re-checks the same position.
        if (phaseIs("active")) {
            //move around according to Brownian motion
            //result of movement will be my new position
            int[] newPos = changePos(posX, posY);
            posX = newPos[0];
            posY = newPos[1];
        }
        //state transition here for whether it needs to change to hot phase
        //update shortest distance
        shortestDistance = grid.getShortestDistance(posX, posY);
        if (shortestDistance < SENSORRANGE) {
            //this sensor is now hot
            //go to hot for this interval to send to base station
            holdIn("hot", stepTime);
        }
    }

    /**
     * In the usual order of these models, out runs before deltint, so the reported position is the
     * one held before this step's move.
     */
    public message out() {
        message m = new message();
        count++;
        if (phaseIs("active")) {
            content con = makeContent("out", new entity("n,"
                    + this.getSensorNumber() + "," + Integer.toString(posX)
                    + "," + Integer.toString(posY) + "," + Integer.toString(count)));
            m.add(con);
        } else if (phaseIs("hot")) {
            content con = makeContent("out", new entity("h,"
                    + this.getSensorNumber() + "," + Integer.toString(posX)
                    + "," + Integer.toString(posY) + "," + Integer.toString(count)));
            m.add(con);
        }
        return m;
    }

    public int[] getPosition() {
        int[] array = {posX, posY};

        return array;
    }

    public String getSensorNumber() {
        return Integer.toString(sensorNum);
    }

    public int[] changePos(int x, int y) { //no momentum
        int newX = 0;
        int newY = 0;

        // Gives 1 to 8: 1 is +y, then clockwise through +x+y, +x, +x-y, -y, -x-y, -x, and 8 is
        // -x+y.
        int direction = (int) Math.ceil(Math.random() * 8);
        switch (direction) {
            case 1:
                newX = x;
                newY = y + 1 * speed;
                break;
            case 2:
                newX = x + 1 * speed;
                newY = y + 1 * speed;
                break;
            case 3:
                newX = x + 1 * speed;
                newY = y;
                break;
            case 4:
                newX = x + 1 * speed;
                newY = y - 1 * speed;
                break;
            case 5:
                newX = x;
                newY = y - 1 * speed;
                break;
            case 6:
                newX = x - 1 * speed;
                newY = y - 1 * speed;
                break;
            case 7:
                newX = x - 1 * speed;
                newY = y;
                break;
            case 8:
                newX = x - 1 * speed;
                newY = y + 1 * speed;
                break;
        }

        // Example: at x=97 direction 3 gives 102, so redoDirection reverses to direction 7 and
        // returns x=95.
        if (newX < 0 || newX > 99 || newY < 0 || newY > 99) { //pick a new direction if they fall out of bounds
            int[] array = new int[2];
            // Clamping covers a reversed step that leaves the other side. Example: at (1,98)
            // direction 2 gives (6,103); the reverse, direction 6, gives (-1,96), which clamps to
            // (0,96).
            array[0] = Math.min(Math.max(redoDirection(direction, x, y)[0], 0), 99); //the step back may cross the other edge
            array[1] = Math.min(Math.max(redoDirection(direction, x, y)[1], 0), 99);
            return array;
        } else {
            int[] array = {newX, newY};
            return array;
        }

    }

    /**
     * Adding or subtracting 4 maps each of the eight directions to its opposite, for example 2 to
     * 6 and 7 to 3, then moves 2 cells from the old position.
     */
    public int[] redoDirection(int dir, int x, int y) {
        int newDir = 0;
        int newX = 0;
        int newY = 0;
        int speed = 2;

        //reverse the direction
        if (dir < 5) {
            newDir = dir + 4;
        } else {
            newDir = dir - 4;
        }

        switch (newDir) {
            case 1:
                newX = x;
                newY = y + 1 * speed;
                break;
            case 2:
                newX = x + 1 * speed;
                newY = y + 1 * speed;
                break;
            case 3:
                newX = x + 1 * speed;
                newY = y;
                break;
            case 4:
                newX = x + 1 * speed;
                newY = y - 1 * speed;
                break;
            case 5:
                newX = x;
                newY = y - 1 * speed;
                break;
            case 6:
                newX = x - 1 * speed;
                newY = y - 1 * speed;
                break;
            case 7:
                newX = x - 1 * speed;
                newY = y;
                break;
            case 8:
                newX = x - 1 * speed;
                newY = y + 1 * speed;
                break;
        }

        int[] array = {newX, newY};
        return array;
    }
}
