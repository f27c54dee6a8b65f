package be.ac.teltetia.lfsab1509.drivingcoach.listeners;

/**
 * Receives the EditText text when the device back key is pressed while it has focus.
 */
public interface EditTextImeBackListener {
    /**
     * This interface is used to take some action when the back button of device is pressed
     * when focus is on EditText.
     * @param text : the text of the EditText.
     */
    void onImeBack(String text);
}
