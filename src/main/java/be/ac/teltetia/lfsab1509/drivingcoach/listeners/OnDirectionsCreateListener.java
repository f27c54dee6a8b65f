package be.ac.teltetia.lfsab1509.drivingcoach.listeners;

/**
 * Notified with the duration and distance whenever the displayed directions change.
 */
public interface OnDirectionsCreateListener {

    /**
     * This method is called when the directions displayed are different.
     * In this case, its informations are passed.
     * @param duration : the duration of this part of itinerary.
     * @param distance : the distance of this part of itinerary.
     */
    public void onDirectionsChanged(String duration, double distance);
}
