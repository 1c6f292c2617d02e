/*
 * Stand-in for the outside util library, which no registry serves: only the member the
 * project calls, written from its callers.
 */
package util;

public class Util {

	/**
	 * Puts the calling thread, the one named, to sleep for ms milliseconds; an interrupt ends
	 * the sleep early.
	 */
	public static void sleep(Thread thread, long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
		}
	}
}
