/*
 * Lets the user lay out a course on a Google Map. It waits for a network location fix behind a
 * progress dialog, puts a start marker at that fix, and adds a waypoint marker for each map tap,
 * up to eight. The waypoint list and current position live in CourseCreateActivity; this fragment
 * draws markers and forwards taps and fixes to it. Once the activity has directions, the action
 * bar offers a reset that clears the map and waypoints and redraws the start marker. Location
 * updates start in onCreateView, stop in onStop, and cancelling the waiting dialog finishes the
 * activity.
 */
package be.ac.teltetia.lfsab1509.drivingcoach.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import be.ac.teltetia.lfsab1509.drivingcoach.R;
import be.ac.teltetia.lfsab1509.drivingcoach.activities.CourseCreateActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class CourseCreateMapFragment extends Fragment implements
		LocationListener, GoogleMap.OnMapClickListener, DialogInterface.OnClickListener {

	/**
	 * Zoom level used when the camera centres on a new location fix.
	 */
	private static final float ZOOM_CAMERA = 16;
	/**
	 * onMapClick refuses taps once the activity holds this many waypoints.
	 */
	private static final int MAX_WAYPOINTS = 8;

	private GoogleMap googleMap;
	/**
	 * Created on the first fix or by a reset, then moved on later fixes rather than recreated.
	 */
	private Marker markerStart;
	private View view;
	/**
	 * Waiting dialog shown until the first fix; set to null then, so later fixes skip hiding it.
	 */
	private ProgressDialog diag;

	private LocationManager locationManager;
	private CourseCreateActivity courseCreateActivity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The cast throws if the host is not a CourseCreateActivity; the rethrown exception
			// names the host.
			courseCreateActivity = (CourseCreateActivity) this.getActivity();
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnCourseCreateListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/*
		 * We notify android that this fragment has an action bar menu
		 */
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		view = inflater.inflate(R.layout.course_create_map_fragment, container,
				false);

		/*
		 * Getting the Google Map
		 */
		googleMap = ((SupportMapFragment) courseCreateActivity.getSupportFragmentManager()
				.findFragmentById(
						R.id.course_create_details_fragment_id_map)).getMap();
		
		/*
		 * Give the googleMap to the Activity
		 */
		courseCreateActivity.setGoogleMap(googleMap);

		// Needs googleMap already assigned, since it enables the my-location layer and registers
		// the click listener on it.
		initCurrentPosition();

		return view;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		inflater.inflate(R.menu.course_create_map_fragment_menu, menu);

		/*
		 * Once directions exist, swap the map action for the reset action
		 */
		if (!courseCreateActivity.isDirectionsNull()) {
			menu.findItem(R.id.action_map).setVisible(false);
			menu.findItem(R.id.action_reset_waypoints).setVisible(true);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		super.onOptionsItemSelected(item);

		switch (item.getItemId()) {

		case R.id.action_reset_waypoints:
			// Clears the map and the activity's waypoints, then invalidates the menu so
			// onCreateOptionsMenu runs again against the reset state.
			deleteWaypoints();
			// Rebuild the action bar after the map is reset
			courseCreateActivity.invalidateOptionsMenu();
			break;

		default:
			break;
		}

		// Returns true for every item, including those not handled here.
		return true;
	}

	@Override
	public void onStop() {
		super.onStop();
		// Stops the network updates registered in initCurrentPosition; they are only requested
		// again when onCreateView runs.
		locationManager.removeUpdates(this);
	}

	private void initCurrentPosition() {
		googleMap.setMyLocationEnabled(true);
		googleMap.setOnMapClickListener(this);
		
		locationManager = (LocationManager) courseCreateActivity.getSystemService(Context.LOCATION_SERVICE);

		// Asks the network provider for updates at least 60000 ms and 2 m apart, with this
		// fragment receiving them in onLocationChanged.
		locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60000, 2, this);
		
		diag = new ProgressDialog(courseCreateActivity);
		String waitingGPS = getString(R.string.waiting_for_gps);
		diag.setTitle(waitingGPS);
		diag.setMessage(waitingGPS);
		// The cancel button uses this fragment as its listener, so pressing it calls onClick,
		// which finishes the activity.
		diag.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.progress_bar_cancel), this);
		diag.show();
	}

	private Marker createMarker(LatLng latlng, int title_id) {
		MarkerOptions marker = new MarkerOptions();
		marker.position(latlng);
		// The title is the resource text followed by the activity's waypoint count at the time of
		// the call; onMapClick calls this after onAddWaypoints.
		marker.title(getResources().getString(title_id)
				+ courseCreateActivity.getWayPoints().size());

		return googleMap.addMarker(marker);
	}

	/**
	 * Reset the course creation. Removes every markers on the screen. Sets the
	 * google map marker for start position.
	 */
	private void deleteWaypoints() {
		// clear removes every marker, including the start marker, which is why it is re-added just
		// below.
		googleMap.clear();
		courseCreateActivity.onDeleteWaypoints();
		// The new start marker is placed at the position the activity last received from
		// onLocationChanged.
		markerStart = googleMap.addMarker(new MarkerOptions()
				.position(courseCreateActivity.getCurrentPosition()).title(
						"Start").snippet("And finish"));
	}

	@Override
	public void onMapClick(LatLng latLng) {
		// With 7 waypoints a tap adds the eighth; with 8 a tap only shows the toast and nothing is
		// added.
		if (courseCreateActivity.getWayPoints().size() < MAX_WAYPOINTS) {
			courseCreateActivity.onAddWaypoints(latLng);
			createMarker(latLng, R.string.waypoint_number);
		} else {
			Toast.makeText(courseCreateActivity, R.string.max_waypoints,
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		
		// Only the first fix dismisses the dialog; the field is nulled so later fixes skip this.
		if (diag != null){
			diag.dismiss();
			diag = null;
		}
		
		LatLng currentPosition = new LatLng(location.getLatitude(),
				location.getLongitude());
		
		/*
		 * Set start position
		 */
		courseCreateActivity.onSetCurrentPosition(currentPosition);

		// The first fix creates the start marker; later fixes move the existing one.
		if (markerStart == null) {
			markerStart = googleMap.addMarker(new MarkerOptions().position(
					currentPosition).title("Start").snippet("And finish"));
		} else {
			markerStart.setPosition(currentPosition);
		}

		markerStart.showInfoWindow();
		// Turns on all map gestures once a position is known.
		googleMap.getUiSettings().setAllGesturesEnabled(true);

		Toast.makeText(courseCreateActivity, "GPS signal received",
				Toast.LENGTH_SHORT).show();

		// We set the camera position
		CameraPosition cameraPosition = new CameraPosition.Builder()
				.target(currentPosition).zoom(ZOOM_CAMERA).build();

		// Animates the camera to the fix at ZOOM_CAMERA.
		googleMap.animateCamera(CameraUpdateFactory
				.newCameraPosition(cameraPosition));
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The negative button is the only one registered with this listener, so any call finishes
		// the course creation.
		courseCreateActivity.finish();
	}
}
