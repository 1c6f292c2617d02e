package ai.sim.crayfish.common;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Resource lookup: a control's label, image, tip and accelerator are found under its key base
 * plus one of the suffixes.
 */
public class CommonDefine {
	public static final String LabelSuffix = "Label";
	public static final String ImageSuffix = "Image";
	public static final String TipSuffix = "Tooltip";
	public static final String AccelSuffix = "Accelerator";

	private static final ResourceBundle resources = ResourceBundle.getBundle("ai.sim.crayfish.common.crayfish");

	/**
	 * The resource under key, or null when it is absent.
	 */
	public static String getResourceString(String key) {
		try {
			return resources.getString(key);
		} catch (MissingResourceException e) {
			return null;
		}
	}
}
