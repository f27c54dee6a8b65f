/*
 * Implements Persister by forwarding each call to one DbHelper, opened in the constructor.
 * Single-object saves and updates check for null first, returning -1 or false without reaching the
 * helper. List variants loop over those single-object methods, while reads and deletes pass the
 * course id straight through.
 */
package be.ac.teltetia.lfsab1509.drivingcoach.persistence;

import android.content.Context;

import be.ac.teltetia.lfsab1509.drivingcoach.model.CheckpointModel;
import be.ac.teltetia.lfsab1509.drivingcoach.model.CommentModel;
import be.ac.teltetia.lfsab1509.drivingcoach.model.CourseModel;

import java.util.List;

public class Ucc implements Persister {

	private DbHelper dbhelper = null;

	/**
	 * The database is opened here, so every later call assumes it is already open.
	 */
	public Ucc(Context context) {
		dbhelper = new DbHelper(context);
		dbhelper.openDB();
	}
	
	@Override
	public int saveCourse(CourseModel course) {
		// -1 is the failure value for a null course; otherwise the helper's int result is returned
		// as is.
		if(course == null) return -1;
		return dbhelper.saveCourse(course);
	}

	@Override
	public int saveCheckpoint(CheckpointModel checkpoint, int id_course) {
		if(checkpoint == null) return -1;
		return dbhelper.saveCheckpoint(checkpoint,id_course);
	}

	@Override
	public boolean saveCheckpoints(List<CheckpointModel> checkpoints, int id_course) {
		// True means only that the list was non-null, including an empty list; each item's result
		// is discarded, so a null entry just returns -1 and the loop continues.
		if(checkpoints != null) {
			for(CheckpointModel c : checkpoints) {
				saveCheckpoint(c, id_course);
			}
			return true;
		}
		return false;
	}

	@Override
	public int saveComment(CommentModel comment, int id_course) {
		if(comment == null) return -1;
		return dbhelper.saveComment(comment, id_course);
	}

	@Override
	public CourseModel getCourse(int id_course) {
		return dbhelper.getCourse(id_course);
	}

	@Override
	public List<CourseModel> getAllCourses() {
		return dbhelper.getAllCourses();
	}

	@Override
	public List<CourseModel> getTenLastCourses() {
		return dbhelper.getTenLastCourses();
	}
	@Override
	public List<CheckpointModel> getAllCheckpoints(int id_course) {
		return dbhelper.getAllCheckpoints(id_course);
	}
	
	@Override
	public boolean deleteCourse(int id_course) {
		return dbhelper.deleteCourse(id_course);
	}

	@Override
	public boolean updateCourse(CourseModel course) {
		if(course == null) return false;
		return dbhelper.updateCourse(course);
	}

	@Override
	public boolean updateCourses(List<CourseModel> courses) {
		// Same rule as saveCheckpoints: a null entry gives false from updateCourse and is passed
		// over.
		if(courses != null) {
			for(CourseModel c : courses) {
				updateCourse(c);
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean updateCheckpoint(CheckpointModel checkpoint) {
		if(checkpoint == null) return false;
		return dbhelper.updateCheckpoint(checkpoint);
	}

	@Override
	public boolean updateCheckpoints(List<CheckpointModel> checkpoints) {
		if(checkpoints != null) {
			for(CheckpointModel ck : checkpoints) {
				updateCheckpoint(ck);
			}
			return true;
		}
		return false;
	}

}
