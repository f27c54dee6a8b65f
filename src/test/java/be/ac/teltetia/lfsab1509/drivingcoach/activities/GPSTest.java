/*
 * Robolectric test of driving a course: it goes from the courses list through the details screen's
 * drive action to GPSActivity, then sends one simulated GPS fix. The test waits on the main looper
 * until the map's cursor marker moves, then checks that the waiting dialog is gone, the cursor
 * sits on the fix and the step list shows the course's instruction.
 */
package be.ac.teltetia.lfsab1509.drivingcoach.activities;

import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import be.ac.teltetia.lfsab1509.drivingcoach.R;
import be.ac.teltetia.lfsab1509.drivingcoach.TestCourses;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GPSTest {

	@Test
	public void driveMovesTheCursorToEachFixAndListsTheSteps() throws Exception {
		TestCourses.useDirectionsServer();
		TestCourses.saved("Loop", "2026-05-01 10:00:00");
		CoursesMasterActivity master = Robolectric.setupActivity(CoursesMasterActivity.class);
		ListView courses = (ListView) master.findViewById(android.R.id.list);
		courses.performItemClick(courses.getAdapter().getView(0, null, courses), 0, 0);
		CourseDetailsActivity details = Robolectric.buildActivity(CourseDetailsActivity.class,
				shadowOf(master).getNextStartedActivity()).setup().get();
		shadowOf(details).clickMenuItem(R.id.action_drive);
		GPSActivity gps = Robolectric.buildActivity(GPSActivity.class,
				shadowOf(details).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		// Captured before the fix, so the same waiting dialog can be checked as dismissed
		// afterwards.
		Dialog waiting = ShadowDialog.getLatestDialog();
		final Marker cursor = ((SupportMapFragment) gps.getSupportFragmentManager().findFragmentById(R.id.gps_map))
				.getMap().getMarkers().get(0);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(50.661);
		fix.setLongitude(4.611);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) gps.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		// Polled because the update arrives on the main looper; the condition treats latitude 0 as
		// a cursor that has not moved yet.
		TestCourses.waitFor(() -> cursor.getPosition().latitude != 0);

		assertEquals(50.661, cursor.getPosition().latitude, 1e-9);
		assertEquals(4.611, cursor.getPosition().longitude, 1e-9);
		assertFalse(waiting.isShowing());

		ListView steps = (ListView) gps.findViewById(android.R.id.list);
		// One step, from the course's single instruction, with its HTML bold tags dropped from the
		// shown text.
		assertEquals(1, steps.getAdapter().getCount());
		View row = steps.getAdapter().getView(0, null, steps);
		assertEquals("1.4 km", ((TextView) row.findViewById(R.id.gps_instruction_view_id_distance)).getText().toString());
		assertEquals("Turn left", ((TextView) row.findViewById(R.id.gps_instruction_view_id_instruction)).getText().toString());
		assertEquals("2 min", ((TextView) row.findViewById(R.id.gps_instruction_view_id_duration)).getText().toString());
	}
}
