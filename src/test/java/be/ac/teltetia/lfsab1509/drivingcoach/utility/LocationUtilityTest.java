/*
 * Tests three location utilities that take fixes in onLocationChanged and pass them on to a
 * registered LocationListener. The raw one forwards at once. The snapping ones ask a directions
 * server and may forward later, so the tests poll with TestCourses.waitFor. One test checks the
 * fallback when that server cannot be reached, and another reads the CartoDB query built from a
 * path.
 */
package be.ac.teltetia.lfsab1509.drivingcoach.utility;

import android.location.Location;

import be.ac.teltetia.lfsab1509.drivingcoach.TestCourses;

import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class LocationUtilityTest {

	private final List<Location> received = new ArrayList<Location>();
	private final LocationListener listener = new LocationListener() {

		@Override
		public void onLocationChanged(Location location) {
			received.add(location);
		}
	};

	private static Location fix(double latitude, double longitude) {
		// Only latitude and longitude are set, so the bearing stays 0 unless a utility sets it.
		Location location = new Location("gps");
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		return location;
	}

	@Test
	public void rawUtilityForwardsEachFixAtOnce() {
		GPSRawLocationUtility raw = new GPSRawLocationUtility(RuntimeEnvironment.getApplication());
		raw.addLocationListener(listener);
		Location location = fix(50.0, 4.0);
		raw.onLocationChanged(location);
		// assertSame with no wait shows that the very same object is passed on synchronously.
		assertSame(location, received.get(0));
	}

	@Test
	public void snappingUtilitySetsTheBearingFromItsPreviousFix() throws Exception {
		TestCourses.useDirectionsServer();
		GPSGoogleLocationUtility snapping = new GPSGoogleLocationUtility(RuntimeEnvironment.getApplication());
		snapping.addLocationListener(listener);

		snapping.onLocationChanged(fix(50.0, 4.0));
		TestCourses.waitFor(() -> received.size() == 1);
		// This fix is sent only after the first has been forwarded, so the utility has a previous
		// fix to take a bearing from.
		snapping.onLocationChanged(fix(50.01, 4.01));
		TestCourses.waitFor(() -> received.size() == 2);

		float[] results = new float[2];
		Location.distanceBetween(50.0, 4.0, 50.01, 4.01, results);
		// results[1] is the initial bearing, in degrees, from the first fix to the second.
		assertEquals(results[1], received.get(1).getBearing(), 1e-3);
	}

	@Test
	public void failedSnappingRequestForwardsTheRawFix() throws Exception {
		// Port 1 on loopback has no server expected on it, so the snapping request fails.
		System.setProperty(Utils.DIRECTIONS_URL_SETTING, "http://127.0.0.1:1/none");
		try {
			GPSCartoDBLocationUtility snapping = new GPSCartoDBLocationUtility(
					RuntimeEnvironment.getApplication(), Arrays.asList(new LatLng(50, 4)));
			snapping.addLocationListener(listener);
			snapping.onLocationChanged(fix(50.0, 4.0));
			snapping.onLocationChanged(fix(50.01, 4.01));
			TestCourses.waitFor(() -> received.size() == 2);
			assertEquals(50.01, received.get(1).getLatitude(), 0);
			// A bearing of 0 and the raw latitude show the fix went on unchanged.
			assertEquals(0, received.get(1).getBearing(), 0);
		} finally {
			TestCourses.useDirectionsServer();
		}
	}

	@Test
	public void cartoDbQueryJoinsEachPointToThePreviousOne() throws Exception {
		GPSCartoDBLocationUtility utility = new GPSCartoDBLocationUtility(RuntimeEnvironment.getApplication(),
				Arrays.asList(new LatLng(1, 2), new LatLng(3, 4), new LatLng(5, 6)));
		Field queryPath = GPSCartoDBLocationUtility.class.getDeclaredField("queryPath");
		queryPath.setAccessible(true);
		// Points are written longitude first. For (1,2), (3,4) and (5,6), the first segment joins
		// (2.0 1.0) to itself, then each point joins the one before it, giving three segments for
		// three points.
		assertEquals("MULTILINESTRING ((2.0 1.0, 2.0 1.0), (2.0 1.0, 4.0 3.0), (4.0 3.0, 6.0 5.0))",
				queryPath.get(utility));
	}
}
