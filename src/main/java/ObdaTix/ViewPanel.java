/*
 * Draws hotspots as red dots and sensor reports as labelled dots, at 5 pixels per grid cell. setQ
 * appends the entries of the given queue into its own queue, and paintComponent empties that queue
 * after drawing, so each paint shows only the reports added since the last paint.
 */
package ObdaTix;

import GenCol.Queue;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.swing.JPanel;

class ViewPanel extends JPanel {
    
    private Grid grid = Grid.getInstance();
    private Queue q1 = new Queue();
    private int count = 0;
    
    public ViewPanel(){
        
    }
    
    public void paintComponent(Graphics g){
        count++;
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g;
        g2.setPaint(Color.red);
        //loop through and paint the hotspots
       for(int i = 0; i < grid.NUMHOTSPOTS; i++){
           // A 4-pixel dot offset by -4 ends at the scaled point; for example, the hotspot (10,20)
           // fills 46 to 50 across and 96 to 100 down.
           g2.fillOval(5*grid.getHotArray()[i][0]-4, 5*grid.getHotArray()[i][1]-4, 4, 4);
        }
        //paint the sensors
        Iterator iter = q1.iterator();
        String resultStr;
        g2.setPaint(Color.black);
        Font newR = new Font("Sans Serif", Font.PLAIN,9);
        g2.setFont(newR);
        while(iter.hasNext()) {
            // Entries read phase,sensor,x,y,count; h paints green and n black, while any other
            // letter keeps the previous color.
            StringTokenizer tok = new StringTokenizer((String)iter.next(), ",");
            String str = tok.nextToken();
            if(str.equals("h")) {
                g2.setPaint(Color.green);
            } else if(str.equals("n")) {
                g2.setPaint(Color.black);
            }
            str = tok.nextToken(); //ID number of sensor
            int x = Integer.parseInt(tok.nextToken());
            int y = Integer.parseInt(tok.nextToken());
            g2.fillOval(5*x-6, 5*y-6, 6, 6);
            resultStr = Integer.toString(x) + "," + Integer.toString(y);
            g2.drawString(resultStr, 5*x, 5*y);
        }
        g2.setPaint(Color.blue);
        // count goes up on each paint call, which Swing may also make on resize, not only on the
        // repaint in BaseStation.
        g2.drawString("itr=" + Integer.toString(count), 3, 520);
        q1.clear();
    }
    
    public void setQ(Queue q){
        Iterator iter = q.iterator();
        while(iter.hasNext()){
            q1.add(iter.next());
        }
    }
}
