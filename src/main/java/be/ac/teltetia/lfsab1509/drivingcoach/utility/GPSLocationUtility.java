package be.ac.teltetia.lfsab1509.drivingcoach.utility;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.location.LocationClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;

import java.util.ArrayList;

/**
 * Base for location sources: connects to Play Services, asks for updates every 500 ms at high
 * accuracy, and subclasses forward fixes to listeners.
 */
public abstract class GPSLocationUtility implements LocationListener,
		GooglePlayServicesClient.ConnectionCallbacks,
		GooglePlayServicesClient.OnConnectionFailedListener {

	// The location client.
    private LocationClient mLocationClient;
    // The location request.
    private LocationRequest mLocationRequest;
    
    // La liste des auditeurs de position.
    protected ArrayList<LocationListener> listeners = new ArrayList<LocationListener>();
    
    public GPSLocationUtility(Context cxt) {
    	mLocationClient = new LocationClient(cxt, this, this);

        // Create the LocationRequest object
        mLocationRequest = LocationRequest.create();
        // Use high accuracy
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Set the update interval to 500 milliseconds
        mLocationRequest.setInterval(500);
        // Set the fastest update interval to 500 milliseconds
        mLocationRequest.setFastestInterval(500);
	}
    
    /**
     * Listeners are never removed, and adding the same one twice notifies it twice.
     */
    public void addLocationListener(LocationListener listener) {
    	listeners.add(listener);
    }
    
	@Override
	public void onConnectionFailed(ConnectionResult result) {
		// TODO Handle that
	}
	
	/**
	 * Updates start only after onConnected, not when this returns.
	 */
	public void connect() {
		mLocationClient.connect();
	}
	
	public void disconnect() {
		mLocationClient.disconnect();
	}

	/**
	 * Registers this object itself, so every fix reaches the subclass's onLocationChanged.
	 */
	@Override
	public void onConnected(Bundle bundle) {
		mLocationClient.requestLocationUpdates(
                mLocationRequest,
                this);
	}

	@Override
	public void onDisconnected() {
		// TODO Handle that
	}
}
