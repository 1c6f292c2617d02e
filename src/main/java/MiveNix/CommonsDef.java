/*
 * Shared constants: the configuration path, key prefixes, energy costs, counts, sensor status and
 * role codes, input and output names, and display sizes. getFullPath joins a directory and a file
 * name.
 */
package MiveNix;

public class CommonsDef {
	
	/**
	 * Relative path; ConfigFile.init joins it to CurDir with getFullPath.
	 */
	public static String ConfigFile = "config/manet.properties";
	/**
	 * Read once, when the class loads.
	 */
	public static String CurDir = System.getProperty("user.dir");
	
	public static final String ResourceLib = "ResourceLib";		

	/**
	 * Key prefixes: "S-" plus sensor ID 7 gives "S-7", and "T-" plus target ID 4 gives "T-4".
	 */
	public static final String SENSOR_GLOBAL = "S-";
	public static final String TARGET_GLOBAL = "T-";
	
	public static final double SENSOR_FULL_ENERGER = 100000.0;

	public static final double E_SENSOR_ROAMING = 1.0;
	
	public static final double E_SENSOR_MEM_UPLOAD_MSG = 0.5;
	public static final double E_SENSOR_HEAD_HANDLE_MSG = 0.5;
	
	public static final double E_SENSOR_HEAD_SELECT_MSGER = 0.1;
	public static final double E_SENSOR_MEM_HANDLE_MSG = 0.1;
	public static final double E_SENSOR__MSGER_MOVE = 100.0;
	public static final double E_SENSOR__MSGER_EXCHANGE_DATA = 0.5;
	
	
	public static final double SENSOR_NO_ENERGER = 10.0;
		
	public static final int MEM_DATA_MAX_COLLECT = 10;
	public static final int HEAD_DATA_MAX_COLLECT = 50;
	
	public static final double SENSOR_MOVING_SPEED = 20.0;
	
	public static final double SENSOR_INIT_X = 20.0;
	public static final double SENSOR_INIT_Y = 20.0;
	
	public static final double SENSOR_RADIUS = 50.0f;
	
	public static final int MAX_TARGETS = 25;
	public static final int VISIBLE_TARGETS = 10;
	public static final int DYNAMIC_TARGETS = 15;
	public static final int SENSORS = 100;

	/**
	 * Upper bound that ClusterAgent.doNeedMore checks against its join count.
	 */
	public static final int MAX_AGENT_NUM = 8;
	
	public static final int OBSTACLES = 0;
	public static final int BASESTATIONS = 1;

	public static final int SENSOR_S_ROAMING = 0;
	public static final int SENSOR_S_MOVING = 1;
	public static final int SENSOR_S_ACTIVE = 2;
	public static final int SENSOR_S_PROCESSING = 3;
	public static final int SENSOR_S_MESSAGING = 4;
	public static final int SENSOR_S_STANDBY = 5;
	
	public static final int SENSOR_S_POWEROFF = 6;
	public static final int SENSOR_S_RETURN = 7;
	
	/**
	 * Indexed by the SENSOR_S_ codes 0 to 7, e.g. SENSOR_STATUS[SENSOR_S_POWEROFF] is "power-off".
	 */
	public static final String[] SENSOR_STATUS = {"roaming", "moving", "active", "processing", "messaging", "stand-by", "power-off", "msg-return"};

	public static final int SENSOR_R_LEADER = 1;			
	public static final int SENSOR_R_MEMBER = 2;			
	public static final int SENSOR_R_MSGER = 3;			

	public static final int SENSOR_DEFAULT_CLUSTER_ID = -1;
	
	public static final int MSG_SENSOR_OUT_TIME = 1000;
	public static final int ASSIGN_MSG_SENSOR_MIN_WAIT = 10;
	public static final int ASSIGN_MSG_SENSOR_MAX_WAIT = 1000;
	/**
	 * Default position used by BaseStation's one-argument constructor.
	 */
	public static final int BASE_STATION_0_X = 15;
	public static final int BASE_STATION_0_Y = 15;
	
	public static final int SENSOR_DEFAULT_MAX_ENERGY = 0;
	public static final int MOVING_SENSOR_CHECKING_FREQUENCY = 2;

	public static final String SENSOR_IP_CLUSTER_KW	= "ClusterKnowledgeInput";
	public static final String SENSOR_IP_SENSOR_DATA	= "SensedDataInput";
	public static final String SENSOR_IP_COMMAND	= "CommandInput";
	public static final String SENSOR_OP_UP_DATA	= "UpDataOutput";
	public static final String SENSOR_OP_DOWN_DATA	= "DownDataOutpu";
	public static final String SENSOR_OP_CLUSTER_KW	= "ClusterKnowledgeOutput";
	public static final String SENSOR_OP_COMMAND	= "CommandOutput";

	public static final int SENSOR_S_DEFAULT = 0;
    
    public static final int WallX  = 800;
    public static final int WallY  = 640;
    public static final int DISPLAY_W_X = 0;
    public static final int DISPLAY_W_Y = 0;
    public static final  double timeStep = 1.0;
    public static final  double DisplayRatio = 1;
    public static final  double SensorDisplayRatio = 1;
    public static final  double TargetDisplayRatio = 1;
    public static final  double ObstacleDisplayRatio = 1;
    public static final  double ImageWidth = 18;
    public static final  double ImageHeight = 18;
        
        /**
         * Joins with one slash: ("/a/", "/b"), ("/a", "b"), ("/a/", "b") and ("/a", "/b") all give
         * "/a/b", and a null side returns the other side. The file counts as starting with a slash
         * only when its last slash is at position 0. For example, "config/manet.properties" has
         * its slash at 6, so with dir "/work" the result is "/work/config/manet.properties".
         */
        public static String getFullPath(String dir, String file) {
        	if(dir == null)
        		return file;
        	
        	if(file == null)
        		return dir;
        	
        	if(dir.lastIndexOf("/") == (dir.length()-1) && file.lastIndexOf("/") == 0)
        		return dir + file.substring(1);
        	else if(dir.lastIndexOf("/") != (dir.length()-1) && file.lastIndexOf("/") != 0)
        		return dir + "/" + file;
        	else
        		return dir + file;
                
    }
        

}
