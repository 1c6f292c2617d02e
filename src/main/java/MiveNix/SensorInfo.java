/*
 * Plain holder for one integer id, with no behaviour.
 */
package MiveNix;

public class SensorInfo {
	int id;
}
