/*
 * Holds one shared 100 by 100 grid with 50 hotspots placed at random cells, each marked 1 in
 * gridArray and listed as an x,y pair in hotArray; sensors ask it how far away the nearest hotspot
 * lies.
 */
package ObdaTix;

import java.util.Arrays;

class Grid {

    protected final int GRIDX = 100;
    protected final int GRIDY = 100;
    protected final int NUMHOTSPOTS = 50;
    protected int[][] gridArray = new int[GRIDX][GRIDY];
    protected int[][] hotArray = new int[NUMHOTSPOTS][2];

    private static Grid gridInstance = null;

    private Grid() {

        for (int i = 0; i < GRIDX; i++) {
            for (int j = 0; j < GRIDY; j++) {
                gridArray[i][j] = 0;
            }
        }

        // Two hotspots may land on the same cell; the cell is then marked once, but both rows stay
        // in hotArray.
        for (int i = 0; i < NUMHOTSPOTS; i++) {
            int r1 = (int) Math.floor(Math.random() * GRIDX);
            int r2 = (int) Math.floor(Math.random() * GRIDY);
            hotArray[i][0] = r1;
            hotArray[i][1] = r2;
            gridArray[r1][r2] = 1;
        }
    }

    public static Grid getInstance() {
        if (gridInstance == null) {
            gridInstance = new Grid();
        }
        return gridInstance;
    }

    public double getShortestDistance(int x, int y) {
        double[] distanceArray = new double[NUMHOTSPOTS];

        for (int j = 0; j < NUMHOTSPOTS; j++) {
            distanceArray[j] = Math.sqrt(Math.pow((x - hotArray[j][0]), 2) + Math.pow((y - hotArray[j][1]), 2));
        }

        // Sorting ascending puts the smallest of the 50 distances first; for example, from (3,4) a
        // hotspot at (0,0) gives 5.0.
        Arrays.sort(distanceArray);

        return distanceArray[0];

    }

    public int[][] getHotArray() {
        return hotArray;
    }

}
