package be.ac.teltetia.lfsab1509.drivingcoach.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import be.ac.teltetia.lfsab1509.drivingcoach.R;
import be.ac.teltetia.lfsab1509.drivingcoach.activities.CheckpointCreateActivity;
import be.ac.teltetia.lfsab1509.drivingcoach.activities.CoursesActivity;
import be.ac.teltetia.lfsab1509.drivingcoach.model.CheckpointModel;
import be.ac.teltetia.lfsab1509.drivingcoach.model.CourseModel;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Map Fragment displaying the path and the checkpoints of a course.
 */
public class CourseDetailsMapFragment extends Fragment implements GoogleMap.OnMapClickListener, GoogleMap.OnMarkerClickListener {

    /**
     * Request code sent with the edit intent; onActivityResult handles only results carrying this
     * code and passes others to the superclass.
     */
    private static final int SET_INPUT_REQUEST = 941;
    private static final float ZOOM_CAMERA = 16.0f;

    protected View view;    //The view that is to be returned in onCreateView
    protected List<Marker> checkpointMarkers = new ArrayList<Marker>(); //contains a list with all checkpoint markers from the current course

    private CoursesActivity coursesActivity;    //contains a reference to the activity
    private GoogleMap googleMap;    //contains a reference to the googlemap that is used in courseDetailsMapFragment

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast ties this fragment to CoursesActivity: attaching it to any other activity
        // throws ClassCastException.
        this.coursesActivity = (CoursesActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        this.view = inflater.inflate(R.layout.course_checkpoints_fragment, container, false);
        // The map is looked up in the activity's fragment manager, not this fragment's child
        // manager, so the activity layout must hold a SupportMapFragment with id
        // id_checkpoints_map before this runs.
        this.googleMap = ((SupportMapFragment) this.coursesActivity.getSupportFragmentManager()
                .findFragmentById(R.id.id_checkpoints_map)).getMap();

        //Setup the googlemap
        this.setUpGoogleMap();
        //Set the map data by getting the course model from the parent activity
        this.setMapData(coursesActivity.getCourse());

        return this.view;
    }

    /**
     * setUp the googlemap
     */
    private void setUpGoogleMap(){
        this.googleMap.setMyLocationEnabled(false);

        // Setting onMapClickListener
        this.googleMap.setOnMapClickListener(this);

        //setting OnMarkerListener
        this.googleMap.setOnMarkerClickListener(this);
    }

    /**
     * Create a new checkpoint
     */
    @Override
    public void onMapClick(LatLng latLng) {
        // Every click on the map adds a marker and opens the editor right away; the marker is only
        // kept if the editor returns RESULT_OK.
        Marker checkpoint = createMarker(latLng, "Entrez un brève description de ce checkpoint");
        this.checkpointMarkers.add(checkpoint);
        displayInput(checkpoint);
    }

    /**
     * show the infoBox
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        //Show the marker's infoBox
        marker.showInfoWindow();
        // Returning true consumes the click, so the map's default handling of the marker click
        // does not run; only the info window is shown.
        return true;
    }

    /**
     * Start a new intent to edit the title/snippet of this checkpoint.
     */
    private void displayInput(Marker marker){
        Intent intent = new Intent(this.coursesActivity, CheckpointCreateActivity.class);
        // The marker id is the key that lets onActivityResult find this marker again, so
        // CheckpointCreateActivity must return it unchanged under MARKER_ID.
        intent.putExtra(CheckpointCreateActivity.MARKER_ID, marker.getId());
        intent.putExtra("checkpoint_title", marker.getTitle());
        intent.putExtra("checkpoint_text", marker.getSnippet());
        intent.putExtra("checkpoint_latitude", marker.getPosition().latitude);
        intent.putExtra("checkpoint_longitude", marker.getPosition().longitude);
        startActivityForResult(intent, SET_INPUT_REQUEST);
    }

    /**
     * receive the result of the intent to edit the title/snippet of this checkpoint.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // See which child activity is calling us back.
        if (requestCode == SET_INPUT_REQUEST) {

            // Both branches read the marker id from data, so a null Intent here would throw a
            // NullPointerException.
            if (resultCode == Activity.RESULT_OK) {         //Result ok => return the marker with the new title & snippet.
                //get back current marker from the intent.
                Marker checkpoint = getCheckpointByID(data.getStringExtra(CheckpointCreateActivity.MARKER_ID));

                // getCheckpointByID returns null when no marker in checkpointMarkers has the
                // returned id, as after a re-creation of the activity rebuilt the map; the marker
                // is then made again where the user tapped.
                if (checkpoint == null) {
                    checkpoint = createMarker(new LatLng(data.getDoubleExtra("checkpoint_latitude", 0),
                            data.getDoubleExtra("checkpoint_longitude", 0)), null);
                }
                checkpoint.setTitle(data.getStringExtra("checkpoint_title"));
                checkpoint.setSnippet(data.getStringExtra("checkpoint_text"));
                checkpoint.showInfoWindow();

                //save the checkpoint
                coursesActivity.saveCheckpoint(checkpoint);
            }

            // On cancel the marker added in onMapClick is taken off the map and out of
            // checkpointMarkers, so no placeholder checkpoint is left behind; after a re-creation
            // it is already gone.
            if (resultCode == Activity.RESULT_CANCELED) {   //result cancelled => remove this checkpoint from the list of checkpoints.
                //get back current marker from the intent.
                Marker checkpoint = getCheckpointByID(data.getStringExtra(CheckpointCreateActivity.MARKER_ID));
                if (checkpoint != null) {
                    removeCheckpoint(checkpoint);
                }
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Create a new marker with the given snippet and location.
     */
    private Marker createMarker(LatLng loc, String text) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(loc);
        // Markers can be dragged, but no drag listener is set here, so a moved position is not
        // saved by this class.
        markerOptions.draggable(true);
        markerOptions.title("checkpoint");
        markerOptions.snippet(text);

        return this.googleMap.addMarker(markerOptions);
    }

    /**
     * Assign the mapData.
     * Clean the map and readd the data to it.
     */
    public void setMapData(CourseModel course){
        // clear() removes every marker and polyline from the map, so checkpointMarkers is emptied
        // as well to keep it from holding markers that are no longer shown.
        this.googleMap.clear();
        // Listeners are set again after clear() so that map and marker clicks still reach this
        // fragment.
        this.setUpGoogleMap();
        this.checkpointMarkers.clear();

        for(CheckpointModel checkpoint : course.getCheckpoints()){
            // Markers loaded from the course are not added to checkpointMarkers, so
            // getCheckpointByID can only find checkpoints created during this session.
            createMarker(checkpoint.getPosition(), checkpoint.getText()).showInfoWindow();
        }

        //mark the start of the course and center the camera on it.
        LatLng startPosition = course.getPath().get(0);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(startPosition);
        markerOptions.title(this.getResources().getString(R.string.start_and_finish));
        this.googleMap.addMarker(markerOptions).showInfoWindow();

        this.googleMap.addPolyline(new PolylineOptions()
                .addAll(course.getPath())
                .color(Color.BLUE)
                .width(3)
        );

        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(startPosition)
                .zoom(ZOOM_CAMERA)                   // Sets the zoom
                .build();
        this.googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    /**
     * Remove the given marker/checkpoint from the map and from the list of checkpoints.
     */
    private boolean removeCheckpoint(Marker checkpoint){
        // The marker is removed from the map before it is dropped from the list; the list removal
        // uses equals on Marker and returns false if the marker was not in the list.
        checkpoint.remove();
        checkpoint.hideInfoWindow();

        return this.checkpointMarkers.remove(checkpoint);
    }

    /**
     * Get the checkpoint of this specified id from the list of checkpoints
     * @return the checkpoint or null if nothing found
     */
    private Marker getCheckpointByID(String id){

        for (Marker checkpoint : this.checkpointMarkers){
            // The id comparison ignores case; the first matching marker in list order is returned.
            if(checkpoint.getId().equalsIgnoreCase(id)){
                return checkpoint;
            }
        }
        return null;
    }
}
