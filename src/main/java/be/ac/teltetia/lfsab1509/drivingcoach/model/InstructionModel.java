/*
 * Holds one route step for a course: the display texts and the step's two end points.
 * CourseCreateActivity fills one per directions step, and CourseModel's parcel carries distance,
 * duration, instructions and both positions.
 */
package be.ac.teltetia.lfsab1509.drivingcoach.model;

import com.google.android.gms.maps.model.LatLng;

/**
 * One step of a course's route: distance and duration as display text, the instruction as HTML,
 * and where the step starts and ends.
 */
public class InstructionModel {

	/**
	 * Only setters exist for these two, and CourseModel's parcel does not carry them.
	 */
	private int id;
	private int idCourse;
	private String distance;
	private String duration;
	private String instructions;
	private LatLng startPosition;
	private LatLng endPosition;

	public void setId(int id) {
		this.id = id;
	}

	public void setIdCourse(int idCourse) {
		this.idCourse = idCourse;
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

	public String getInstructions() {
		return instructions;
	}

	public void setInstructions(String instructions) {
		this.instructions = instructions;
	}

	public LatLng getStartPosition() {
		return startPosition;
	}

	public void setStartPosition(LatLng startPosition) {
		this.startPosition = startPosition;
	}

	public LatLng getEndPosition() {
		return endPosition;
	}

	public void setEndPosition(LatLng endPosition) {
		this.endPosition = endPosition;
	}
}
