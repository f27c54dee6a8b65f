/*
 * Declares the storage operations callers use for courses, checkpoints and comments: saving,
 * updating and deleting, reading by id or by course id, and list variants for saving and updating
 * checkpoints or updating courses in batch. Save methods return an int, and update and delete
 * methods a boolean.
 */
package be.ac.teltetia.lfsab1509.drivingcoach.persistence;

import be.ac.teltetia.lfsab1509.drivingcoach.model.CheckpointModel;
import be.ac.teltetia.lfsab1509.drivingcoach.model.CommentModel;
import be.ac.teltetia.lfsab1509.drivingcoach.model.CourseModel;

import java.util.List;

public interface Persister {

    public int saveCourse(CourseModel courseModel);

    public boolean updateCourse(CourseModel courseModel);

    public boolean updateCourses(List<CourseModel> courseModels);

    public boolean deleteCourse(int id);

    public CourseModel getCourse(int id);

    public List<CourseModel> getAllCourses();

    public List<CourseModel> getTenLastCourses();

    public int saveCheckpoint(CheckpointModel checkpoint, int id_course);

    public boolean updateCheckpoint(CheckpointModel checkpoint);

    public List<CheckpointModel> getAllCheckpoints(int id_course);

    public boolean saveCheckpoints(List<CheckpointModel> checkpoints, int id_course);

    public boolean updateCheckpoints(List<CheckpointModel> checkpoints);

    public int saveComment(CommentModel commentModel, int id_course);
}
