package be.ac.teltetia.lfsab1509.drivingcoach.listeners;

/**
 * Notified with the index of the course picked in the list.
 */
public interface OnListActivityListener {

    /**
     * This method is called when one of the course is selected.
     * @param index : the index of the course selected.
     */
    void onItemSelectedListFragment(int index);
}
