/*
 * Stores driving courses in a local SQLite database: one row in the courses table plus child rows
 * in the latlng (path points), checkpoints, instructions and comments tables, each linked by an
 * id_course column. The nested SQLiteOpenHelper creates these tables and recreates them when the
 * schema version changes. openDB must be called before any other database method, since every read
 * and write goes through the db field it sets. saveCourse writes a course and all its children in
 * one transaction, while the readers rebuild full CourseModel objects by querying each child table
 * per course, and deletes and updates touch the tables one at a time.
 */
package be.ac.teltetia.lfsab1509.drivingcoach.persistence;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import be.ac.teltetia.lfsab1509.drivingcoach.model.CheckpointModel;
import be.ac.teltetia.lfsab1509.drivingcoach.model.CommentModel;
import be.ac.teltetia.lfsab1509.drivingcoach.model.CourseModel;
import be.ac.teltetia.lfsab1509.drivingcoach.model.InstructionModel;

import com.google.android.gms.maps.model.LatLng;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DbHelper {

    // Courses table.
    private static final String TABLE_COURSES = "courses";
    /**
     * Primary-key column name shared by every table, each of which gets its own autoincrement ids
     * under it.
     */
    private static final String KEY_COLUMN_ID = "id";
    private static final String KEY_COURSES_TITLE = "title";
    private static final String KEY_COURSES_RATING = "rating";
    private static final String KEY_COURSES_CREATEDDATE = "createddate";
    private static final String KEY_COURSES_DURATION = "duration";
    private static final String KEY_COURSES_DISTANCE = "distance";

    private static final String[] ALL_COLUMNS_COURSES = {
            KEY_COLUMN_ID,
            KEY_COURSES_TITLE,
            KEY_COURSES_RATING,
            KEY_COURSES_CREATEDDATE,
            KEY_COURSES_DURATION,
            KEY_COURSES_DISTANCE
    };

    // Points table.
    private static final String TABLE_LATLNG = "latlng";
    /**
     * Links a path point to its course; no foreign key is declared, so SQLite does not keep these
     * rows in step with courses and deleteCourse removes them itself.
     */
    private static final String KEY_LATLNG_IDCOURSE = "id_course";
    private static final String KEY_LATLNG_LATITUDE = "latitude";
    private static final String KEY_LATLNG_LONGITUDE = "longitude";
    /**
     * The cursor readers look columns up by name, so the order of these arrays does not matter,
     * only that every column they read is listed.
     */
    private static final String[] ALL_COLUMNS_POINTS = {
            KEY_COLUMN_ID,
            KEY_LATLNG_IDCOURSE,
            KEY_LATLNG_LATITUDE,
            KEY_LATLNG_LONGITUDE
    };

    // Checkpoints table.
    private static final String TABLE_CHECKPOINTS ="checkpoints";
    private static final String KEY_CHECKPOINT_ID_COURSE = "id_course";
    private static final String KEY_CHECKPOINT_TEXT = "text";
    /**
     * Checkpoints reuse the latitude and longitude column names of the latlng table.
     */
    private static final String[] ALL_COLUMNS_CHECKPOINTS = {
            KEY_COLUMN_ID,
            KEY_CHECKPOINT_ID_COURSE,
            KEY_CHECKPOINT_TEXT,
            KEY_LATLNG_LATITUDE,
            KEY_LATLNG_LONGITUDE,
    };

    // Steps table.
    private static final String TABLE_INSTRUCTIONS = "instructions";
    private static final String KEY_INSTRUCTION_ID_COURSE = "id_course";
    private static final String KEY_INSTRUCTION_DURATION = "duration";
    private static final String KEY_INSTRUCTION_DISTANCE = "distance";
    private static final String KEY_INSTRUCTION_INSTRUCTIONS = "instructions";
    /**
     * Start and end positions are split into four columns here and joined back into LatLng objects
     * by getStepFromCursor.
     */
    private static final String KEY_START_LATLNG_LATITUDE = "start_latitude";
    private static final String KEY_START_LATLNG_LONGITUDE = "start_longitude";
    private static final String KEY_END_LATLNG_LATITUDE = "end_latitude";
    private static final String KEY_END_LATLNG_LONGITUDE = "end_longitude";
    private static final String[] ALL_COLUMNS_STEPS = {
            KEY_COLUMN_ID,
            KEY_INSTRUCTION_ID_COURSE,
            KEY_INSTRUCTION_DURATION,
            KEY_INSTRUCTION_DISTANCE,
            KEY_INSTRUCTION_INSTRUCTIONS,
            KEY_START_LATLNG_LATITUDE,
            KEY_START_LATLNG_LONGITUDE,
            KEY_END_LATLNG_LATITUDE,
            KEY_END_LATLNG_LONGITUDE,
    };

    // Comments table.
    private static final String TABLE_COMMENTS = "comments";
    private static final String KEY_COMMENT_RATING = "rating";
    private static final String KEY_COMMENT_TEXT = "comment";
    private static final String KEY_COMMENT_ID_COURSE = "id_course";
    /**
     * No id column is selected, so comments read back through getCommentFromCursor carry only a
     * rating and a text.
     */
    private static final String[] ALL_COLUMNS_COMMENTS = {
        KEY_COMMENT_ID_COURSE,
        KEY_COMMENT_RATING,
        KEY_COMMENT_TEXT
    };

    /**
     * Given as the LIMIT argument of SQLiteDatabase.query, which takes the limit as a string.
     */
    private static final String TEN_TUPLES = "10";

    private static final String DATABASE_NAME = "databasedriver.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on an existing database file,
     * which drops every table along with its data.
     */
    private static final int DATABASE_VERSION = 6;
    private DataBaseHelper dbHelper;
    /**
     * Null until openDB runs, so any query, insert, update or delete before that throws a
     * NullPointerException.
     */
    public SQLiteDatabase db;
    /**
     * Kept only so removeDatabase can delete the database file by name.
     */
    private Context context;

    public DbHelper(Context context) {
        // Building the helper does not open or create the file; that happens on the first
        // getWritableDatabase call in openDB.
        dbHelper = new DataBaseHelper(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * Open the connection to the database.
     */
    public void openDB() {
        // For a missing file this runs onCreate first, and for a file stored under a lower version
        // it runs onUpgrade first.
        db = dbHelper.getWritableDatabase();
    }
    /**
     * Close the connection to the database.
     */
    public void closeDB() {
        // Requires a prior openDB, since db is still null before it.
        db.close();
    }

    /**
     * Remove the database.
     */
    public void removeDatabase() {
        context.deleteDatabase(DATABASE_NAME);
    }

    /**
     * This class manages the creation and the update of the database.
     */
    public class DataBaseHelper extends SQLiteOpenHelper {
        /**
         * Coordinates, durations and distances are declared as text; numbers written into them are
         * stored as text under SQLite's type affinity, and the readers turn them back into doubles
         * with Double.parseDouble.
         */
        public static final String CREATE_TABLE_COURSES = "create table "
                + TABLE_COURSES + " ( "
                + KEY_COLUMN_ID + " integer primary key autoincrement, "
                + KEY_COURSES_TITLE + " text, "
                + KEY_COURSES_RATING + " real default 0, "
                + KEY_COURSES_CREATEDDATE + " text, "
                + KEY_COURSES_DURATION + " text, "
                + KEY_COURSES_DISTANCE + " text"
                + ");";
        public static final String CREATE_TABLE_LATLNG = "create table "
                + TABLE_LATLNG + " ( "
                + KEY_COLUMN_ID + " integer primary key autoincrement, "
                + KEY_LATLNG_IDCOURSE + " integer, "
                + KEY_LATLNG_LATITUDE + " text, "
                + KEY_LATLNG_LONGITUDE + " text"
                + ");";
        public static final String CREATE_TABLE_CHECKPOINTS = "create table "
                + TABLE_CHECKPOINTS + " ( "
                + KEY_COLUMN_ID + " integer primary key autoincrement, "
                + KEY_CHECKPOINT_ID_COURSE + " integer, "
                + KEY_CHECKPOINT_TEXT + " text, "
                + KEY_LATLNG_LATITUDE + " text, "
                + KEY_LATLNG_LONGITUDE + " text"
                + ");";
        public static final String CREATE_TABLE_INSTRUCTIONS = "create table "
                + TABLE_INSTRUCTIONS + " ( "
                + KEY_COLUMN_ID + " integer primary key autoincrement, "
                + KEY_INSTRUCTION_ID_COURSE + " integer, "
                + KEY_INSTRUCTION_DURATION + " text, "
                + KEY_INSTRUCTION_DISTANCE + " text, "
                + KEY_INSTRUCTION_INSTRUCTIONS + " text, "
                + KEY_START_LATLNG_LATITUDE + " text, "
                + KEY_START_LATLNG_LONGITUDE + " text, "
                + KEY_END_LATLNG_LATITUDE + " text, "
                + KEY_END_LATLNG_LONGITUDE + " text"
                + ");";
        public static final String CREATE_TABLE_COMMENTS = "create table "
                + TABLE_COMMENTS + " ( "
                + KEY_COLUMN_ID + " integer primary key autoincrement, "
                + KEY_COMMENT_ID_COURSE + " integer, "
                + KEY_COMMENT_RATING + " real default 0, "
                + KEY_COMMENT_TEXT + " text"
                + ");";

        /**
         * IF EXISTS lets onUpgrade run even when a table is missing from the old file.
         */
        public static final String DROP_TABLE_COURSES = "DROP TABLE IF EXISTS " + TABLE_COURSES;
        public static final String DROP_TABLE_LATLNG = "DROP TABLE IF EXISTS " + TABLE_LATLNG;
        public static final String DROP_TABLE_CHECKPOINTS = "DROP TABLE IF EXISTS " + TABLE_CHECKPOINTS;
        public static final String DROP_TABLE_STEPS = "DROP TABLE IF EXISTS " + TABLE_INSTRUCTIONS;
        public static final String DROP_TABLE_COMMENTS = "DROP TABLE IF EXISTS " + TABLE_COMMENTS;

        public DataBaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        /**
         * The tables declare no constraints between them, so the order of creation does not
         * matter.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("DEBUG", "onCreate");
            db.execSQL(CREATE_TABLE_COURSES);
            db.execSQL(CREATE_TABLE_LATLNG);
            db.execSQL(CREATE_TABLE_CHECKPOINTS);
            db.execSQL(CREATE_TABLE_INSTRUCTIONS);
            db.execSQL(CREATE_TABLE_COMMENTS);
        }

        /**
         * Ignores both version numbers: any upgrade discards all stored courses and rebuilds empty
         * tables through onCreate.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("DEBUG", "onUpgrade");
            db.execSQL(DROP_TABLE_COURSES);
            db.execSQL(DROP_TABLE_LATLNG);
            db.execSQL(DROP_TABLE_STEPS);
            db.execSQL(DROP_TABLE_CHECKPOINTS);
            db.execSQL(DROP_TABLE_COMMENTS);
            onCreate(db);
        }
    }

    /*********************************
     *********** COURSE **************
     *********************************/

    // COURSE:_________________________

    public int saveCourse(CourseModel course) {
        // Logs whether the connection is open; with db still null this line already throws.
        Log.i("DEBUG", "" + db.isOpen());
        ContentValues contentValues = new ContentValues();

        contentValues.put(KEY_COURSES_CREATEDDATE, course.getCreatedDate());
        contentValues.put(KEY_COURSES_TITLE, course.getTitle());
        contentValues.put(KEY_COURSES_DISTANCE, course.getDistance());
        contentValues.put(KEY_COURSES_DURATION, course.getDuration());
        contentValues.put(KEY_COURSES_RATING, course.getRating());

        int id_course;
        // The course and its children are saved in one transaction, so a failure leaves none of
        // them behind.
        db.beginTransaction();
        try{
            // insertOrThrow throws on failure instead of returning -1, so a failed insert goes to
            // the catch block.
            id_course = (int) db.insertOrThrow(TABLE_COURSES, null, contentValues);

            // A return inside the try still runs the finally block, and endTransaction without
            // setTransactionSuccessful rolls everything back.
            if (id_course == -1)
                return -1;

            // Writes the new id into the caller's model so it can refer to the stored row.
            course.setId(id_course);

            // Save instructions if it is possible.
            saveInstructionsFromModel(course.getInstructions(), id_course);

            // Save the checkpoints in the table and save the id in each checkpoint object.
            saveCheckpoint(course.getCheckpoints(), id_course);

            // Save the path in the table.
            savePath(course.getPath(), id_course);

            // Save comments.
            List<CommentModel> commentModels = course.getComments();
            // Null or empty comment lists are skipped, and a comment whose insert fails is not
            // reported, because saveComment signals failure only by its return value, which is
            // ignored here.
            if (commentModels != null && !commentModels.isEmpty()) {
                for (CommentModel commentModel : commentModels) {
                    saveComment(commentModel, id_course);
                }
            }
            // Reached only when every child insert finished without throwing; marking success
            // makes endTransaction commit instead of roll back.
            db.setTransactionSuccessful();

        } catch(Exception e) {
            // Log.i throws on a null message, and exceptions with no message do occur, so the
            // message is put in a string.
            Log.i("DEBUG", "" + e.getMessage());
            // Any exception rolls the whole course back, including the java.sql.SQLException
            // thrown by the checkpoint list save and the NullPointerException thrown when the
            // checkpoint list or the path is null.
            return -1;
        } finally {
            db.endTransaction();
        }
        // The new autoincrement id, e.g. 7 when six courses were inserted before into an unused
        // table.
        return id_course;
    }

    /**
     * Builds a WHERE clause from the id (id 3 gives "id = 3") and returns null when no course has
     * that id.
     */
    public CourseModel getCourse(int id_course) {
        CourseModel courseModel = null;
        String condition = KEY_COLUMN_ID + " = " + id_course;
        Cursor cursor = db.query(TABLE_COURSES, ALL_COLUMNS_COURSES, condition,
                null, null, null, KEY_COURSES_CREATEDDATE + " DESC");
        if (!cursor.moveToFirst()) {
            cursor.close();
            return null;
        }
        courseModel = getCourseFromCursor(cursor);
        cursor.close();
        // Children are loaded with separate queries after the course cursor is closed; path and
        // instructions come back as null when there are none, checkpoints and comments as empty
        // lists.
        courseModel.setPath(getPath(courseModel.getId()));
        courseModel.setCheckpoints(getAllCheckpoints(courseModel.getId()));
        courseModel.setInstructions(getAllSteps(courseModel.getId()));
        courseModel.setComments(getAllComment(courseModel.getId()));
        return courseModel;
    }

    /**
     * Returns an empty list when there are no courses; every course costs four extra child
     * queries, so N courses mean 1 + 4N queries.
     */
    public List<CourseModel> getAllCourses() {
        List<CourseModel> arrayListCourses = new ArrayList<>();
        Cursor cursor = db.query(TABLE_COURSES, ALL_COLUMNS_COURSES, null,
                null, null, null, null);
        if(!cursor.moveToFirst()) {
            cursor.close();
            return arrayListCourses;
        }
        do {
            CourseModel courseModel = getCourseFromCursor(cursor);
            arrayListCourses.add(courseModel);
            courseModel.setPath(getPath(courseModel.getId()));
            courseModel.setCheckpoints(getAllCheckpoints(courseModel.getId()));
            courseModel.setInstructions(getAllSteps(courseModel.getId()));
            courseModel.setComments(getAllComment(courseModel.getId()));
        } while(cursor.moveToNext());
        cursor.close();
        return arrayListCourses;
    }

    /**
     * Unlike getAllCourses this returns null, not an empty list, when there are no courses. Rows
     * are ordered by comparing the createddate strings and capped at ten.
     */
    public List<CourseModel> getTenLastCourses() {
        List<CourseModel> arrayListCourses = new ArrayList<>();
        Cursor cursor = db.query(TABLE_COURSES, ALL_COLUMNS_COURSES, null,
                null, null, null, KEY_COURSES_CREATEDDATE + " DESC", TEN_TUPLES);
        if(!cursor.moveToFirst()) {
            cursor.close();
            return null;
        }
        do {
            CourseModel courseModel = getCourseFromCursor(cursor);
            arrayListCourses.add(courseModel);
            courseModel.setPath(getPath(courseModel.getId()));
            courseModel.setCheckpoints(getAllCheckpoints(courseModel.getId()));
            courseModel.setInstructions(getAllSteps(courseModel.getId()));
            courseModel.setComments(getAllComment(courseModel.getId()));
        } while(cursor.moveToNext());
        cursor.close();
        return arrayListCourses;
    }

    /**
     * Reads the row the cursor currently points at; it returns null only for a null or empty
     * cursor, so callers must move the cursor to a row first.
     */
    private CourseModel getCourseFromCursor(Cursor cursor) {
        CourseModel courseModel = null;

        if (cursor != null && cursor.getCount() != 0) {

            courseModel = new CourseModel();
            courseModel.setId(cursor.getInt(cursor.getColumnIndex(KEY_COLUMN_ID)));
            courseModel.setCreatedDate(cursor.getString(cursor.getColumnIndex(KEY_COURSES_CREATEDDATE)));
            courseModel.setTitle(cursor.getString(cursor.getColumnIndex(KEY_COURSES_TITLE)));
            courseModel.setDistance(cursor.getString(cursor.getColumnIndex(KEY_COURSES_DISTANCE)));
            courseModel.setDuration(cursor.getString(cursor.getColumnIndex(KEY_COURSES_DURATION)));
        }
        return courseModel;
    }

    /**
     * Returns false only when no course row matched, in which case no child table is touched.
     */
    public boolean deleteCourse(int id_course) {
        String condition = KEY_COLUMN_ID + " = " + id_course;
        int rowDeleted = db.delete(TABLE_COURSES, condition, null);
        if (rowDeleted == 0)
            return false;

        // Try to delete all steps/checkpoints/path/comments associated to this course in others tables.
        if (!deleteInstructions(id_course))
            Log.i("DEBUG", "Error delete instructions");

        // Each child delete also returns false when the course simply had no rows in that table,
        // so these logs can appear for a normal course; the result stays true. The deletes run
        // outside any transaction.
        if (!deleteCheckpoints(id_course))
            Log.i("DEBUG", "Error delete checkpoints");

        if (!deletePath(id_course))
            Log.i("DEBUG", "Error delete path");

        if (!deleteComments(id_course))
            Log.i("DEBUG", "Error delete comment");
        return true;
    }

    /**
     * Rewrites only the courses row matched by the model's id; path, checkpoints, instructions and
     * comments stay as stored. Returns false when no row has that id.
     */
    public boolean updateCourse(CourseModel courseModel) {
        ContentValues contentValues = new ContentValues();

        contentValues.put(KEY_COURSES_CREATEDDATE, courseModel.getCreatedDate());
        contentValues.put(KEY_COURSES_TITLE, courseModel.getTitle());
        contentValues.put(KEY_COURSES_DISTANCE, courseModel.getDistance());
        contentValues.put(KEY_COURSES_DURATION, courseModel.getDuration());
        contentValues.put(KEY_COURSES_RATING, courseModel.getRating());

        String condition = KEY_COLUMN_ID + " = " + courseModel.getId();
        int rowUpdated = db.update(TABLE_COURSES, contentValues, condition, null);
        return (rowUpdated != 0);
    }

    // INSTRUCTIONS__________________________
    private List<InstructionModel> getAllSteps(int id_course) {
        // Ordered by id, so instructions come back in the order saveInstructionsFromModel inserted
        // them; returns null when the course has none.
        List<InstructionModel> stepModelList = new ArrayList<>();
        String condition = KEY_INSTRUCTION_ID_COURSE + " = " + id_course;
        Cursor cursor = db.query(TABLE_INSTRUCTIONS, ALL_COLUMNS_STEPS, condition,
                null, null, null, KEY_COLUMN_ID);
        if(!cursor.moveToFirst()) {
            cursor.close();
            return null;
        }
        do {
            InstructionModel stepModel = getStepFromCursor(cursor);
            stepModelList.add(stepModel);
        } while(cursor.moveToNext());
        cursor.close();
        return stepModelList;
    }

    private InstructionModel getStepFromCursor(Cursor cursor) {
        InstructionModel stepModel = null;

        if (cursor != null && cursor.getCount() != 0) {
            stepModel = new InstructionModel();
            stepModel.setId(cursor.getInt(cursor.getColumnIndex(KEY_COLUMN_ID)));
            stepModel.setIdCourse(cursor.getInt(cursor.getColumnIndex(KEY_INSTRUCTION_ID_COURSE)));
            stepModel.setDistance(cursor.getString(cursor.getColumnIndex(KEY_INSTRUCTION_DISTANCE)));
            stepModel.setDuration(cursor.getString(cursor.getColumnIndex(KEY_INSTRUCTION_DURATION)));
            stepModel.setInstructions(cursor.getString(cursor.getColumnIndex(KEY_INSTRUCTION_INSTRUCTIONS)));

            // Each coordinate comes back as text, e.g. "4.35", and is parsed to a double.
            LatLng endLatLng = new LatLng(
                    Double.parseDouble(cursor.getString(cursor.getColumnIndexOrThrow(KEY_END_LATLNG_LATITUDE))),
                    Double.parseDouble(cursor.getString(cursor.getColumnIndexOrThrow(KEY_END_LATLNG_LONGITUDE))));
            stepModel.setEndPosition(endLatLng);

            LatLng startLatLng = new LatLng(
                    Double.parseDouble(cursor.getString(cursor.getColumnIndex(KEY_START_LATLNG_LATITUDE))),
                    Double.parseDouble(cursor.getString(cursor.getColumnIndex(KEY_START_LATLNG_LONGITUDE))));
            stepModel.setStartPosition(startLatLng);
        }
        return stepModel;
    }

    private boolean deleteInstructions(int id_course) {
        String condition = KEY_INSTRUCTION_ID_COURSE + " = " + id_course;
        int rowDeleted = db.delete(TABLE_INSTRUCTIONS, condition, null);
        return (rowDeleted != 0);
    }

    /**
     * A null list returns -1, which saveCourse ignores, so a course without instructions still
     * saves. Each insert throws on failure, which aborts the surrounding course transaction, and
     * every stored id is written back into its model.
     */
    private int saveInstructionsFromModel(List<InstructionModel> instructions, int id_course) {

        if (instructions == null)
            return -1;

        ContentValues contentValues;
        for (InstructionModel instructionModel : instructions) {

            contentValues = new ContentValues();
            contentValues.put(KEY_INSTRUCTION_ID_COURSE, id_course);
            contentValues.put(KEY_INSTRUCTION_DISTANCE, instructionModel.getDistance());
            contentValues.put(KEY_INSTRUCTION_DURATION, instructionModel.getDuration());
            contentValues.put(KEY_INSTRUCTION_INSTRUCTIONS, instructionModel.getInstructions());
            contentValues.put(KEY_START_LATLNG_LATITUDE, instructionModel.getStartPosition().latitude);
            contentValues.put(KEY_START_LATLNG_LONGITUDE, instructionModel.getStartPosition().longitude);
            contentValues.put(KEY_END_LATLNG_LATITUDE, instructionModel.getEndPosition().latitude);
            contentValues.put(KEY_END_LATLNG_LONGITUDE, instructionModel.getEndPosition().longitude);

            int id_step = (int)(db.insertOrThrow(TABLE_INSTRUCTIONS, null, contentValues));
            instructionModel.setId(id_step);
        }
        return 1;
    }

    // CHECKPOINTS________________________
    public boolean deleteCheckpoints(int id_course) {
        // Returns false both when the course has no checkpoints and when nothing matched.
        String condition = KEY_CHECKPOINT_ID_COURSE + " = " + id_course;
        int rowDeleted = db.delete(TABLE_CHECKPOINTS, condition, null);
        return (rowDeleted != 0);
    }

    // Return the id checkpoint (saved in database).
    public int saveCheckpoint(CheckpointModel checkpoint, int id_course) {
        // A null checkpoint returns -1, which makes the list overload throw and so rolls back a
        // course save. Coordinates are stored as strings built by concatenation, e.g. 50.67
        // becomes "50.67", which Double.parseDouble turns back into the same value.
        if (checkpoint == null)
            return -1;

        ContentValues contentValues = new ContentValues();

        contentValues.put(KEY_CHECKPOINT_ID_COURSE, id_course);
        contentValues.put(KEY_CHECKPOINT_TEXT, checkpoint.getText());
        contentValues.put(KEY_LATLNG_LATITUDE, checkpoint.getPosition().latitude + "");
        contentValues.put(KEY_LATLNG_LONGITUDE, checkpoint.getPosition().longitude + "");
        // insert, unlike insertOrThrow, reports failure by returning -1 rather than throwing.
        int id_checkpoint = (int) db.insert(TABLE_CHECKPOINTS, null, contentValues);

        // Id checkpoint is -1 if an error occurred.
        if (id_checkpoint >= 0)
            checkpoint.setId(id_checkpoint);
        return id_checkpoint;
    }

    /**
     * Stops at the first checkpoint that fails or is null and throws, so saveCourse rolls back; a
     * null list throws at iterator().
     */
    private void saveCheckpoint(List<CheckpointModel> checkpoints, int id_course) throws SQLException {
        Iterator<CheckpointModel> iterator = checkpoints.iterator();
        while (iterator.hasNext()) {
            CheckpointModel checkpoint = iterator.next();
            if (saveCheckpoint(checkpoint, id_course) < 0) {
                throw new SQLException();
            }
        }
    }

    /**
     * Matches the row by the checkpoint's id and rewrites every column, including the course link,
     * so the model's id course must be set.
     */
    public boolean updateCheckpoint(CheckpointModel checkpoint) {
        ContentValues contentValues = new ContentValues();

        contentValues.put(KEY_CHECKPOINT_TEXT, checkpoint.getText());
        contentValues.put(KEY_CHECKPOINT_ID_COURSE, checkpoint.getIdCourse());
        contentValues.put(KEY_LATLNG_LATITUDE, checkpoint.getPosition().latitude + "");
        contentValues.put(KEY_LATLNG_LONGITUDE, checkpoint.getPosition().longitude + "");

        String condition = KEY_COLUMN_ID + " = " + checkpoint.getId();
        int rowUpdated = db.update(TABLE_CHECKPOINTS, contentValues, condition, null);
        return (rowUpdated != 0);
    }

    /**
     * Returns an empty list when there are none; no ORDER BY is given, so the order is whatever
     * SQLite returns.
     */
    public List<CheckpointModel> getAllCheckpoints(int id_course) {
        List<CheckpointModel> arrayListCheckpoint = new ArrayList<>();
        String condition = KEY_CHECKPOINT_ID_COURSE + " = " + id_course;
        Cursor cursor = db.query(TABLE_CHECKPOINTS, ALL_COLUMNS_CHECKPOINTS, condition,
                null, null, null, null);
        if(!cursor.moveToFirst()) {
            cursor.close();
            return arrayListCheckpoint;
        }
        do {
            CheckpointModel checkpointModel = getCheckpointFromCursor(cursor);
            arrayListCheckpoint.add(checkpointModel);
        } while(cursor.moveToNext());
        cursor.close();
        return arrayListCheckpoint;
    }

    /**
     * Reads the current cursor row; a null text in either coordinate column makes
     * Double.parseDouble throw.
     */
    private CheckpointModel getCheckpointFromCursor(Cursor cursor) {
        CheckpointModel checkpointModel = null;

        if (cursor != null && cursor.getCount() != 0) {
            checkpointModel = new CheckpointModel();
            checkpointModel.setId(cursor.getInt(cursor.getColumnIndex(KEY_COLUMN_ID)));
            checkpointModel.setIdCourse(cursor.getInt(cursor.getColumnIndex(KEY_CHECKPOINT_ID_COURSE)));
            checkpointModel.setText(cursor.getString(cursor.getColumnIndex(KEY_CHECKPOINT_TEXT)));

            String latString = cursor.getString(cursor.getColumnIndex(KEY_LATLNG_LATITUDE));
            String lngString = cursor.getString(cursor.getColumnIndex(KEY_LATLNG_LONGITUDE));

            LatLng position = new LatLng(Double.parseDouble(latString), Double.parseDouble(lngString));
            checkpointModel.setPosition(position);
        }
        return checkpointModel;
    }

    // PATH (latlng)______________________
    private boolean deletePath(int id_course) {
        // Returns false when the course had no stored path points.
        String condition = KEY_LATLNG_IDCOURSE + " = " + id_course;
        int rowDeleted = db.delete(TABLE_LATLNG, condition, null);
        return (rowDeleted != 0);
    }

    /**
     * Inserts one row per point in list order; a null path throws at the loop and aborts the
     * course save.
     */
    private void savePath(List<LatLng> path, int id_course) {
        for (LatLng latLng : path) {
            ContentValues contentValues = new ContentValues();

            contentValues.put(KEY_LATLNG_IDCOURSE, id_course);
            contentValues.put(KEY_LATLNG_LATITUDE, latLng.latitude);
            contentValues.put(KEY_LATLNG_LONGITUDE, latLng.longitude);
            db.insertOrThrow(TABLE_LATLNG, null, contentValues);
        }
    }

    /**
     * Ordered by id so the points come back in the order savePath inserted them, which keeps the
     * route's drawing order; returns null when there are none.
     */
    private List<LatLng> getPath(int id_course) {
        List<LatLng> arrayListPath = new ArrayList<>();

        String condition = KEY_LATLNG_IDCOURSE + " = " + id_course;
        Cursor cursor = db.query(TABLE_LATLNG, ALL_COLUMNS_POINTS, condition,
                null, null, null, KEY_COLUMN_ID);
        if(!cursor.moveToFirst()) {
            cursor.close();
            return null;
        }
        do {
            LatLng latLng = getPointFromCursor(cursor);
            arrayListPath.add(latLng);
        } while(cursor.moveToNext());

        // cursor is never null at this point, because it was already used above.
        if (cursor != null)
            cursor.close();
        return arrayListPath;
    }

    /**
     * Parses both stored coordinate strings into a LatLng for the current row.
     */
    private LatLng getPointFromCursor(Cursor cursor) {
        LatLng pointGeo = null;

        if (cursor != null && cursor.getCount() != 0) {
            int indiceLatitude = cursor.getColumnIndex(KEY_LATLNG_LATITUDE);
            double latitude = Double.parseDouble(cursor.getString(indiceLatitude));
            int indiceLongitude = cursor.getColumnIndex(KEY_LATLNG_LONGITUDE);
            double longitude = Double.parseDouble(cursor.getString(indiceLongitude));
            pointGeo = new LatLng(latitude, longitude);
        }
        return pointGeo;
    }

    // COMMENT_______________________
    public int saveComment(CommentModel commentModel, int id_course) {
        // A null comment returns -1. insert returns -1 on failure instead of throwing, and the id
        // is written into the model only on success.
        if (commentModel == null)
            return -1;

        ContentValues contentValues = new ContentValues();

        contentValues.put(KEY_COMMENT_ID_COURSE, id_course);
        contentValues.put(KEY_COMMENT_RATING, commentModel.getRating());
        contentValues.put(KEY_COMMENT_TEXT, commentModel.getComment());
        int idComment =  (int) (db.insert(TABLE_COMMENTS, null, contentValues));

        // Id comment is -1 if an error occurred.
        if (idComment >= 0)
            commentModel.setId(idComment);
        return idComment;
    }

    /**
     * Ordered by id, so comments come back in the order they were inserted; returns an empty list
     * when there are none.
     */
    private List<CommentModel> getAllComment(int id_course) {

        List<CommentModel> allComments = new ArrayList<>();
        String condition = KEY_COMMENT_ID_COURSE + " = " + id_course;
        Cursor cursor = db.query(TABLE_COMMENTS, ALL_COLUMNS_COMMENTS, condition,
                null, null, null, KEY_COLUMN_ID);
        if(!cursor.moveToFirst()) {
            cursor.close();
            return allComments;
        }
        do {
            CommentModel commentModel = getCommentFromCursor(cursor);
            allComments.add(commentModel);
        } while(cursor.moveToNext());
        cursor.close();
        return allComments;
    }

    private CommentModel getCommentFromCursor(Cursor cursor) {

        CommentModel commentModel = null;
        if (cursor != null && cursor.getCount() != 0) {
            // The rating column is real, so it is read as a double.
            double rating = cursor.getDouble(cursor.getColumnIndex(KEY_COMMENT_RATING));
            String comment = cursor.getString(cursor.getColumnIndex(KEY_COMMENT_TEXT));
            commentModel = new CommentModel(rating, comment);
        }
        return commentModel;
    }

    /**
     * Returns false when the course had no comments.
     */
    public boolean deleteComments(int id_course) {
        String condition = KEY_COMMENT_ID_COURSE + " = " + id_course;
        int rowDeleted = db.delete(TABLE_COMMENTS, condition, null);
        return (rowDeleted != 0);
    }
}
