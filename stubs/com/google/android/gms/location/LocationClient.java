/*
 * Stand-in for Google Play services' LocationClient (not served by any registry; the device is
 * not rebuilt): it hands the fixes of Android's GPS provider to the app's listener.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.GooglePlayServicesClient;

public class LocationClient {

	private final LocationManager locationManager;
	private final GooglePlayServicesClient.ConnectionCallbacks connectionCallbacks;
	private android.location.LocationListener deviceListener;

	/**
	 * The failure listener is dropped, unlike Play services, which reports failed connections to
	 * it.
	 */
	public LocationClient(Context context,
			GooglePlayServicesClient.ConnectionCallbacks connectionCallbacks,
			GooglePlayServicesClient.OnConnectionFailedListener onConnectionFailedListener) {
		this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		this.connectionCallbacks = connectionCallbacks;
	}

	public void connect() {
		// Connects at once, whereas Play services connects asynchronously.
		connectionCallbacks.onConnected(null);
	}

	public void disconnect() {
		if (deviceListener != null) {
			locationManager.removeUpdates(deviceListener);
			deviceListener = null;
		}
	}

	public void requestLocationUpdates(LocationRequest request, final LocationListener listener) {
		deviceListener = new android.location.LocationListener() {

			@Override
			public void onLocationChanged(Location location) {
				listener.onLocationChanged(location);
			}
		};
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
				request.getInterval(), 0, deviceListener);
	}
}
