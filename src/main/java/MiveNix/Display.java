package MiveNix;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * This class provides the graphics user interface(GUI) to simulation the displays its components in the simulation environment.
 */
public class Display extends Thread {
    
    /////////////////////////////////////////////////////
    // This is my simulation Frame
    protected envFrame rFrame;

    /**
     *This is the constructor for the Java class Display and whenever you write 'new Display'
     * this function is called. This function is used to create a model of the application frame.
     * @param env Environment object
     * @param WallX Obtains X co-ordinates of the wall
     * @param WallY Obtains Y co-ordinates of the wall
     * @see MiveNix.Environment
     * @see MiveNix.Display#envPanel
     */
    public Display(Environment env, int WallX, int WallY)
    {
        ///////////////////////////////////////////////////
        // Create and show the simulation frame
        rFrame = new envFrame(env, WallX, WallY);
        // The frame becomes visible as soon as it is constructed, before run starts repainting it.
        rFrame.show();
    }
    
    ///////////////////////////////////////////////////////
    // THE LOOP
    /**
     * Updates the action in the ongoing simulation and its parameters
     */
    public void run()
    {
        // This loop never exits and requests about ten repaints a second.
        while(true)
            {
                // repaint only queues a request; painting runs on the Swing event thread and reads
                // Env while the simulation may still be changing it.
                rFrame.repaint();
                try {
                    // Every exception, including an interrupt, is swallowed, so interrupting this
                    // thread does not stop it.
                    sleep(100);
                } catch (Exception e) {}
            }
    }
    
    //
    //*****************************************************************************************************************
    //
    
    class envFrame extends JFrame
    {
        ////////////////////////////////////////////////
        // The ENV Panel
        protected envPanel rPanel;
        
        //MSNFrame: Constructor for environment Frame
        /**This is the constructor for the Java class envFrame and whenever you write 'new envFrame'
         * this function is called. This function is used to create a model of the Mobile Sensor Net Frame and some background color.
         * @param env Environment object
         * @param WallX X co-ordinate
         * @param WallY Y co-ordinate
         * @see MiveNix.Environment
         * @see MiveNix.Display#envFrame
         */
        public envFrame(Environment env, int WallX, int WallY) {
            dispose();
            setTitle("Mobile Sensor Network Simulation Environment");
            // The frame is 50 pixels taller than the drawing area, leaving room for the title bar
            // and borders above the WallY-high panel.
            setSize(WallX,WallY+50);
            setBackground(new Color(255, 255, 255));
            
            // Closing the window ends the whole JVM, which is the only way the endless repaint
            // loop stops.
            setDefaultCloseOperation(EXIT_ON_CLOSE);
            
            // Set the panel
            rPanel = new envPanel(env, WallX, WallY);
            Container contentPane = getContentPane();
            contentPane.add(rPanel);
        }
    } // end of class envFrame
    
    //
    //************************************************************************************************************************
    //
    
    class envPanel extends JPanel
    {
        
        ///////////////////////////////////////////////////
        // The sensor icon Image
        private Image sensorImage;
        
        ///////////////////////////////////////////////////
        // The target icon Image
        private Image targetImage;
        
        ///////////////////////////////////////////////////
        // The obstacle icon Image
        private Image obstacleImage;
        
        ///////////////////////////////////////////////////
        // The leader icon Image
        private Image leaderImage;
        
        ///////////////////////////////////////////////////
        // The member icon Image/
        private Image memImage;
        
        ///////////////////////////////////////////////////
        // The message icon Image/
        private Image msgImage;
        
        ///////////////////////////////////////////////////
        // The BS icon Image
        private Image bsImage;
        
        ///////////////////////////////////////////////////
        // The predator icon Image
        private Image predatorImage;
        
        ///////////////////////////////////////////////////
        // The simulation
        public Environment Env;
        
        ///////////////////////////////////////////////////
        // Index to the array elements
        int i;
        
        ///////////////////////////////////////////////////
        // Total number of targets
        int TargetsN;
        
        ///////////////////////////////////////////////////
        // Total number of sensors
        int SensorsN;
        
        ///////////////////////////////////////////////////
        // Total number of obstacles
        int ObstaclesN;
        
        ///////////////////////////////////////////////////
        // Size of the drawing area
        public int WallX;
        /**
         * WallY is the height used to flip simulation Y into screen Y.
         */
        public int WallY;
        
        //////////////////////////////////////////////////////
        // The panel for drawing
        /**This is the constructor for the Java class envPanel and whenever you write 'new envPanel' this function is called.
         * Used to call the Environment object and calls the GUI image for the components of the Network.
         * @param env Environment object
         * @param wx width of the drawing area
         * @param wy height of the drawing area
         * @see MiveNix.Environment
         * @see MiveNix.Display#envPanel
         */
        
        public envPanel(Environment env, int wx, int wy) {
            
            // Env is kept as a reference, so each paint shows the environment's current state.
            Env = env;
            
            // Size of the drawing area
            WallX = wx;
            WallY = wy;
            
            // Get the sensor image
            sensorImage = Toolkit.getDefaultToolkit().getImage("sensor.gif");
            
            // Get the leader image
            leaderImage = Toolkit.getDefaultToolkit().getImage("leader.gif");
            
            // Get the member image
            memImage = Toolkit.getDefaultToolkit().getImage("member.gif");
            
            // Get the target image
            targetImage = Toolkit.getDefaultToolkit().getImage("target.gif");
            
            // Get the obstacle image
            obstacleImage = Toolkit.getDefaultToolkit().getImage("obstacle.gif");
            
            // Get the message image
            msgImage = Toolkit.getDefaultToolkit().getImage("messenger.gif");
            
            //Get the BS image
            bsImage = Toolkit.getDefaultToolkit().getImage("bs.gif");
            
        }
        
        ////////////////////////////////////////////////////////////////////////////
        // The painting routine for icons of objects
        /**
         * Assigns the image for the icons for each component of the Network and its coordinates.
         * @param g2 object display
         * @param objectImage type of image
         * @param index index of the image
         * @param Width image width
         * @param Length image length
         * @param X  X co-ordinate of the image
         * @param Y Y co-ordinate of the image
         * @param Angle angle of the image
         */
        public void paintObject(Graphics2D g2, Image objectImage, int index, double Width, double Length, double X, double Y, double Angle) {
            //AffineTransform object to handle rotating
            AffineTransform at = new AffineTransform();
            at.rotate(Angle);
            
            //Create a second AffineTransform object to translate a shape’s
            //point of origin to the center.
            AffineTransform toCenterAt = new AffineTransform();
            
            //Flip Y axis
            toCenterAt.translate(X, WallY - Y);
            
            // The rotation is applied before the translation, so the icon spins about its own
            // centre rather than about the panel origin.
            toCenterAt.concatenate(at);
            
            // The transform is saved before it is modified so it can be restored after drawing.
            AffineTransform saveXform = g2.getTransform();
            
            //Now master the combined forward transform.
            g2.transform(toCenterAt);
            
            // The image is centred on the origin, so a 12-pixel icon spans -6 to 6. Passing the
            // panel as observer repaints it once a lazily loaded image arrives. A missing file
            // draws nothing.
            g2.drawImage(objectImage, (int)(-Width/2), (int)(-Length/2), (int)(Width), (int)(Length), this);
            // Labels are 1-based and sit Length/3 right of the centre, rotated along with the
            // icon.
            g2.drawString(Integer.toString(index + 1), (int)(Length/3), 0);
            // Restoring the saved transform keeps each object's translate and rotate from piling
            // onto the next one.
            g2.setTransform(saveXform);
            
        }
        
        //////////////////////////////////////////////////////////////////////////////
        // The painting routine for a line between two points
        public void paintLine(Graphics2D g2, double X, double Y, double TX, double TY) {
            //Create an AffineTransform object that generates
            //at.rotated shape when applied to a Graphics2D object.
            AffineTransform at = new AffineTransform();
            at.rotate(0);
            
            //Create a second AffineTransform object to translate a shape’s
            //point of origin to the center.
            AffineTransform toCenterAt = new AffineTransform();
            toCenterAt.translate(X, WallY - Y);
            toCenterAt.concatenate(at);
            AffineTransform saveXform = g2.getTransform();
            //Now master the combined forward transform.
            g2.transform(toCenterAt);
            
            // The y step is negated because the origin was placed with a flipped Y. For a line
            // from (10,20) to (40,60) the end is drawn 30 right and 40 up.
            g2.drawLine(0, 0, (int)(TX-X), -(int)(TY-Y));
            g2.setTransform(saveXform);
        }
        
        //////////////////////////////////////////////////////////////////////////////
        // The painting routine for an oval centered on a point
        public void paintOval(Graphics2D g2, double X, double Y, double W, double H) {
            //Create an AffineTransform object that generates design
            //rotated shape when applied to a Graphics2D object.
            AffineTransform at = new AffineTransform();
            at.rotate(0);
            
            //Create a second AffineTransform object to translate a shape’s
            //point of origin to the center.
            AffineTransform toCenterAt = new AffineTransform();
            toCenterAt.translate(X, WallY - Y);
            toCenterAt.concatenate(at);
            AffineTransform saveXform = g2.getTransform();
            //Now master the combined forward transform.
            g2.transform(toCenterAt);
            
            g2.drawOval((int)(-W/2), (int)(-H/2), (int)(W), (int)(H));
            g2.setTransform(saveXform);
        }
        
        ////////////////////////////////////////////////////////////////////////////
        // Paint the panel
        public void paintComponent(Graphics g) {
            // Swing hands paintComponent a Graphics2D, which the transform-based helpers need.
            Graphics2D g2 = (Graphics2D) g;
            
            // Every paint forces the panel to the origin and to the wall size, whatever the layout
            // manager chose.
            setLocation(0, 0);
            setSize(WallX, WallY);
            
            Dimension d = getSize();
            // The whole panel is cleared first so icons from the previous frame do not leave
            // trails.
            g.clearRect(0, 0, d.width, d.height);
            
            //////////////////////////////////////////////////////
            // Draw the sensors
            SensorsN = CommonsDef.SENSORS;
            
            ////////////////////////////////////////////////////
            // The normal sensor node
            for(i = 0; i < SensorsN; i++) {
                // The angle is negated because the Y flip reverses the sense of rotation, and PI
                // adds a half turn. A role outside 0..3 draws no icon, but its target line is
                // still drawn.
                if( Env.SensorObj[i].role == 0)
                    paintObject(g2, sensorImage, i, 12.0, 12.0,  Env.SensorObj[i].x, Env.SensorObj[i].y, -Env.SensorObj[i].angle + Math.PI);
                
                ////////////////////////////////////////////////////
                // The leader node
                else if( Env.SensorObj[i].role == CommonsDef.SENSOR_R_LEADER)
                    
                    paintObject(g2, leaderImage, i, 14.4, 14.4, Env.SensorObj[i].x, Env.SensorObj[i].y,-Env.SensorObj[i].angle + Math.PI);
                
                ////////////////////////////////////////////////////
                // The member node
                else if( Env.SensorObj[i].role == CommonsDef.SENSOR_R_MEMBER)
                    paintObject(g2, memImage, i, 14.4, 14.4,  Env.SensorObj[i].x, Env.SensorObj[i].y,-Env.SensorObj[i].angle + Math.PI);
                
                ////////////////////////////////////////////////////
                // The messenger node
                else if( Env.SensorObj[i].role == CommonsDef.SENSOR_R_MSGER)
                {
                    paintObject(g2, msgImage, i, 18.0, 18.0,  Env.SensorObj[i].x, Env.SensorObj[i].y,-Env.SensorObj[i].angle + Math.PI);
                }
                
                // A negative targetID means no target, so no line is drawn. Any other value must
                // be a valid index into TargetObj.
                if(Env.SensorObj[i].targetID >= 0)
                    paintLine(g2, (int)Env.SensorObj[i].x, (int)Env.SensorObj[i].y, (int)Env.TargetObj[Env.SensorObj[i].targetID].x, (int)Env.TargetObj[Env.SensorObj[i].targetID].y);
                
            }
            
            //////////////////////////////////////////////////////
            // Draw the targets
            TargetsN = CommonsDef.VISIBLE_TARGETS + Env.dTargetIndex;
            
            // TargetsN is 10 + dTargetIndex, so TargetObj must hold that many entries.
            for(i = 0; i < TargetsN; i++) {
                // Each target gets a 100-pixel-wide ring, which is a radius of 50 around its
                // centre.
                paintOval(g2, Env.TargetObj[i].x, Env.TargetObj[i].y, 100.0, 100.0);
                paintObject(g2, targetImage, i, 18.0, 18.0, Env.TargetObj[i].x, Env.TargetObj[i].y,0.0);
                
            }
            
            //////////////////////////////////////////////////////
            // Draw the obstacles
            ObstaclesN = CommonsDef.OBSTACLES;
            
            for(i = 0; i < ObstaclesN; i++)
                paintObject(g2, obstacleImage, i, 18.0, 18.0, Env.ObstacleObj[i].x, Env.ObstacleObj[i].y, 0.0);
            
            
            // i still holds the value the obstacle loop left, which is 0 while ObstaclesN is 0, so
            // BSObj[0] is drawn and labelled "1". Changing ObstaclesN changes which BSObj entry is
            // read.
            paintObject(g2,bsImage, i, 36.0, 36.0,  Env.BSObj[i].x, Env.BSObj[i].y, 0.0);
        }
        
        
    } // end envPanel
}
