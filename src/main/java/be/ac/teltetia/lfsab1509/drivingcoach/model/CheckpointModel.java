package be.ac.teltetia.lfsab1509.drivingcoach.model;

import com.google.android.gms.maps.model.LatLng;

/**
 * A point of a course with a short text, kept under the id of its course.
 */
public class CheckpointModel {

	private int id;
	private int idCourse;
	private String text;
	private LatLng position;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @return the id of the course this checkpoint belongs to
	 */
	public int getIdCourse() {
		return idCourse;
	}

	public void setIdCourse(int idCourse) {
		this.idCourse = idCourse;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public LatLng getPosition() {
		return position;
	}

	public void setPosition(LatLng position) {
		this.position = position;
	}
}
