/*
 * Creates a course from the informations and map pages, in a ViewPager with action-bar tabs. The
 * pages report the title, comment, rating, start position and waypoints here. The map action asks
 * the directions service for the loop start, waypoints, start; the accept action saves the course
 * with its route once it has a title and directions.
 */
package be.ac.teltetia.lfsab1509.drivingcoach.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import be.ac.teltetia.lfsab1509.drivingcoach.R;
import be.ac.teltetia.lfsab1509.drivingcoach.adapters.CourseCreateTabsPagerAdapter;
import be.ac.teltetia.lfsab1509.drivingcoach.listeners.OnCourseCreateListener;
import be.ac.teltetia.lfsab1509.drivingcoach.model.CommentModel;
import be.ac.teltetia.lfsab1509.drivingcoach.model.CourseModel;
import be.ac.teltetia.lfsab1509.drivingcoach.model.InstructionModel;
import be.ac.teltetia.lfsab1509.drivingcoach.persistence.Ucc;
import be.ac.teltetia.lfsab1509.drivingcoach.utility.Utils;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.tyczj.mapnavigator.Directions;
import com.tyczj.mapnavigator.Legs;
import com.tyczj.mapnavigator.Steps;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Gathers a new course from the pager's pages, which report into the fields below through
 * OnCourseCreateListener, and turns a directions response into a saved CourseModel. The map action
 * builds a request URL and runs DirectionsRequest off the main thread. Its result returns through
 * onCourseCreateWithDirections, which stores it, draws the route and updates the informations
 * page. Path, duration, distance and instructions are recomputed from route 0 of the stored
 * directions on every call, so directions must be set first. Deleting the waypoints also drops the
 * directions, so a new request is needed before saving.
 */
public class CourseCreateActivity extends FragmentActivity implements OnCourseCreateListener {

	/**
	 * Applied with Locale.US so the digits stay ASCII whatever the device locale.
	 */
	private static final String PATTERN_CREATED_DATE = "yyyy-MM-dd HH:mm:ss";

	private CourseCreateTabsPagerAdapter pagerAdapter;
	private GoogleMap googleMap;
	/**
	 * Kept in tap order; the request visits them in that order between leaving and returning to
	 * the start.
	 */
	private List<LatLng> wayPoints = new ArrayList<LatLng>();
	/**
	 * Set by the map page through onSetCurrentPosition; it is both origin and destination of the
	 * request.
	 */
	private LatLng currentPosition;
	/**
	 * Null until a request succeeds and again after onDeleteWaypoints; saveCourse refuses while it
	 * is null.
	 */
	private Directions directions;
	private String title;
	/**
	 * Null means no comment is saved; the rating is only stored together with a comment.
	 */
	private String comment;
	private float rating;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pager_activity);

		ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
		pagerAdapter = new CourseCreateTabsPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		Utils.initTabs(this, viewPager, R.string.tab_informations, R.string.tab_map);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.valid_cancel_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_map:
			requestDirections();
			return true;
		case R.id.action_accept:
			saveCourse();
			return true;
		case R.id.action_cancel:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Asks the directions service for the loop start, waypoints, start.
	 */
	private void requestDirections() {
		// With no waypoints no request is sent; a toast explains why.
		if (wayPoints.isEmpty()) {
			Toast.makeText(this, R.string.no_waypoints, Toast.LENGTH_SHORT).show();
			return;
		}
		// Origin and destination are the same "lat,lng" text, so the route is a loop: start
		// 50.5,4.5 with waypoints A and B gives
		// origin=50.5,4.5&destination=50.5,4.5&waypoints=A%7CB.
		String start = currentPosition.latitude + "," + currentPosition.longitude;
		StringBuilder url = new StringBuilder(Utils.getDirectionsUrl());
		url.append("?origin=").append(start);
		url.append("&destination=").append(start);
		url.append("&waypoints=");
		for (int i = 0; i < wayPoints.size(); i++) {
			// "|" joins the waypoints, encoded for the URI
			url.append(i > 0 ? "%7C" : "");
			url.append(wayPoints.get(i).latitude).append(",").append(wayPoints.get(i).longitude);
		}
		url.append("&sensor=false&units=metric&mode=driving");
		// The HTTP call runs in the background; the result reaches onPostExecute on the main
		// thread.
		new DirectionsRequest().execute(url.toString());
	}

	/**
	 * Sends the URL as a POST and parses a 200 body into Directions; any thrown exception or other
	 * status gives null.
	 */
	private class DirectionsRequest extends AsyncTask<String, Void, Directions> {

		@Override
		protected Directions doInBackground(String... urls) {
			try {
				HttpClient httpClient = new DefaultHttpClient();
				HttpContext localContext = new BasicHttpContext();
				HttpPost httpPost = new HttpPost(urls[0]);
				HttpResponse response = httpClient.execute(httpPost, localContext);

				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					return new Directions(EntityUtils.toString(response.getEntity()));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Directions result) {
			// A failed request keeps the directions received earlier, if any.
			if (result == null) {
				Toast.makeText(CourseCreateActivity.this, R.string.directions_failed,
						Toast.LENGTH_SHORT).show();
			} else {
				onCourseCreateWithDirections(result);
			}
		}
	}

	/**
	 * Flattens the steps of every leg of route 0 in leg order; with waypoints A and B the legs run
	 * start to A, A to B, B to start.
	 */
	private List<Steps> getSteps() {
		List<Steps> steps = new ArrayList<Steps>();
		for (Legs leg : directions.getRoutes().get(0).getLegs()) {
			steps.addAll(leg.getSteps());
		}
		return steps;
	}

	private List<LatLng> getPath() {
		List<LatLng> path = new ArrayList<LatLng>();
		// The first step's start plus each step's end, so n steps give n + 1 points joined end to
		// end.
		path.add(getSteps().get(0).getStartStepPosition());
		for (Steps step : getSteps()) {
			path.add(step.getEndStepPosition());
		}
		return path;
	}

	/**
	 * @return the duration of the directions as HH:mm:ss
	 */
	private String getDuration() {
		// Step durations are summed in seconds: 3725 gives 1 hour, 125 % 3600 / 60 = 2 minutes, 5
		// seconds, so "01:02:05". Hours do not wrap at 24, so 90000 gives "25:00:00".
		int seconds = 0;
		for (Steps step : getSteps()) {
			seconds += step.getDurationValue();
		}
		return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60,
				seconds % 60);
	}

	/**
	 * @return the distance of the directions in km
	 */
	private double getDistance() {
		// Step distances are summed in meters and divided by 1000: 8500 m gives 8.5, stored by
		// saveCourse as "8.50".
		double meters = 0;
		for (Steps step : getSteps()) {
			meters += step.getDistanceValue();
		}
		return meters / 1000;
	}

	private void saveCourse() {
		// Only null is refused; whatever title text the informations page last reported is
		// accepted.
		if (title == null) {
			Toast.makeText(this, R.string.course_create_no_title, Toast.LENGTH_SHORT).show();
			return;
		}
		if (directions == null) {
			Toast.makeText(this, R.string.course_create_no_directions, Toast.LENGTH_SHORT).show();
			return;
		}
		CourseModel course = new CourseModel();
		course.setTitle(title);
		// Formatted in the device's default time zone.
		course.setCreatedDate(new SimpleDateFormat(PATTERN_CREATED_DATE, Locale.US).format(new Date()));
		course.setDistance(String.format(Locale.US, "%.2f", getDistance()));
		course.setDuration(getDuration());
		course.setPath(getPath());
		// One instruction per step, in path order; distance and duration here are the service's
		// display texts, not the summed values.
		for (Steps step : getSteps()) {
			InstructionModel instruction = new InstructionModel();
			instruction.setDistance(step.getDistanceText());
			instruction.setDuration(step.getDurationText());
			instruction.setInstructions(step.getHtmlInstructions());
			instruction.setStartPosition(step.getStartStepPosition());
			instruction.setEndPosition(step.getEndStepPosition());
			course.getInstructions().add(instruction);
		}
		if (comment != null) {
			// The rating is 0 if the page never reported one.
			course.getComments().add(new CommentModel(rating, comment));
		}
		new Ucc(this).saveCourse(course);

		// The courses screen may have closed itself when the store was empty
		startActivity(new Intent(this, CoursesMasterActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		// Closing this screen keeps back from returning to the finished form.
		finish();
	}

	@Override
	public void onCourseCreateWithDirections(Directions directions) {
		// Stored first because getPath, getDuration and getDistance all read this field.
		this.directions = directions;
		// Needs the map page to have called setGoogleMap beforehand.
		googleMap.addPolyline(new PolylineOptions().addAll(getPath()).color(Color.BLUE).width(5));
		pagerAdapter.getCourseCreateInformationsFragment().onDirectionsChanged(getDuration(),
				getDistance());
		// The options menu is rebuilt so it can reflect the new directions.
		invalidateOptionsMenu();
	}

	@Override
	public void onAddWaypoints(LatLng waypoint) {
		// Each report appends, so the same point can be added twice.
		wayPoints.add(waypoint);
	}

	@Override
	public void onDeleteWaypoints() {
		wayPoints.clear();
		// The old route no longer matches the waypoints; saveCourse refuses until new directions
		// arrive.
		directions = null;
		// Passes null and -1 in place of a duration and a distance.
		pagerAdapter.getCourseCreateInformationsFragment().onDirectionsChanged(null, -1);
	}

	@Override
	public void onSetCurrentPosition(LatLng latLng) {
		currentPosition = latLng;
	}

	@Override
	public void onCourseCreateWithTitle(String title) {
		this.title = title;
	}

	@Override
	public void onCourseCreateWithTextComment(String comment) {
		this.comment = comment;
	}

	@Override
	public void onCourseCreateWithRatingComment(float rating) {
		this.rating = rating;
	}

	public void setGoogleMap(GoogleMap googleMap) {
		this.googleMap = googleMap;
	}

	public boolean isDirectionsNull() {
		return directions == null;
	}

	/**
	 * Returns the live list itself, so callers see later additions and clears.
	 */
	public List<LatLng> getWayPoints() {
		return wayPoints;
	}

	public LatLng getCurrentPosition() {
		return currentPosition;
	}
}
