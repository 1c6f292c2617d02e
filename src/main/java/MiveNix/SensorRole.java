/*
 * Closed set of four shared roles: the int constants index SENSOR_ROLES for each name, and the
 * private constructor means only R_MEM, R_HEAD, R_MSGER and R_SINK exist, so sensors compare roles
 * against these instances.
 */
package MiveNix;

public class SensorRole extends Role{
	public final static int SENSOR_R_MEM = 0;
	public final static int SENSOR_R_HEAD = 1;
	public final static int SENSOR_R_MSGER = 2;
	public final static int SENSOR_R_SINK = 3;
	
	final static String[] SENSOR_ROLES = {
		       "SENSOR",
		       "CLUSTERHEAD",
		       "MESSENGER",
		       "SINK"
		};
	public static SensorRole R_MEM = new SensorRole(SENSOR_ROLES[SENSOR_R_MEM]);
	public static SensorRole R_HEAD = new SensorRole(SENSOR_ROLES[SENSOR_R_HEAD]);
	public static SensorRole R_MSGER = new SensorRole(SENSOR_ROLES[SENSOR_R_MSGER]);
	public static SensorRole R_SINK = new SensorRole(SENSOR_ROLES[SENSOR_R_SINK]);
	
	private SensorRole (String role) {
		super(role);
	}
}
