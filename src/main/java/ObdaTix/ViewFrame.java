/*
 * Supplies the top-level window, titled SensorSim, that holds the drawing panel.
 */
package ObdaTix;

import javax.swing.JFrame;

class ViewFrame extends JFrame {
    public ViewFrame(){
        super("SensorSim");
    }
}
