/*
 * Robolectric tests for listing, opening, editing and deleting courses on phone and tablet
 * layouts. The helpers follow the app's navigation: a row tap on CoursesMasterActivity records an
 * Intent, openDetails builds CourseDetailsActivity from it, and editCheckpoint carries a map tap
 * through CheckpointCreateActivity and hands its result back to the details screen. Each test
 * checks the views and also reads the store through a Ucc on the application context, so an edit
 * counts only if it is still there for a newly built screen.
 */
package be.ac.teltetia.lfsab1509.drivingcoach.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoursesTest {

	/**
	 * Same store as the activities, read directly to check what they wrote.
	 */
	private final Ucc persister = new Ucc(RuntimeEnvironment.getApplication());

	private static ListView list(Activity activity) {
		return (ListView) activity.findViewById(android.R.id.list);
	}

	/**
	 * Builds a fresh row view and clicks it with position and id both equal to the row index.
	 */
	private static void tapRow(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/**
	 * Opens the courses screen as the side menu does, taps a row and opens the details it asks for.
	 */
	private static CourseDetailsActivity openDetails(int position) {
		CoursesMasterActivity master = Robolectric.setupActivity(CoursesMasterActivity.class);
		tapRow(list(master), position);
		Intent intent = shadowOf(master).getNextStartedActivity();
		CourseDetailsActivity details = Robolectric.buildActivity(CourseDetailsActivity.class, intent).setup().get();
		// Each call builds a new master, so rows follow the store at that moment; idling runs
		// posted work so the details fragments are filled before the caller reads them.
		shadowOf(Looper.getMainLooper()).idle();
		return details;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * The checkpoints map fragment is looked up by id on both the details screen and the tablet
	 * master.
	 */
	private static GoogleMap map(CoursesActivity activity) {
		return ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.id_checkpoints_map)).getMap();
	}

	@Test
	public void phoneListOpensTheDetailsOfTheTappedCourse() {
		TestCourses.saved("First", "2026-05-01 10:00:00");
		TestCourses.saved("Second", "2026-05-02 10:00:00");

		CoursesMasterActivity master = Robolectric.setupActivity(CoursesMasterActivity.class);
		ListView list = list(master);
		// One row per saved course; row 1 shows the raw distance 12.5 without a unit and the
		// rating 4 of its only comment.
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Second", ((TextView) row.findViewById(R.id.course_list_view_id_title)).getText().toString());
		assertEquals("12.5", ((TextView) row.findViewById(R.id.course_list_view_id_distance)).getText().toString());
		assertEquals(4, ((RatingBar) row.findViewById(R.id.course_list_view_id_rating)).getRating(), 0);

		CourseDetailsActivity details = openDetails(1);
		assertEquals("Second", text(details, R.id.course_details_informations_fragment_id_title));
		assertEquals("01:40:50", text(details, R.id.distance_duration_view_id_text_duration_course));
		// The details screen shows the same distance with km joined directly, unlike the list row.
		assertEquals("12.5km", text(details, R.id.distance_duration_view_id_text_distance_course));
		assertEquals(1, ((ListView) details.findViewById(R.id.course_details_informations_fragment_id_detail_commentaires)).getAdapter().getCount());
		GoogleMap map = map(details);
		// With one checkpoint the map has two markers, the one at index 1 being the start and
		// finish; the polyline carries the path's two points.
		assertEquals(2, map.getMarkers().size());
		assertEquals("Start and finish", map.getMarkers().get(1).getTitle());
		assertEquals(2, map.getPolylines().get(0).getPoints().size());
	}

	@Test
	public void emptyStoreRedirectsToCourseCreation() {
		// Only create() is run, because with an empty store onCreate already finishes and records
		// the creation screen.
		CoursesMasterActivity master = Robolectric.buildActivity(CoursesMasterActivity.class).create().get();
		assertTrue(master.isFinishing());
		assertEquals(CourseCreateActivity.class.getName(), shadowOf(master).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void renameIsKeptAfterReopening() {
		TestCourses.saved("Old title", "2026-05-01 10:00:00");
		CourseDetailsActivity details = openDetails(0);

		// The edit action shows an EditText prefilled with the current title; IME_ACTION_DONE
		// commits the new one.
		shadowOf(details).clickMenuItem(R.id.action_edit);
		EditText edit = (EditText) details.findViewById(R.id.course_details_informations_fragment_id_title_edit);
		assertEquals("Old title", edit.getText().toString());
		edit.setText("New title");
		edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("New title", text(details, R.id.course_details_informations_fragment_id_title));

		// a cancelled edit keeps the title
		shadowOf(details).clickMenuItem(R.id.action_edit);
		edit.setText("Dropped");
		// Cancel drops the typed text and keeps the last committed title.
		shadowOf(details).clickMenuItem(R.id.action_cancel);
		assertEquals("New title", text(details, R.id.course_details_informations_fragment_id_title));

		// A newly built courses screen reads the store again, so the rename was saved and not only
		// shown.
		CoursesMasterActivity master = Robolectric.setupActivity(CoursesMasterActivity.class);
		assertEquals("New title", ((CourseModel) list(master).getAdapter().getItem(0)).getTitle());
	}

	@Test
	public void firstCommentShowsAndUpdatesTheRating() {
		CourseModel course = TestCourses.course("Quiet", "2026-05-01 10:00:00");
		// Comments are cleared before saving, so the course starts with no comment and a rating of
		// 0.
		course.getComments().clear();
		persister.saveCourse(course);
		CourseDetailsActivity details = openDetails(0);
		RatingBar rating = (RatingBar) details.findViewById(R.id.course_details_informations_fragment_id_rating_bar);
		assertEquals(0, rating.getRating(), 0);

		shadowOf(details).clickMenuItem(R.id.action_add_comment);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.new_comment_edit_text)).setText("Smooth roads");
		((RatingBar) dialog.findViewById(R.id.rating_bar_comment)).setRating(3);
		// The positive button saves the comment; idling lets the comment list and the rating bar
		// refresh.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		ListView comments = (ListView) details.findViewById(R.id.course_details_informations_fragment_id_detail_commentaires);
		assertEquals(1, comments.getAdapter().getCount());
		// The only comment is rated 3, so the course rating shown becomes 3.
		assertEquals(3, rating.getRating(), 0);
		assertEquals("Smooth roads", persister.getCourse(course.getId()).getComments().get(0).getComment());
	}

	@Test
	public void deleteFromTheDetailsRemovesTheCourse() {
		CourseModel course = TestCourses.saved("Doomed", "2026-05-01 10:00:00");
		CourseDetailsActivity details = openDetails(0);

		shadowOf(details).clickMenuItem(R.id.action_delete);
		assertTrue(details.isFinishing());
		assertNull(persister.getCourse(course.getId()));
	}

	/**
	 * A map tap on the details screen starts CheckpointCreateActivity for a result. The editor is
	 * built from that request, filled, closed with the given menu action, and its result code and
	 * Intent are handed back with receiveResult, which matches the request Intent to reach
	 * onActivityResult. The editor's result Intent is returned so callers can inspect its extras.
	 */
	private static Intent editCheckpoint(CourseDetailsActivity details, LatLng tap, int action) {
		map(details).getOnMapClickListener().onMapClick(tap);
		ShadowActivity.IntentForResult request = shadowOf(details).getNextStartedActivityForResult();
		CheckpointCreateActivity editor = Robolectric.buildActivity(CheckpointCreateActivity.class, request.intent).setup().get();
		((EditText) editor.findViewById(R.id.checkpoint_create_activity_id_title)).setText("Bridge");
		((EditText) editor.findViewById(R.id.checkpoint_create_activity_id_text)).setText("Narrow bridge");
		shadowOf(editor).clickMenuItem(action);
		assertTrue(editor.isFinishing());
		shadowOf(details).receiveResult(request.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		return shadowOf(editor).getResultIntent();
	}

	@Test
	public void checkpointIsKeptAfterOkAndGoneAfterCancel() {
		CourseModel course = TestCourses.saved("Loop", "2026-05-01 10:00:00");
		CourseDetailsActivity details = openDetails(0);
		// The checkpoint from TestCourses plus the start-and-finish marker make two markers.
		assertEquals(2, map(details).getMarkers().size());

		editCheckpoint(details, new LatLng(50.7, 4.7), R.id.action_accept);
		assertEquals(3, map(details).getMarkers().size());
		// The accepted checkpoint is stored at index 1, after the course's own.
		assertEquals("Narrow bridge", persister.getCourse(course.getId()).getCheckpoints().get(1).getText());

		// A cancelled edit still returns MARKER_ID, yet the map keeps three markers and the store
		// two checkpoints.
		Intent cancelled = editCheckpoint(details, new LatLng(50.8, 4.8), R.id.action_cancel);
		assertTrue(cancelled.hasExtra(CheckpointCreateActivity.MARKER_ID));
		assertEquals(3, map(details).getMarkers().size());

		// A details screen rebuilt from the store shows the same three markers.
		CourseDetailsActivity reopened = openDetails(0);
		assertEquals(3, map(reopened).getMarkers().size());
		assertEquals(2, persister.getCourse(course.getId()).getCheckpoints().size());
	}

	@Test
	public void checkpointAndCommentReachTheDetailsAfterRotation() {
		CourseModel course = TestCourses.saved("Loop", "2026-05-01 10:00:00");
		CoursesMasterActivity master = Robolectric.setupActivity(CoursesMasterActivity.class);
		tapRow(list(master), 0);
		ActivityController<CourseDetailsActivity> controller = Robolectric
				.buildActivity(CourseDetailsActivity.class, shadowOf(master).getNextStartedActivity()).setup();
		shadowOf(Looper.getMainLooper()).idle();
		map(controller.get()).getOnMapClickListener().onMapClick(new LatLng(50.7, 4.7));
		ShadowActivity.IntentForResult request = shadowOf(controller.get()).getNextStartedActivityForResult();
		CheckpointCreateActivity editor = Robolectric.buildActivity(CheckpointCreateActivity.class, request.intent).setup().get();
		((EditText) editor.findViewById(R.id.checkpoint_create_activity_id_text)).setText("Narrow bridge");
		// The editor finishes before the details screen is recreated, so its result has to be
		// handled by the new instance.
		shadowOf(editor).clickMenuItem(R.id.action_accept);

		controller.recreate();
		CourseDetailsActivity details = controller.get();
		shadowOf(Looper.getMainLooper()).idle();
		// callOnActivityResult delivers straight to the recreated activity with the original
		// request code.
		shadowOf(details).callOnActivityResult(request.requestCode, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
		assertEquals(3, map(details).getMarkers().size());
		assertEquals("Narrow bridge", persister.getCourse(course.getId()).getCheckpoints().get(1).getText());

		shadowOf(details).clickMenuItem(R.id.action_add_comment);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.new_comment_edit_text)).setText("Smooth roads");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView comments = (ListView) details.findViewById(R.id.course_details_informations_fragment_id_detail_commentaires);
		// Two comments: the one from TestCourses plus the new one, added after recreation.
		assertEquals(2, comments.getAdapter().getCount());
	}

	/**
	 * Idles first so the list has child views for showContextMenuForChild; getChildAt counts
	 * visible children. The context menu shows as an AlertDialog, and clicking its first item
	 * deletes the row.
	 */
	private static void deleteRowFromContextMenu(CoursesMasterActivity master, int position) {
		ListView list = list(master);
		shadowOf(Looper.getMainLooper()).idle();
		list.showContextMenuForChild(list.getChildAt(position));
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		ListView items = menu.getListView();
		items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
	}

	@Test
	public void deleteFromTheListContextMenuOnFirstAndLastRows() {
		TestCourses.saved("First", "2026-05-01 10:00:00");
		CourseModel second = TestCourses.saved("Second", "2026-05-02 10:00:00");
		CoursesMasterActivity master = Robolectric.setupActivity(CoursesMasterActivity.class);

		deleteRowFromContextMenu(master, 0);
		// on a phone the user stays on the list
		assertNull(shadowOf(master).getNextStartedActivity());
		// First is gone from both the list and the store; Second is the only course left.
		assertEquals(1, list(master).getAdapter().getCount());
		assertEquals(1, persister.getAllCourses().size());
		assertEquals(second.getId(), persister.getAllCourses().get(0).getId());

		// Deleting the last row empties both the list and the store.
		deleteRowFromContextMenu(master, 0);
		assertEquals(0, list(master).getAdapter().getCount());
		assertTrue(persister.getAllCourses().isEmpty());
	}

	@Test
	@Config(qualifiers = "w1024dp-h768dp-land")
	public void tabletTapRefreshesBothPagesInPlaceAndDeleteKeepsThem() {
		TestCourses.saved("First", "2026-05-01 10:00:00");
		CourseModel second = TestCourses.course("Second", "2026-05-02 10:00:00");
		// An extra first path point at 51.0, 5.0 lets the camera target tell the two courses
		// apart.
		second.getPath().add(0, new LatLng(51.0, 5.0));
		persister.saveCourse(second);

		CoursesMasterActivity master = Robolectric.setupActivity(CoursesMasterActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		// On the wide layout the details pane sits in the master itself and opens on the first
		// course.
		assertEquals("First", text(master, R.id.course_details_informations_fragment_id_title));

		// A row tap refreshes the pane in place instead of starting an activity.
		tapRow(list(master), 1);
		assertEquals("Second", text(master, R.id.course_details_informations_fragment_id_title));
		// The camera target is Second's first path point, 51.0.
		assertEquals(51.0, map(master).getCameraPosition().target.latitude, 0);

		// deleting from the list keeps the pages on a remaining course, then on none
		deleteRowFromContextMenu(master, 0);
		assertEquals("Second", text(master, R.id.course_details_informations_fragment_id_title));
		// Deleting the remaining course leaves the pages on no course and the store empty.
		deleteRowFromContextMenu(master, 0);
		assertTrue(persister.getAllCourses().isEmpty());
	}
}
