package be.ac.teltetia.lfsab1509.drivingcoach.model;

/**
 * A comment left on a course, with its rating.
 */
public class CommentModel {

	private int id;
	private double rating;
	private String comment;

	public CommentModel(double rating, String comment) {
		this.rating = rating;
		this.comment = comment;
	}

	public void setId(int id) {
		this.id = id;
	}

	public double getRating() {
		return rating;
	}

	public String getComment() {
		return comment;
	}
}
