/*
 * Holds one course and flattens it into a Parcel by hand. writeToParcel writes the scalar fields,
 * then each list as its size followed by its items, and CREATOR reads them back in exactly the
 * same order. The two methods must change together, or every field after the change is read from
 * the wrong place. Equality and hashing rest on the id alone, and getRating derives the mean from
 * the comments each time it is called.
 */
package be.ac.teltetia.lfsab1509.drivingcoach.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * A driving course: its title, creation date ("yyyy-MM-dd HH:mm:ss"), distance in km and duration
 * ("HH:mm:ss") as text, with its path, checkpoints, instructions and comments. A parcel carries
 * the whole course, so it can travel in intents and over NFC.
 */
public class CourseModel implements Parcelable {

	/**
	 * Two courses that were never given an id both hold 0 and so are equal.
	 */
	private int id;
	private String title;
	private String createdDate;
	private String distance;
	private String duration;
	/**
	 * Lists start empty rather than null; the setters below replace the reference with the
	 * caller's list.
	 */
	private List<LatLng> path = new ArrayList<LatLng>();
	private List<CheckpointModel> checkpoints = new ArrayList<CheckpointModel>();
	private List<InstructionModel> instructions = new ArrayList<InstructionModel>();
	private List<CommentModel> comments = new ArrayList<CommentModel>();

	public static final Parcelable.Creator<CourseModel> CREATOR = new Parcelable.Creator<CourseModel>() {

		@Override
		public CourseModel createFromParcel(Parcel in) {
			CourseModel course = new CourseModel();
			course.id = in.readInt();
			course.title = in.readString();
			course.createdDate = in.readString();
			course.distance = in.readString();
			course.duration = in.readString();
			// Each count is read before its items; a path of 3 points was written as the int 3
			// then six doubles.
			for (int i = in.readInt(); i > 0; i--) {
				course.path.add(readLatLng(in));
			}
			for (int i = in.readInt(); i > 0; i--) {
				CheckpointModel checkpoint = new CheckpointModel();
				// Field order must match writeToParcel: id, course id, text, position.
				checkpoint.setId(in.readInt());
				checkpoint.setIdCourse(in.readInt());
				checkpoint.setText(in.readString());
				checkpoint.setPosition(readLatLng(in));
				course.checkpoints.add(checkpoint);
			}
			for (int i = in.readInt(); i > 0; i--) {
				InstructionModel instruction = new InstructionModel();
				instruction.setDistance(in.readString());
				instruction.setDuration(in.readString());
				instruction.setInstructions(in.readString());
				instruction.setStartPosition(readLatLng(in));
				instruction.setEndPosition(readLatLng(in));
				course.instructions.add(instruction);
			}
			for (int i = in.readInt(); i > 0; i--) {
				// Java evaluates arguments left to right, so the rating double is read before the
				// text, matching the write order.
				course.comments.add(new CommentModel(in.readDouble(), in.readString()));
			}
			return course;
		}

		@Override
		public CourseModel[] newArray(int size) {
			return new CourseModel[size];
		}
	};

	@Override
	public int describeContents() {
		// The parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(title);
		dest.writeString(createdDate);
		dest.writeString(distance);
		dest.writeString(duration);
		dest.writeInt(path.size());
		for (LatLng latLng : path) {
			writeLatLng(dest, latLng);
		}
		dest.writeInt(checkpoints.size());
		for (CheckpointModel checkpoint : checkpoints) {
			dest.writeInt(checkpoint.getId());
			dest.writeInt(checkpoint.getIdCourse());
			dest.writeString(checkpoint.getText());
			writeLatLng(dest, checkpoint.getPosition());
		}
		dest.writeInt(instructions.size());
		for (InstructionModel instruction : instructions) {
			dest.writeString(instruction.getDistance());
			dest.writeString(instruction.getDuration());
			dest.writeString(instruction.getInstructions());
			writeLatLng(dest, instruction.getStartPosition());
			writeLatLng(dest, instruction.getEndPosition());
		}
		dest.writeInt(comments.size());
		for (CommentModel comment : comments) {
			dest.writeDouble(comment.getRating());
			dest.writeString(comment.getComment());
		}
	}

	/**
	 * Latitude first, then longitude; readLatLng reads them in that order.
	 */
	private static void writeLatLng(Parcel dest, LatLng latLng) {
		dest.writeDouble(latLng.latitude);
		dest.writeDouble(latLng.longitude);
	}

	private static LatLng readLatLng(Parcel in) {
		// Left-to-right argument evaluation reads latitude before longitude.
		return new LatLng(in.readDouble(), in.readDouble());
	}

	/**
	 * @return the mean rating of the comments, 0 when there is none
	 */
	public double getRating() {
		double sum = 0;
		for (CommentModel comment : comments) {
			sum += comment.getRating();
		}
		// Ratings 4 and 3 give 3.5; with no comments 0 is returned instead of dividing by zero.
		return comments.isEmpty() ? 0 : sum / comments.size();
	}

	/**
	 * Two models are the same course when they have the same id.
	 */
	@Override
	public boolean equals(Object o) {
		// Title, path and every other field play no part.
		return o instanceof CourseModel && ((CourseModel) o).id == id;
	}

	@Override
	public int hashCode() {
		// Matches equals, since both use only the id.
		return id;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public List<LatLng> getPath() {
		return path;
	}

	public void setPath(List<LatLng> path) {
		this.path = path;
	}

	public List<CheckpointModel> getCheckpoints() {
		return checkpoints;
	}

	public void setCheckpoints(List<CheckpointModel> checkpoints) {
		this.checkpoints = checkpoints;
	}

	public List<InstructionModel> getInstructions() {
		return instructions;
	}

	public void setInstructions(List<InstructionModel> instructions) {
		this.instructions = instructions;
	}

	public List<CommentModel> getComments() {
		return comments;
	}

	public void setComments(List<CommentModel> comments) {
		this.comments = comments;
	}
}
