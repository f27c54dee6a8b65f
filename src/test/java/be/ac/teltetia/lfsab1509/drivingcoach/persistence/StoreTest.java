/*
 * Checks the Persister store, as Ucc implements it, on the app's SQLite database, using courses
 * built by TestCourses.saved. The tests read a whole course back with its path, checkpoints,
 * instructions, comments and rating, and check the order and cap of the ten latest courses. They
 * also check that deleting a course clears its rows in four child tables without touching another
 * course's rows, and they check saving a comment and updating a checkpoint in place.
 */
package be.ac.teltetia.lfsab1509.drivingcoach.persistence;

import android.database.Cursor;

import be.ac.teltetia.lfsab1509.drivingcoach.TestCourses;
import be.ac.teltetia.lfsab1509.drivingcoach.model.CheckpointModel;
import be.ac.teltetia.lfsab1509.drivingcoach.model.CommentModel;
import be.ac.teltetia.lfsab1509.drivingcoach.model.CourseModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {

	private final Persister persister = new Ucc(RuntimeEnvironment.getApplication());

	@Test
	public void savedCourseReadsBackWholeAndUpdates() {
		CourseModel saved = TestCourses.saved("Loop", "2026-03-01 10:00:00");

		CourseModel read = persister.getCourse(saved.getId());
		assertEquals("Loop", read.getTitle());
		// Distance and duration come back as the strings the fixture stored.
		assertEquals("12.5", read.getDistance());
		assertEquals("01:40:50", read.getDuration());
		assertEquals(50.67, read.getPath().get(1).latitude, 0);
		assertEquals("Roundabout", read.getCheckpoints().get(0).getText());
		assertEquals(4.615, read.getCheckpoints().get(0).getPosition().longitude, 0);
		assertEquals("Turn <b>left</b>", read.getInstructions().get(0).getInstructions());
		assertEquals(50.67, read.getInstructions().get(0).getEndPosition().latitude, 0);
		assertEquals("Nice", read.getComments().get(0).getComment());
		assertEquals(4, read.getRating(), 0);

		read.setTitle("Renamed");
		assertTrue(persister.updateCourse(read));
		// The course is read again from the store, so the new title must have reached the
		// database, not just the object.
		assertEquals("Renamed", persister.getCourse(saved.getId()).getTitle());
	}

	@Test
	public void tenLatestAreNewestFirstAtMostTenAndNullWhenEmpty() {
		// An empty store gives null, not an empty list.
		assertNull(persister.getTenLastCourses());
		// Courses are saved from day 11 down to 1, so insertion order is the reverse of date
		// order. Day 11 coming first proves the sort is by date, and of the 11 courses, Day 1, the
		// oldest, is the one cut.
		for (int day = 11; day >= 1; day--) {
			TestCourses.saved("Day " + day, String.format("2026-04-%02d 09:00:00", day));
		}
		List<CourseModel> latest = persister.getTenLastCourses();
		assertEquals(10, latest.size());
		assertEquals("Day 11", latest.get(0).getTitle());
		assertEquals("Day 2", latest.get(9).getTitle());
	}

	@Test
	public void deleteRemovesTheCourseAndItsChildRows() {
		CourseModel kept = TestCourses.saved("Kept", "2026-03-01 10:00:00");
		CourseModel deleted = TestCourses.saved("Deleted", "2026-03-02 10:00:00");

		assertTrue(persister.deleteCourse(deleted.getId()));
		assertNull(persister.getCourse(deleted.getId()));
		DbHelper dbHelper = new DbHelper(RuntimeEnvironment.getApplication());
		dbHelper.openDB();
		for (String table : new String[] { "latlng", "checkpoints", "instructions", "comments" }) {
			// The deleted course has zero rows left, while the kept one still has rows in each
			// table, so the delete is scoped by id_course.
			assertEquals(table, 0, count(dbHelper, table, deleted.getId()));
			assertTrue(table, count(dbHelper, table, kept.getId()) > 0);
		}
	}

	private static int count(DbHelper dbHelper, String table, int idCourse) {
		Cursor cursor = dbHelper.db.rawQuery("select count(*) from " + table + " where id_course = ?",
				new String[] { String.valueOf(idCourse) });
		// count(*) always returns exactly one row, so moving to the first row cannot fail.
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close();
		return count;
	}

	@Test
	public void commentAndCheckpointStayOnTheirCourse() {
		CourseModel course = TestCourses.saved("Loop", "2026-03-01 10:00:00");

		persister.saveComment(new CommentModel(2, "Bumpy"), course.getId());
		CourseModel read = persister.getCourse(course.getId());
		assertEquals("Bumpy", read.getComments().get(1).getComment());
		// After adding a comment built with 2 to a course that alone rated 4, the rating is 3,
		// which matches the mean (4 + 2) / 2.
		assertEquals(3, read.getRating(), 0);

		CheckpointModel checkpoint = read.getCheckpoints().get(0);
		checkpoint.setText("Traffic lights");
		assertTrue(persister.updateCheckpoint(checkpoint));
		List<CheckpointModel> checkpoints = persister.getAllCheckpoints(course.getId());
		// There is still only one checkpoint, so the update changed the row in place instead of
		// adding one.
		assertEquals(1, checkpoints.size());
		assertEquals("Traffic lights", checkpoints.get(0).getText());
	}
}
