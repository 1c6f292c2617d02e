/*
 * Loads the properties file at the working directory plus CommonsDef.ConfigFile once, on the first
 * lookup, and answers two boolean flags from it.
 */
package MiveNix;

public class ConfigFile {
	private static boolean init = false;

	static java.util.Properties props = new java.util.Properties();

	protected ConfigFile() {
	}

	/**
	 * init becomes true only after a successful load, so after a failed open each later lookup
	 * tries again.
	 */
	public static void init() {
		if (init)
			return;
		try (java.io.FileInputStream input = new java.io.FileInputStream(CommonsDef.getFullPath(CommonsDef.CurDir, CommonsDef.ConfigFile))) {
			if (input != null) {
				props.load(input);
				init = true;
			}
		} catch (java.io.IOException e) {
			e.printStackTrace();
			System.out.println("[ MiveNix.module.properties file ] file doesnot exist.");
		}
	}

	private static String getProperty(String str) {
		init();
		String value = props.getProperty(str);
		if (value != null)
			value = value.trim();
		return value;
	}

	private static String isStraightAlg = "isStraightAlg";

	public static boolean isStraightAlg() {
		// The value is trimmed and compared ignoring case: "TRUE " counts as true, and a missing
		// key as false.
		String value = getProperty(isStraightAlg);
		return value != null && value.equalsIgnoreCase("true");
	}

	private static String isBoth = "isBoth";

	public static boolean isBoth() {
		String value = getProperty(isBoth);
		return value != null && value.equalsIgnoreCase("true");
	}

}
