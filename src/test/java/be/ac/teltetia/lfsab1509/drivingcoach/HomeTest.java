/*
 * Robolectric tests for the home screen and the side menu. Each test saves courses through
 * TestCourses into the app store, builds an activity, drives it with item clicks, menu items or
 * lifecycle steps, then checks the views or the Intent the activity recorded. Robolectric records
 * a started activity instead of launching it, so the test reads that Intent from the shadow and,
 * where the next screen matters, builds that activity from it by hand.
 */
package be.ac.teltetia.lfsab1509.drivingcoach;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import be.ac.teltetia.lfsab1509.drivingcoach.activities.AboutActivity;
import be.ac.teltetia.lfsab1509.drivingcoach.activities.CoursesMasterActivity;
import be.ac.teltetia.lfsab1509.drivingcoach.activities.HomeActivity;
import be.ac.teltetia.lfsab1509.drivingcoach.activities.MenuActivity;
import be.ac.teltetia.lfsab1509.drivingcoach.model.CourseModel;
import be.ac.teltetia.lfsab1509.drivingcoach.persistence.Ucc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * Builds the row's view through the adapter and clicks it with position and id both set to the
	 * row index, then returns the next recorded Intent. Each call consumes one recorded Intent, so
	 * successive taps are read in order; a tap that starts nothing yields null.
	 */
	static Intent tapMenuRow(MenuActivity activity, int position) {
		ListView menu = (ListView) activity.findViewById(R.id.menu_activity_id_list);
		menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Casts the view found by id to TextView, so an id missing from the current layout fails with
	 * a NullPointerException.
	 */
	static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void homeWithoutCoursesOpensCoursesAndAbout() {
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		// With an empty store, the first child of the content view must be the no-course text
		// rather than the totals and list.
		View content = home.findViewById(android.R.id.content);
		assertTrue(((TextView) ((android.view.ViewGroup) content).getChildAt(0)).getText().toString()
				.startsWith("No course yet"));

		// MenuActivity.COURSE and ABOUT are row positions in the menu list, not view ids.
		Intent courses = tapMenuRow(home, MenuActivity.COURSE);
		assertEquals(CoursesMasterActivity.class.getName(), courses.getComponent().getClassName());
		assertEquals("Courses", courses.getStringExtra("TITLE_ACTION_BAR"));
		Intent about = tapMenuRow(home, MenuActivity.ABOUT);
		assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
	}

	@Test
	public void homeShowsTotalsAndTenLatestNewestFirst() {
		// Fifteen courses, each 12.5 km and 01:40:50 from TestCourses.course, created one day
		// apart so Course 14 is the newest.
		for (int i = 0; i < 15; i++) {
			TestCourses.saved("Course " + i, "2026-01-" + (10 + i) + " 08:00:00");
		}
		// The controller is kept so the same instance can be taken through its lifecycle again
		// below.
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
		HomeActivity home = controller.get();

		// 15 x 12.5 km and 15 x 01:40:50 = 25:12:30 once carried, past a day
		assertEquals("187.5 km", text(home, R.id.distance_duration_view_id_text_distance_course));
		// 15 x 6050 s = 90750 s; 90000 s give 25 hours and 750 s give 12:30, so hours are not
		// wrapped at 24.
		assertEquals("25:12:30", text(home, R.id.distance_duration_view_id_text_duration_course));
		ListView list = (ListView) home.findViewById(android.R.id.list);
		// Only ten of the fifteen courses are listed, newest first, so row 0 is Course 14.
		assertEquals(10, list.getAdapter().getCount());
		assertEquals("Course 14", ((CourseModel) list.getAdapter().getItem(0)).getTitle());

		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(CoursesMasterActivity.class.getName(), intent.getComponent().getClassName());
		// row 2 is Course 12, the thirteenth course in store order
		assertEquals(12, intent.getIntExtra("SELECTED_COURSE", -1));
		// Passing -1 as the default makes a missing extra fail the check instead of matching by
		// chance.
		assertEquals(HomeActivity.PREVIOUS_ACTIVITY_HOME, intent.getIntExtra("PREVIOUS_ACTiVITY", -1));

		// back on Home, the labels say "total" once
		controller.pause().stop().restart().start().resume();
		assertEquals("Distance total", text(home, R.id.distance_duration_view_id_text_distance));
		assertEquals("Duration total", text(home, R.id.distance_duration_view_id_text_duration));
	}

	@Test
	@Config(qualifiers = "w1024dp-h768dp-land")
	public void tabletHomeRowOpensThatCourseInTheDetailsPane() {
		// C is created last, so it is row 0 on home.
		TestCourses.saved("A", "2026-01-01 08:00:00");
		TestCourses.saved("B", "2026-02-01 08:00:00");
		TestCourses.saved("C", "2026-03-01 08:00:00");
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		ListView rows = (ListView) home.findViewById(android.R.id.list);
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);

		// The wide landscape qualifiers give CoursesMasterActivity a details pane of its own, so
		// the tapped course is read there rather than from a separate details screen.
		CoursesMasterActivity master = Robolectric
				.buildActivity(CoursesMasterActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		// Runs work posted during setup so the details pane is filled before its title is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("C", text(master, R.id.course_details_informations_fragment_id_title));
	}

	@Test
	public void homeShowsItsNoCourseTextOnceTheLastCourseIsDeleted() {
		CourseModel course = TestCourses.saved("Only", "2026-01-01 08:00:00");
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
		// The course is deleted through a separate Ucc behind the running screen, so only the
		// resume cycle below can bring in the empty text.
		new Ucc(controller.get()).deleteCourse(course.getId());

		controller.pause().stop().restart().start().resume();
		View content = controller.get().findViewById(android.R.id.content);
		assertTrue(((TextView) ((android.view.ViewGroup) content).getChildAt(0)).getText().toString()
				.startsWith("No course yet"));
	}

	@Test
	public void sideMenuTogglesAndOpensEachScreenWithItsTitle() {
		AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
		// The sliding menu starts hidden; the home action item opens it.
		assertFalse(about.getSlidingMenu().isMenuShowing());
		about.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		assertTrue(about.getSlidingMenu().isMenuShowing());

		Intent home = tapMenuRow(about, MenuActivity.HOME);
		// A menu tap closes the sliding menu as well as recording the next screen.
		assertFalse(about.getSlidingMenu().isMenuShowing());
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		assertEquals("DrivingCoach", home.getStringExtra("TITLE_ACTION_BAR"));
		assertEquals("Courses", tapMenuRow(about, MenuActivity.COURSE).getStringExtra("TITLE_ACTION_BAR"));
		Intent aboutIntent = tapMenuRow(about, MenuActivity.ABOUT);
		assertEquals("About", aboutIntent.getStringExtra("TITLE_ACTION_BAR"));

		// Building AboutActivity from the recorded Intent shows that its TITLE_ACTION_BAR extra
		// becomes the activity title.
		AboutActivity opened = Robolectric.buildActivity(AboutActivity.class, aboutIntent).setup().get();
		assertEquals("About", opened.getTitle().toString());
		assertTrue(((TextView) ((android.view.ViewGroup) opened.findViewById(android.R.id.content)).getChildAt(0))
				.getText().toString().startsWith("DrivingCoach plans driving courses"));
	}
}
