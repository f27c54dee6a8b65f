/*
 * Passes each fix unchanged to every registered listener, with no road lookup or bearing computed.
 */
package be.ac.teltetia.lfsab1509.drivingcoach.utility;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.location.LocationListener;

public class GPSRawLocationUtility extends GPSLocationUtility {

	public GPSRawLocationUtility(Context cxt) {
		super(cxt);
	}

	@Override
	public void onLocationChanged(Location location) {
		// Listeners are called in the order they were added.
		for(LocationListener listener : listeners) {
			listener.onLocationChanged(location);
		}
	}

}
