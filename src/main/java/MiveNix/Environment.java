/*
 * Keeps a DEVS atomic model of a flat world, 800 by 640 units, with fixed-size arrays of sensors,
 * targets, obstacles and base stations. initialize() fills these arrays, spreads the visible
 * targets apart, opens a Display panel and enters phase "active". deltint() keeps that phase every
 * timeStep and counts ticks, and out() sends an empty message. Callers steer a sensor through
 * moveSensor and the roaming, ferrying and returning helpers, which set its heading and speed and
 * then call updatePosAngle. Queries return distances, relative vectors, ray lengths to the walls
 * and IDs of targets within a sensor's radius, using scratch fields shared between calls.
 */
package MiveNix;

import syleNia.modeling.message;

import java.util.Random;

import simView.ViewableAtomic;

public class Environment extends ViewableAtomic{
	
	
	Display rgui;//Display panel
	/**
	 * Serves both as the hold time passed to holdIn and as the time step that scales each movement
	 * in updatePosAngle.
	 */
	double timeStep=1;//States update period
	/**
	 * Loop counter held as a field; the no-argument updatePosAngle uses it to walk every sensor.
	 */
	int i;
	/**
	 * Index of the target now being placed; isIntersetWithTarget checks only slots below it, so
	 * unfilled slots are never read.
	 */
	int initedI;
	Random ran;
	//Global variable
	 public int WallX = 800;      //field's length by X
	 public int WallY = 640;           //field's length by Y
	
	/**
	 * Slot index equals the sensor id; every query takes a sensor by this index.
	 */
	SensorObject_Struct[] SensorObj=new SensorObject_Struct[CommonsDef.SENSORS];
	//Initiial Sub Sensor objects in main Sensor objects
	//Object Structure of Sensors
	class SensorObject_Struct
	{
		int id;
		int role=0;//0: in no cluster, else CommonsDef.SENSOR_R_LEADER, SENSOR_R_MEMBER or SENSOR_R_MSGER
		int targetID=-1;
		double x,y;              // start-position of object
		/**
		 * Used both as the sensing range in the neighbour queries and as the body size that sets
		 * the IR mount offset in getIRSensorData.
		 */
		double radius;			// sensorRadiu
		double angle;            // initial sensorObj angle
		double strength;       //energy: joules; power:w;
		/**
		 * Every movement and query method checks for state 6 and treats that sensor as frozen or
		 * absent.
		 */
		int state;               // initial the state of the sensorObject
		//0.uninitialized 1.source 2.forwarder 3.receiver
		//4.disabled 5.sent/pass 6.dead 7.waitForResponse
		double timer;
		Moving_Struct MovingPara;
		
		public SensorObject_Struct(
				int pID,
				double pX,
				double pY,
				double pRadius,
				double pStrength,
				int pState,
				double pTimer,
				Moving_Struct mvp
                )
		{
			id=pID;
			x=pX;
			y=pY;
			radius=pRadius;
			strength=pStrength;
			state=pState;
			timer=pTimer;
			MovingPara=mvp;
			angle=Math.random()%(360-pID)+pID;
		}
	}
	
	//Moving paramter
	class Moving_Struct
	{
		/**
		 * Types 1 and 2 move forward and backward along angle, while 3 and 4 only turn it; any
		 * other value, such as the 0 given to every fifth sensor, leaves the sensor still.
		 */
		int movingType;//1.NorthWest 2.NorthEast 3.leftCircle
		//4:rightCircle
		double speed=0;
		double noiseFactor=0;
		public Moving_Struct(int mt,double s){
			movingType=mt;
			speed=s;
		}
	}
	/**
	 * Slots 0 to VISIBLE_TARGETS-1 are filled by initialize; addDynamicTarget fills further slots
	 * by index.
	 */
	TargetObject_Struct[] TargetObj=new TargetObject_Struct[CommonsDef.MAX_TARGETS];
	//Initiial Sub Target objects in main Target objects
	//Object Structure of Target
	class TargetObject_Struct
	{
		int id;
		double x, y; //position
		double radius; //shape's size
		int shapeT;    //shape's type
		//1.rectangle
		//2.circle
		
		
		public TargetObject_Struct(int pID,double pX,double pY,double pR)
		{
			id=pID;
			// Pulls a centre lying on or outside an edge back inside by its radius: with pR 50, pX
			// -3 becomes 50 and pX 820 becomes 750. Values strictly inside are kept.
			x=pX<=0?pR:(pX>=800?800-pR:pX);
			y=pY<=0?pR:(pY>=640?640-pR:pY);
			radius=pR;
		}
		
	}
	
	
	ObstacleObject_Struct[] ObstacleObj=new ObstacleObject_Struct[CommonsDef.OBSTACLES];
	//Initiial Sub Target objects in main Obstacle objects
	//Object Structure of Obstacle
	class ObstacleObject_Struct
	{
		int id;
		double x, y; //position
		double radius; //shape's size
		int shapeT;    //shape's type
		//1.rectangle
		//2.circle
		
		
		public ObstacleObject_Struct(int pID,double pX,double pY,double pR)
		{
			id=pID;
			x=pX;
			y=pY;
			radius=pR;
		}	
	}
	
	BaseStationObject_Struct[] BSObj=new BaseStationObject_Struct[CommonsDef.BASESTATIONS];
	//Object Structure of Base Station
	class BaseStationObject_Struct
	{
		int id;
		double x, y; //position
		double radius; //shape's size
		int shapeT;    //shape's type
		//1.rectangle
		//2.circle
		
		
		public BaseStationObject_Struct(int pID,double pX,double pY,double pR)
		{
			id=pID;
			x=pX;
			y=pY;
			radius=pR;
		}
		
	}
	
	public Environment(String nm) {
		this(nm,false);
	}
	/**
	 * The Random created here feeds only target placement in initialize.
	 */
	public Environment(String nm, boolean central) {
		super(nm);
		ran=new Random();
	}
	/** default con. */
	public Environment() {
		this("Environment");
	}
	
	@Override
	public void initialize() {
		 // Every sensor starts at the same point with full energy and state 0. Sensor i gets
		 // movement type i%5 and speed 20+i/5 with integer division, so sensor 7 has type 2 and
		 // speed 21.
		 for (int i=0;i<CommonsDef.SENSORS;i++)
		 {
			SensorObj[i]=new SensorObject_Struct(
							i,
							CommonsDef.SENSOR_INIT_X,
							CommonsDef.SENSOR_INIT_Y,
							CommonsDef.SENSOR_RADIUS,
							CommonsDef.SENSOR_FULL_ENERGER,
							0,
							0.0,
							new Moving_Struct(i%5,20+i/5));
						
		} 
		
		for (int i=0;i<CommonsDef.VISIBLE_TARGETS;i++)
		{
			// Since i+10*i+100*i is 111*i, the factor is 999 for target 0 and 111*i otherwise. For
			// target 0 the extra *i makes the product 0, so target 0 lands at (65,65). Values
			// below 50 become 65+10*i and values above 750 become 750.
			double x=ran.nextInt()*(i==0?999:i+10*i+100*i)*i%800;
			x=x<50?65+10*i:(x>750?750:x);
			
			double y=ran.nextInt()*(i==0?999:i+10*i+100*i)*i%640;
			y=y<50?65+10*i:(y>590?590:y);
			
			// Marks how many targets exist so far, so the overlap test compares only against
			// targets 0 to i-1.
			initedI=i;
			// Redraws until the centre is more than four radii (200 units at radius 50) from every
			// target placed so far, or a million draws have failed; then the last draw stands.
			int draws = 0;
			while (isIntersetWithTarget(x, y) && draws++ < 1000000){
				x=ran.nextInt()*(i==0?999:i+10*i+100*i)*i%800;
				x=x<50?65+10*i:(x>750?750:x);
				
				y=ran.nextInt()*(i==0?999:i+10*i+100*i)*i%640;
				y=y<50?65+10*i:(y>590?590:y);
			}

			// Each target gets id 0; other methods identify a target by its slot index, not by
			// this id.
			TargetObj[i]=new TargetObject_Struct(
							0,
							x,
							y,
							50);
		}

		for (int i=0;i<CommonsDef.OBSTACLES;i++)
		{
			// Obstacles are uniform over the field, clamped five units in from each edge, which
			// matches their radius of 5.
			double x=Math.random()*800%800;
			x=x<5?5:(x>795?795:x);
			
			double y=Math.random()*640%640;
			y=y<5?5:(y>635?635:y);

			ObstacleObj[i]=new ObstacleObject_Struct(
							0,
							x,
							y,
							5);
		}

		// Each base station sits at the BASE_STATION_0 coordinates with radius 10.
		for (int i=0; i<CommonsDef.BASESTATIONS;i++)
		{

			BSObj[i]=new BaseStationObject_Struct(
							0,
							CommonsDef.BASE_STATION_0_X,
							CommonsDef.BASE_STATION_0_Y,
							10);
		}			
		// The display starts only after all arrays are filled; the first internal transition then
		// follows timeStep later.
		startDisplay();
		holdIn("active",timeStep);
	}
	
	public void startDisplay(){
		rgui=new Display(this,WallX,WallY);
		rgui.start();
	}
	
	int count=0;
	/**
	 * Counts calls to addDynamicTarget; updatePosAngle widens its target scan to 10+dTargetIndex
	 * slots, so those slots must all be filled.
	 */
	int dTargetIndex=0;
	
	@Override
	public void deltint() {
		// update every seconds
	    if(phaseIs("active") ){
	        // As long as the phase stays "active", an internal event is scheduled every timeStep
	        // with no end.
	        holdIn("active",timeStep);
	       }
	    	
	    count++;

	}
	@Override
	public message out() {
		message m=new message();
		return m;
	}					
	
	public void doRoaming(int sensorID)
	{
		// tmp is a real number in [0,16), not rounded, so the heading can be any angle in [0,2π).
		// For example, tmp 4 gives π/2.
		double tmp = Math.random()*(sensorID==0?1:sensorID)%16;
		double angle = (tmp)*2*Math.PI/16;
		double speed = CommonsDef.SENSOR_MOVING_SPEED;
		// moveSensor sets movement type 1, so the sensor steps forward along the new heading on
		// this same call.
		moveSensor(sensorID,speed, angle);
	}
	
	
	public void doFerrying(int sensorID)
	{
		// Heading toward the base station at (15,15); from (115,115) that is π/4-π.
		double angle = Math.atan2(CommonsDef.BASE_STATION_0_Y-SensorObj[sensorID].y, CommonsDef.BASE_STATION_0_X-SensorObj[sensorID].x);
		double speed = CommonsDef.SENSOR_MOVING_SPEED;
		moveSensor(sensorID,speed, angle);
	}
	
	public void doReturning(int sensorID, double desX, double desY)
	{
		// atan2 keeps the quadrant, so a destination on the left gives a heading to the left.
		double angle = Math.atan2(desY-SensorObj[sensorID].y, desX-SensorObj[sensorID].x);
		double speed = CommonsDef.SENSOR_MOVING_SPEED;
		moveSensor(sensorID,speed, angle);
	}
	
	//random move in one of 8 directions
	public void changePos(int sensorID){
		double newX = 0.0;
		double newY = 0.0;
		double x=SensorObj[sensorID].x;
		double y=SensorObj[sensorID].y;
		// Gives 1 to 8 for any draw above zero; each case moves the sensor 20 units with no wall
		// clamp.
		int direction = (int)Math.ceil(Math.random()*8);
		switch (direction){
			case 1: newX=x; newY=y+20; break; //north
			case 2: newX=x+20; newY=y+20; break; //northeast
			case 3: newX=x+20; newY=y; break; //east
			case 4: newX=x+20; newY=y-20; break; //southheast
			case 5: newX=x; newY=y-20; break; //south
			case 6: newX=x-20; newY=y-20; break; //southwest
			case 7: newX=x-20; newY=y; break; //west
			case 8: newX=x-20; newY=y+20; break; //northwest

		}
		SensorObj[sensorID].x=newX;
		SensorObj[sensorID].y=newY;
	}

	public int[] redoDirection(int dir, double x, double y){
		int newDir =0;
		double newX = 0.0;
		double newY = 0.0;
		double speed=20.0;
		// Maps a direction to its opposite in the 1–8 compass numbering: 1 (north) becomes 5
		// (south), and 6 becomes 2.
		if(dir<5){
			newDir = dir+4;
		}else{
			newDir = dir-4;
		}

		switch (newDir){
			case 1: newX=x; newY=y+1*speed;  break; //north
			case 2: newX=x+1*speed; newY=y+1*speed;  break; //northeast
			case 3: newX=x+1*speed; newY=y; break; //east
			case 4: newX=x+1*speed; newY=y-1*speed; break; //southheast
			case 5: newX=x; newY=y-1*speed; break; //south
			case 6: newX=x-1*speed; newY=y-1*speed; break; //southwest
			case 7: newX=x-1*speed; newY=y; break; //west
			case 8: newX=x-1*speed; newY=y+1*speed; break; //northwest
		}
		int[] array = new int[0];
		return array;
	}

	public void moveToRightLoc(int TID, int HID, int nextChild, int ID)
	{
    		       // Any negative id or a nextChild of zero or less leaves every sensor where it
    		       // is.
    		       if( TID < 0 || HID < 0|| nextChild <= 0 || ID < 0)
				   
				   return;
				   
				   
	
				   double tx = TargetObj[TID].x;
				   double ty = TargetObj[TID].y;
				   
				   double hx = SensorObj[HID].x;
				   double hy = SensorObj[HID].y;
				   
				   // Child slots are spaced π/4 apart around the target, so nextChild 2 gives π/2.
				   double angle = Math.PI/4*nextChild;
				   
				   // atan of the slope lies in (-π/2, π/2), so the hx >= tx branch below mirrors
				   // the offset through the target for sensors on the left. When tx equals hx the
				   // quotient is infinite and atan gives ±π/2.
				   double angle1 = Math.atan( (ty-hy ) / ( tx-hx ) );
				   
				    // The placement radius is the smaller of the target radius and the head
				    // sensor's radius.
				    double r = TargetObj[TID].radius>=SensorObj[HID].radius?SensorObj[HID].radius:TargetObj[TID].radius;
					
					double x1 = r*Math.cos(angle);
					double y1 = r*Math.sin(angle);
					
					if( hx >= tx)
					{
					// Rotates the offset (x1,y1) by angle1 about the target. With the head due
					// right of the target (angle1 0) and nextChild 2, the sensor goes to (tx,
					// ty+r).
					SensorObj[ID].x = tx + x1*Math.cos(angle1) - y1*Math.sin(angle1);
					SensorObj[ID].y = ty + x1*Math.sin(angle1) + y1*Math.cos(angle1);
					}
					else
					{
					SensorObj[ID].x = tx - (x1*Math.cos(angle1) - y1*Math.sin(angle1));
					SensorObj[ID].y = ty - (x1*Math.sin(angle1) + y1*Math.cos(angle1));
					}
					
	 }
	
	public void addDynamicTarget(int index)
	{
		int i = index;
		
		// Splits the field into five columns 160 wide and rows 320 high. Index 7 draws x in
		// [320,480) and y in [320,640), and the clamp then caps y at 590.
		double x = Math.random()*800%160+(i%Math.floor(5)==0?0:i%Math.floor(5)*160);
		x=x<50?50+10*i:(x>750?750:x);
		
		double y = Math.random()*640%320+Math.floor(i/5)*320;
		y=y<50?50+10*i:(y>590?590:y);

		TargetObj[i]=new TargetObject_Struct(
						0,
						x,
						y,
						50);
		// Extends the scan in updatePosAngle by one slot per call, whatever index was filled.
		dTargetIndex++;
	}
	
	
	public void updatePosAngle(){
		for ( i=0 ; i < CommonsDef.SENSORS ; i++)
		{		
			updatePosAngle(i);
		}	
	}
	
	private boolean isInTargetArea(int index,int tID)
	{
		double tx = TargetObj[tID].x;
		double ty = TargetObj[tID].y;
		double tr = TargetObj[tID].radius;
		
		// The boundary counts as inside, since the test is d <= tr.
		double d = Math.sqrt((SensorObj[index].x-tx)*(SensorObj[index].x-tx)+(SensorObj[index].y-ty)*(SensorObj[index].y-ty));

	    if( d <= tr)
				return true;
		return false;

	}
	
	double mType;
	/**
	 * msp holds the speed read at the start of updatePosAngle, so a speed doubled inside that call
	 * takes effect only on the next call.
	 */
	double msp;
	/**
	 * nf is only ever set to 0 in this class, so each (1-nf) factor equals 1.
	 */
	double nf;
	
	
	public void updatePosAngle(int objID){
		int i = objID;
        mType=SensorObj[i].MovingPara.movingType;//movingType
		msp=SensorObj[i].MovingPara.speed;//speed
		// Dead sensors neither move nor change their movement parameters.
		if(SensorObj[i].state == 6)    
			return; 
		// Messengers travel straight along their heading, with no target check, no border flip and
		// no clamp.
		if(SensorObj[i].role == CommonsDef.SENSOR_R_MSGER)
		{
				   SensorObj[i].x=SensorObj[i].x+msp*timeStep*Math.cos(SensorObj[i].angle)*(1-nf);  
				   SensorObj[i].y=SensorObj[i].y+msp*timeStep*Math.sin(SensorObj[i].angle)*(1-nf);
				   return;
		}		
		
		// Each target that contains the sensor sets its direction and doubles its stored speed. A
		// sensor of speed 20 inside one target stores 40, and inside two it stores 80.
		for(int j = 0 ; j < 10+dTargetIndex; j++)
		{
			if( isInTargetArea( i, j) )
			{
				if(SensorObj[i].x > TargetObj[j].x)
			    {
				    SensorObj[i].MovingPara.movingType = 1;
			        SensorObj[i].MovingPara.speed = 2*SensorObj[i].MovingPara.speed;
			    }
				else
			    {
					
			    	SensorObj[i].MovingPara.movingType =2;
			    	SensorObj[i].MovingPara.speed = 2*SensorObj[i].MovingPara.speed;
			    }
			}
		}
		nf=0;
		// Within 20 units of any edge, types 1 and 2 swap, which reverses motion along the
		// heading; other types are kept.
		if(((SensorObj[i].x<20)) || ((SensorObj[i].x>=780)) ||
		   ((SensorObj[i].y<20)) || ((SensorObj[i].y>=620)))
		{
				 SensorObj[i].MovingPara.movingType = SensorObj[i].MovingPara.movingType==1?2:(SensorObj[i].MovingPara.movingType==2?1:SensorObj[i].MovingPara.movingType);
		}
		 
		switch (SensorObj[i].MovingPara.movingType){
			
        case 1: //NorthWest
     	   // With msp 20, timeStep 1 and angle 0, x goes from 100 to 120.
     	   SensorObj[i].x=SensorObj[i].x+msp*timeStep*Math.cos(SensorObj[i].angle)*(1-nf);
     	   SensorObj[i].y=SensorObj[i].y+msp*timeStep*Math.sin(SensorObj[i].angle)*(1-nf);
     	   // x below 20 gets 20 added, so 15 becomes 35, while x at or past 780 is pinned to 780;
     	   // y is treated the same way against 20 and 620.
     	   SensorObj[i].x=SensorObj[i].x<20?(SensorObj[i].x+20):((SensorObj[i].x>=780)?780:SensorObj[i].x);
     	   SensorObj[i].y=SensorObj[i].y<20?(SensorObj[i].y+20):((SensorObj[i].y>=620)?620:SensorObj[i].y);
            break;
        case 2:   //NorthEast
     	   // Type 2 moves by the same step as type 1 but in the opposite direction.
     	   SensorObj[i].x=SensorObj[i].x-msp*timeStep*Math.cos(SensorObj[i].angle)*(1-nf);
     	   SensorObj[i].y=SensorObj[i].y-msp*timeStep*Math.sin(SensorObj[i].angle)*(1-nf);
           SensorObj[i].x=SensorObj[i].x<20?(SensorObj[i].x+20):((SensorObj[i].x>=780)?780:SensorObj[i].x);
     	   SensorObj[i].y=SensorObj[i].y<20?(SensorObj[i].y+20):((SensorObj[i].y>=620)?620:SensorObj[i].y);
            break;
        case 3://left Rotation
     	   // Rotation types change only the heading, by msp*timeStep radians per call.
     	   SensorObj[i].angle=SensorObj[i].angle-msp*timeStep*(1-nf);
            break;
        case 4:   //right Rotation
     	   SensorObj[i].angle=SensorObj[i].angle+msp*timeStep*(1-nf);
 
               
		}
	    
	}
	
	public void moveSensor(int pID,double speed,double pangle){
		// A dead sensor keeps its parameters; the updatePosAngle call below then returns at once.
		if(SensorObj[pID].state != 6)
		{
			SensorObj[pID].MovingPara.movingType=1;//movingType
			SensorObj[pID].MovingPara.speed=speed;//speed
			SensorObj[pID].angle=pangle;
		}

		updatePosAngle(pID);
	}
	
	public void StopMoving(int index){
		// With speed 0, types 1 and 2 move only by the edge clamps, and the in-target doubling
		// leaves 0 at 0.
		SensorObj[index].MovingPara.speed=0;
		updatePosAngle(index);
	}
	
	public double getSensorAngle(int pID)
	{
		return SensorObj[pID].angle;
	}
	
	public double getSensorTargetDist(int sID,int tID){
		if(SensorObj[sID].state == 6)    
			return Double.POSITIVE_INFINITY;
		
		return 
				  Math.sqrt(
				  (SensorObj[sID].x-TargetObj[tID].x)*(SensorObj[sID].x-TargetObj[tID].x)
				  +
				  (SensorObj[sID].y-TargetObj[tID].y)*(SensorObj[sID].y-TargetObj[tID].y)
				  );
		
	}
	
	public double getSensorObstacleDist(int sID,int oID){
		if(SensorObj[sID].state == 6)    
			return Double.POSITIVE_INFINITY;
		
		return 
				  Math.sqrt(
				  (SensorObj[sID].x-ObstacleObj[oID].x)*(SensorObj[sID].x-ObstacleObj[oID].x)
				  +
				  (SensorObj[sID].y-ObstacleObj[oID].y)*(SensorObj[sID].y-ObstacleObj[oID].y)
				  );
	}
	
	public Vect getSensorTargetPos(int sID,int tID){
		if(SensorObj[sID].state == 6)    
			return null;
		
		// Points from the sensor to the target centre.
		return new Vect(
				       TargetObj[tID].x-SensorObj[sID].x  
				        ,
				       TargetObj[tID].y-SensorObj[sID].y  
				      );
		
	}
	
	public Vect getSensorObstaclePos(int sID,int oID){
		if(SensorObj[sID].state == 6)    
			return null;
		
		return new Vect(
				       ObstacleObj[oID].x-SensorObj[sID].x  
				        ,
				       ObstacleObj[oID].y-SensorObj[sID].y  
				      );
		
	}
	
	
	
	/**
	 * Overwritten on every getIRSensorData call, so these hold only the most recent reading.
	 */
	double Sx;//Sensor's x
	double Sy;//Sensor's y
	double Sa;//Sensor's angle
	double Sdistance;//Sensor's detect distance
	
	double tempR;//Temporary radius
	double tempA;//Temporary angle
	
	public double getIRSensorData(int index,int dx,int dy)
	{
	  	  
	   //getSensorWorldPosition Begin
	   if( dx == 0 && dy == 0 )
	    {   
	   	Sa=SensorObj[index].angle;
	   	Sx=SensorObj[index].x;
	   	Sy=SensorObj[index].y;
	     }
	   else
	     {
	   		// dx and dy are offsets in half-radius units: tempR is sqrt(dx²+dy²)*radius/2, and for
	   		// a positive radius tempA is atan2(dy,dx). With dx 1, dy 0 and radius 10, the mount
	   		// sits 5 units ahead on the heading and the ray points along it.
	   		tempR = Math.sqrt(dx*dx*SensorObj[index].radius*SensorObj[index].radius/4 + dy*dy*SensorObj[index].radius*SensorObj[index].radius/4 );
	   	    tempA = Math.atan2( (dy*SensorObj[index].radius) ,(dx*SensorObj[index].radius) );
	   	   Sa=SensorObj[index].angle + tempA;
	   	   Sx=SensorObj[index].x+tempR*Math.cos(Sa);
	   	   Sy=SensorObj[index].y+tempR*Math.sin(Sa);
	     }
		//getSensorWorldPosition end

	   Sdistance = checkDistance(index,Sx,Sy,Sa);
	   return Sdistance;
	}
	
	public double checkDistance(int index,double Fx,double Fy,double Fa){//*求向量和模型边界的交点
		              //index是SensorObj的编号，
					  //fx和fy是起点
					  //Fa是角度, Fdistance是返回线的长度。
		
		double Fdistance=Double.POSITIVE_INFINITY;
		
		double temp;
		
		// Writes the ray's line as a1*x + b1*y + c1 = 0, which passes through (Fx,Fy) with
		// direction (cos Fa, sin Fa).
		double a1=Math.sin(Fa); //normal of the ray's straight line
		double b1=-1*Math.cos(Fa);
		double c1=Fy*Math.cos(Fa)-Fx*Math.sin(Fa);

		// Tests the wall x=0 for y from 0 to WallY, then y=WallY, x=WallX and y=0. The minimum
		// wins, and the result stays infinite if every wall is missed.
		temp=calcuDist(
			           a1,b1,c1,
					   1.0,0.0,0.0,
					   0.0,0.0,
					   0.0,WallY,
					   Fx,Fy,Fa); 		            
	       //distance from the start point to where the ray meets this wall
		if(temp< Fdistance) 
		      Fdistance=temp;
		
		temp=calcuDist(
		           a1,b1,c1,
				   0.0,1.0,-1*WallY,
				   0.0,WallX,
				   WallY,WallY,
				   Fx,Fy,Fa); 
		if(temp< Fdistance) 
		       Fdistance=temp;

		temp=calcuDist(
		           a1,b1,c1,
				   1.0,0.0,-1*WallX,
				   WallX,WallX,
				   0.0,WallY,
				   Fx,Fy,Fa); 
		if(temp< Fdistance) 
		       Fdistance=temp;
		
		temp=calcuDist(
		           a1,b1,c1,
				   0.0,1.0,0.0,
				   0.0,WallX,
				   0.0,0.0,
				   Fx,Fy,Fa); 
		if(temp< Fdistance) 
		       Fdistance=temp;
		return Fdistance;
	}

	public double calcuDist(
            double a1,double b1,double c1,
            double a2,double b2,double c2,
            double XBs,double XBl,
            double YBs,double YBl,
            double Sx,double Sy,double Sa
			)
	{
		// Only an exactly zero determinant counts as parallel. A nearly parallel ray gives a
		// distant intersection, which the bounds check then rejects.
		if((a1*b2-a2*b1)==0) return Double.POSITIVE_INFINITY; /* two lines are parallel */
		            // Cramer's rule. For a ray from (100,100) at angle 0 against x=WallX (a2 1, c2
		            // -800), the determinant is 1, the intersection is (800,100) and D is 700.
		            double intectX=(b1*c2-c1*b2)/(a1*b2-a2*b1);
				    double intectY=(c1*a2-a1*c2)/(a1*b2-a2*b1);
				    //both lines intersect
				    double D=Math.sqrt((intectX-Sx)*(intectX-Sx)+(intectY-Sy)*(intectY-Sy));
				   
				    // Rejects an intersection lying behind the start in either axis.
				    if((((intectX-Sx)*Math.cos(Sa)<0)) || (((intectY-Sy)*Math.sin(Sa)<0)))
				    	return Double.POSITIVE_INFINITY;
				    // Bounds are compared after rounding to the nearest integer, inclusive at both
				    // ends.
				    if(((int)(intectX+0.5)>=(int)(XBs) )&&
				       ((int)(intectX+0.5)<=(int)(XBl) )&&
				       ((int)(intectY+0.5)>=(int)(YBs) )&&
				       ((int)(intectY+0.5)<=(int)(YBl) )
				      )
				        return D;
				    else return Double.POSITIVE_INFINITY;
	}
	
	public int[] getNeighborTargetIDs(int index)
	{
		double d;
		int count=0;
		int[] ids=new int[10];
		 
		 // Lists in ascending order each of targets 0–9 within the sensor's radius, inclusive. A
		 // -1 follows the last match unless all ten match.
		 for(int i=0;i<10;++i){
		     d=getSensorTargetDist(index,i);
		     if(d<=SensorObj[index].radius){
		       ids[count++]=i;
		     }
		 }

		 if(count<10)ids[count]=-1;
		 return ids;
	}
	
	/**
	 * Shared by getNearerClusterIDs, so each call overwrites the array a caller got earlier; slots
	 * after the -1 keep old values.
	 */
	int[] ids=new int[10];
	
	public int[] getNearerClusterIDs(int index , int iTID)
	{
		double d;
		int count=0;
		 
		 for(int i=0;i<10;++i){
		   // Skipping iTID allows at most nine matches, so the -1 marker is always written.
		   if(i==iTID)continue;
		     d=getSensorTargetDist(index,i);
		     if(d<=SensorObj[index].radius){
		       ids[count++]=i;
		     }
		 }

		 if(count<10)ids[count]=-1;
		 
		 return ids;
	}
	
	public int[] getActiveNeighborSensors(int index){
		double d;
		int count=0;
		int[] ids=new int[10];
		 
		  
		 for(int i=0;i<10;++i){
		     // Measures distances to targets 0–9, like getNeighborTargetIDs. With exactly nine
		     // matches, no -1 is written and the tenth slot keeps 0.
		     d=getSensorTargetDist(index,i);
		     if(d<=SensorObj[index].radius){
		       ids[count++]=i;
		     }
		 }

		 if(count<9)ids[count]=-1;
		 return ids;
	}

	public int getNearestBaseStation(SensorObject_Struct sensor){
		double d;
		 for(int i=0;i<CommonsDef.BASESTATIONS;++i){
			  d=Math.sqrt((sensor.x-BSObj[i].x)*(sensor.x-BSObj[i].x)+(sensor.y-BSObj[i].y)*(sensor.y-BSObj[i].y));
		      // Returns the first base station in index order within the sensor's radius, not the
		      // closest, or -1 if there is none.
		      if(d<=sensor.radius){
		        return i;	
		 }
		 }
		 return -1;
	}
	
	public boolean isIntersetWithTarget(double x,double y)
	{
		for(int i=0;i<initedI;i++)
		{
			// Squared distances are compared to avoid a square root; touching at exactly four
			// radii counts as overlap.
			if( (TargetObj[i].x-x)*(TargetObj[i].x-x) + (TargetObj[i].y-y)*(TargetObj[i].y-y)
			 <=4*4*TargetObj[i].radius*TargetObj[i].radius)
				return true;
		}
		return false;
	}

}
