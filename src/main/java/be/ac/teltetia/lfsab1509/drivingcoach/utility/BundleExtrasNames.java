/*
 * String key constants shared between code that writes and code that reads the same extra.
 */
package be.ac.teltetia.lfsab1509.drivingcoach.utility;

public interface BundleExtrasNames {
	public static final String SELECTED_COURSE = "SELECTED_COURSE";
	public static final String SELECTED_ITEM_POSITION = "SELECTED_ITEM_POSITION";
	
	public static final String TITLE_ACTION_BAR = "TITLE_ACTION_BAR";
	/**
	 * The key's value differs from the constant's name, so use the constant.
	 */
	public static final String ID_COURSE_RECEIVED_NFC = "ID_COURSE_NFC";
	
	public static final String PREVIOUS_ACTIVITY_TO_DISPLAY_INSTANTLY = "PREVIOUS_ACTiVITY";
}
