package be.ac.teltetia.lfsab1509.drivingcoach.fragments;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import be.ac.teltetia.lfsab1509.drivingcoach.R;
import be.ac.teltetia.lfsab1509.drivingcoach.activities.GPSActivity;
import be.ac.teltetia.lfsab1509.drivingcoach.model.CourseModel;
import be.ac.teltetia.lfsab1509.drivingcoach.utility.GPSLocationUtility;

import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

/**
 * Class that represents the map that displays the vehicle's position (the cursor) & the track
 * It is used by the GPSActivity.java
 */
public class GPSMapFragment extends Fragment implements LocationListener, DialogInterface.OnClickListener {

    /**
     * Zoom and tilt give a close, tilted view that follows the driver at every location update.
     */
    private static final float ZOOM = 17f;
    private static final float TILT = 52f;

    private static final int CURSOR_WIDTH_DIVISOR = 18;
    private static final int CURSOR_HEIGHT_DIVISOR = 20;

    private GoogleMap googleMap;
    private Marker cursor;
    private GPSLocationUtility locationSolver;

    protected View view;

    private ProgressDialog diag = null;

    /**
     * method that creates a new instance of this fragment
     */
    public static GPSMapFragment createInstanceFragment() {
        return new GPSMapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        this.view = inflater.inflate(R.layout.gps_map_fragment, container, false);

        // The map is taken from the activity's fragment manager, so the activity layout must
        // contain a SupportMapFragment with id gps_map.
        SupportMapFragment mapFrag = (SupportMapFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.gps_map);

        googleMap = mapFrag.getMap();

        // Gestures are turned off because the camera is driven only by location updates, and user
        // panning would be overwritten on the next fix.
        googleMap.getUiSettings().setAllGesturesEnabled(false);

        //Create a new cursor and standardize his size
        BitmapDrawable d = (BitmapDrawable) getResources().getDrawable(R.drawable.nav_arrow);
        Bitmap b = d.getBitmap();
        // The arrow bitmap is reduced by integer division, for example 360x400 gives 20x20. A
        // source smaller than 18 or 20 pixels gives a zero size, and createScaledBitmap throws on
        // that.
        Bitmap cursorBitmap = Bitmap.createScaledBitmap(b, b.getWidth() / CURSOR_WIDTH_DIVISOR, b.getHeight() / CURSOR_HEIGHT_DIVISOR, false);

        // The cursor starts at 0,0 and only moves once the first location arrives.
        cursor = googleMap.addMarker(new MarkerOptions().draggable(false).flat(false).position(new LatLng(0, 0)).icon(BitmapDescriptorFactory.fromBitmap(cursorBitmap)));

        //Get the activity's gpsLocationUtility and subscribe to location change events
        locationSolver = ((GPSActivity) this.getActivity()).getLocationSolver();
        // The listener is registered here, and nothing in this class removes it.
        locationSolver.addLocationListener(this);

        googleMap.addPolyline(new PolylineOptions()
                .addAll(((CourseModel) this.getActivity().getIntent().getExtras().getParcelable("SELECTED_COURSE")).getPath())
                .color(Color.BLUE)
                .width(5)
        );

        //Show an advice that let the user know we're waiting for the gps
        diag = new ProgressDialog(getActivity());
        diag.setTitle("STOP");
        diag.setMessage(getString(R.string.waiting_for_gps));
        diag.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.progress_bar_cancel), this);
        // The dialog stays open until the first location fix; its cancel button finishes the
        // activity through onClick.
        diag.show();

        return this.view;
    }

    /**
     * Executed each time a location change event is triggered
     * Hides the waiting screen if it is displayed, set the new location of the cursor and pans the camera
     */
    @Override
    public void onLocationChanged(Location location) {
        // diag is set to null after the first fix, so the dismiss happens only once.
        if (diag != null) {
            diag.dismiss();
            diag = null;
        }

        LatLng current = new LatLng(location.getLatitude(), location.getLongitude());
        googleMap.animateCamera(
                CameraUpdateFactory.newCameraPosition(
                        CameraPosition.builder()
                                .target(current)
                                .bearing(location.getBearing())
                                .zoom(ZOOM)
                                .tilt(TILT)
                                .build()
                )
        );
        cursor.setPosition(current);

    }

    /**
     * Executed when the "Cancel" button of the waiting screen is pressed
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.getActivity().finish();
    }
}
