package be.ac.teltetia.lfsab1509.drivingcoach;

import android.os.Looper;

import be.ac.teltetia.lfsab1509.drivingcoach.model.CheckpointModel;
import be.ac.teltetia.lfsab1509.drivingcoach.model.CommentModel;
import be.ac.teltetia.lfsab1509.drivingcoach.model.CourseModel;
import be.ac.teltetia.lfsab1509.drivingcoach.model.InstructionModel;
import be.ac.teltetia.lfsab1509.drivingcoach.persistence.Ucc;
import be.ac.teltetia.lfsab1509.drivingcoach.utility.Utils;

import com.google.android.gms.maps.model.LatLng;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import standin.DirectionsServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Courses for the tests, and waits for the app's background work.
 */
public final class TestCourses {

	private static String directionsUrl;

	/**
	 * A course with a two-point path, one checkpoint, one instruction and one comment rated 4.
	 */
	public static CourseModel course(String title, String createdDate) {
		CourseModel course = new CourseModel();
		course.setTitle(title);
		course.setCreatedDate(createdDate);
		course.setDistance("12.5");
		course.setDuration("01:40:50");
		course.getPath().add(new LatLng(50.66, 4.61));
		course.getPath().add(new LatLng(50.67, 4.62));
		CheckpointModel checkpoint = new CheckpointModel();
		checkpoint.setText("Roundabout");
		checkpoint.setPosition(new LatLng(50.665, 4.615));
		course.getCheckpoints().add(checkpoint);
		InstructionModel instruction = new InstructionModel();
		instruction.setDistance("1.4 km");
		instruction.setDuration("2 min");
		instruction.setInstructions("Turn <b>left</b>");
		instruction.setStartPosition(new LatLng(50.66, 4.61));
		instruction.setEndPosition(new LatLng(50.67, 4.62));
		course.getInstructions().add(instruction);
		course.getComments().add(new CommentModel(4, "Nice"));
		return course;
	}

	/**
	 * Saves a course in the app's store and returns it with its new id.
	 */
	public static CourseModel saved(String title, String createdDate) {
		CourseModel course = course(title, createdDate);
		new Ucc(RuntimeEnvironment.getApplication()).saveCourse(course);
		return course;
	}

	/**
	 * Points the app at the directions stand-in, started once.
	 */
	public static synchronized void useDirectionsServer() throws Exception {
		if (directionsUrl == null) {
			directionsUrl = DirectionsServer.start();
		}
		System.setProperty(Utils.DIRECTIONS_URL_SETTING, directionsUrl);
	}

	/**
	 * Runs the main looper until the condition holds (background requests answer on it).
	 */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200 && !condition.call(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
