/*
 * Robolectric tests for creating a course. The creation screen is opened from the courses screen's
 * new-course action, given a simulated network location, and fed map taps as waypoints. Routing
 * goes to the directions server set up by TestCourses.useDirectionsServer; its answer reaches the
 * activity on the main looper, so tests poll with TestCourses.waitFor before reading the route.
 * Results are checked on the map, the distance and duration views, the toasts, and the courses
 * saved through Ucc.
 */
package be.ac.teltetia.lfsab1509.drivingcoach.activities;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import be.ac.teltetia.lfsab1509.drivingcoach.R;
import be.ac.teltetia.lfsab1509.drivingcoach.TestCourses;
import be.ac.teltetia.lfsab1509.drivingcoach.model.CourseModel;
import be.ac.teltetia.lfsab1509.drivingcoach.persistence.Ucc;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CourseCreateTest {

	/**
	 * Reads the same store the activities write, so saves can be checked directly.
	 */
	private final Ucc persister = new Ucc(RuntimeEnvironment.getApplication());

	/**
	 * Opens the creation from the courses screen's action and gives it a network fix.
	 */
	private static CourseCreateActivity openWithFix() {
		// An existing course stops CoursesMasterActivity from finishing straight into creation, as
		// CoursesTest checks for an empty store, and makes the new course index 1 in the store.
		TestCourses.saved("Existing", "2026-05-01 10:00:00");
		CoursesMasterActivity master = Robolectric.setupActivity(CoursesMasterActivity.class);
		// The action records the Intent for the creation screen with whatever extras the courses
		// screen adds.
		shadowOf(master).clickMenuItem(R.id.action_new_course);
		Intent intent = shadowOf(master).getNextStartedActivity();
		CourseCreateActivity create = Robolectric.buildActivity(CourseCreateActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		giveFix(create);
		((ViewPager) create.findViewById(R.id.pager)).setCurrentItem(1);
		return create;
	}

	/**
	 * Feeds one network-provider location with the current time through the shadow
	 * LocationManager, then idles the main looper so the activity's listeners have handled it
	 * before the caller reads positions.
	 */
	private static void giveFix(CourseCreateActivity create) {
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(50.668);
		fix.setLongitude(4.612);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) create.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Tests call the listeners of this map directly instead of touching a map view.
	 */
	private static GoogleMap map(CourseCreateActivity create) {
		return ((SupportMapFragment) create.getSupportFragmentManager()
				.findFragmentById(R.id.course_create_details_fragment_id_map)).getMap();
	}

	@Test
	public void courseIsCreatedThroughTheDirectionsService() throws Exception {
		TestCourses.useDirectionsServer();
		final CourseCreateActivity create = openWithFix();
		GoogleMap map = map(create);
		// Before any tap, the only marker is the start, placed at the fix.
		assertEquals("Start", map.getMarkers().get(0).getTitle());
		assertEquals(50.668, create.getCurrentPosition().latitude, 0);

		// Two taps add two waypoints; action_map then asks for directions, whose answer arrives
		// later.
		map.getOnMapClickListener().onMapClick(new LatLng(50.678, 4.612));
		map.getOnMapClickListener().onMapClick(new LatLng(50.678, 4.632));
		shadowOf(create).clickMenuItem(R.id.action_map);
		TestCourses.waitFor(() -> !create.isDirectionsNull());
		assertTrue(shadowOf(create).getOptionsMenu().findItem(R.id.action_reset_waypoints).isVisible());
		// Four points: the start, both waypoints and the return to the start, as the saved path at
		// indices 2 and 3 confirms below.
		assertEquals(4, map.getPolylines().get(0).getPoints().size());
		assertEquals("4.32 km", ((TextView) create.findViewById(R.id.distance_duration_view_id_text_distance_course)).getText().toString());
		assertEquals("00:05:10", ((TextView) create.findViewById(R.id.distance_duration_view_id_text_duration_course)).getText().toString());

		EditText title = (EditText) create.findViewById(R.id.course_create_informations_fragment_id_edit_titre);
		title.setText("Campus loop");
		// The title is committed with an Enter key-up and the comment with a Back key-up sent
		// before the input method, the events these fields answer to.
		title.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		EditText comment = (EditText) create.findViewById(R.id.new_comment_edit_text);
		comment.setText("Short and calm");
		comment.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		((RatingBar) create.findViewById(R.id.rating_bar_comment)).setRating(4);
		shadowOf(create).clickMenuItem(R.id.action_accept);

		assertTrue(create.isFinishing());
		// Index 1, because the course saved in openWithFix is index 0.
		CourseModel saved = persister.getAllCourses().get(1);
		assertEquals("Campus loop", saved.getTitle());
		assertEquals("4.32", saved.getDistance());
		assertEquals("00:05:10", saved.getDuration());
		List<LatLng> path = saved.getPath();
		assertEquals(4, path.size());
		assertEquals(4.632, path.get(2).longitude, 0);
		assertEquals(50.668, path.get(3).latitude, 0);
		// Three instructions, one per leg of the loop; the first leg ends at the first waypoint.
		assertEquals(3, saved.getInstructions().size());
		assertEquals(50.678, saved.getInstructions().get(0).getEndPosition().latitude, 0);
		assertEquals("Short and calm", saved.getComments().get(0).getComment());
		assertEquals(4, saved.getRating(), 0);
		assertTrue(saved.getCheckpoints().isEmpty());

		// Accepting also records an Intent back to the courses screen, whose list shows the new
		// course in row 1.
		CoursesMasterActivity master = Robolectric.buildActivity(CoursesMasterActivity.class,
				shadowOf(create).getNextStartedActivity()).setup().get();
		ListView list = (ListView) master.findViewById(android.R.id.list);
		assertEquals("Campus loop", ((CourseModel) list.getAdapter().getItem(1)).getTitle());
	}

	@Test
	public void directionsReachTheInformationsPageAfterRotation() throws Exception {
		TestCourses.useDirectionsServer();
		// Started without an Intent and recreated before any fix, so the route has to reach the
		// new instance's informations page.
		ActivityController<CourseCreateActivity> controller = Robolectric.buildActivity(CourseCreateActivity.class).setup();
		controller.recreate();
		final CourseCreateActivity create = controller.get();
		giveFix(create);

		map(create).getOnMapClickListener().onMapClick(new LatLng(50.678, 4.612));
		shadowOf(create).clickMenuItem(R.id.action_map);
		TestCourses.waitFor(() -> !create.isDirectionsNull());
		assertEquals("00:02:40", ((TextView) create.findViewById(R.id.distance_duration_view_id_text_duration_course)).getText().toString());
	}

	@Test
	public void saveWithoutTitleAndNinthWaypointAreRefused() {
		CourseCreateActivity create = openWithFix();
		// Asking for directions with no waypoint is refused with a toast.
		shadowOf(create).clickMenuItem(R.id.action_map);
		assertEquals("Tap the map to add a waypoint first", ShadowToast.getTextOfLatestToast());

		GoogleMap map = map(create);
		// Nine taps, but the ninth is refused with a toast, leaving eight waypoints.
		for (int i = 0; i < 9; i++) {
			map.getOnMapClickListener().onMapClick(new LatLng(50.6 + i / 100.0, 4.6));
		}
		assertEquals(8, create.getWayPoints().size());
		assertEquals("No more than 8 waypoints", ShadowToast.getTextOfLatestToast());

		// Without a title, accept keeps the screen open and saves nothing, so the store still
		// holds only the course from openWithFix.
		shadowOf(create).clickMenuItem(R.id.action_accept);
		assertEquals("Give the course a title", ShadowToast.getTextOfLatestToast());
		assertFalse(create.isFinishing());
		assertEquals(1, persister.getAllCourses().size());
	}
}
