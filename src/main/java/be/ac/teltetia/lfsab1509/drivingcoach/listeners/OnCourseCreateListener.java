/*
 * Callback for building a course on a map, with calls for adding and removing waypoints, passing
 * computed directions, a title, a text comment or a rating, and setting the current position.
 */
package be.ac.teltetia.lfsab1509.drivingcoach.listeners;

import com.google.android.gms.maps.model.LatLng;
import com.tyczj.mapnavigator.Directions;

public interface OnCourseCreateListener {

    public void onAddWaypoints(LatLng waypoints);

    public void onDeleteWaypoints();

    public void onCourseCreateWithDirections(Directions directions);

    public void onCourseCreateWithTitle(String title);

    public void onCourseCreateWithTextComment(String comment);

    public void onCourseCreateWithRatingComment(float rating);

    public void onSetCurrentPosition(LatLng latLng);

}
