/*
 * Builds the home screen: a summary of total distance and total driving time over all stored
 * courses, plus a list of the ten latest courses. If the store has no recent courses, a separate
 * layout is used and no totals are computed. Totals and the short list are recomputed in onResume,
 * so they follow changes made on other screens. A click in the list opens CoursesMasterActivity
 * with the clicked course's position among all courses and this screen's code.
 */
package be.ac.teltetia.lfsab1509.drivingcoach.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import be.ac.teltetia.lfsab1509.drivingcoach.R;
import be.ac.teltetia.lfsab1509.drivingcoach.fragments.CourseListFragmentHome;
import be.ac.teltetia.lfsab1509.drivingcoach.listeners.OnListActivityListener;
import be.ac.teltetia.lfsab1509.drivingcoach.model.CourseModel;
import be.ac.teltetia.lfsab1509.drivingcoach.persistence.Persister;
import be.ac.teltetia.lfsab1509.drivingcoach.persistence.Ucc;
import be.ac.teltetia.lfsab1509.drivingcoach.utility.Utils;

import java.util.List;
import java.util.Locale;

public class HomeActivity extends MenuActivity implements
		OnListActivityListener {

	private static final String PATTERN_FORMAT_HOUR = "%02d:%02d:%02d";
	private static final String PATTERN_SPLIT_DURATION = ":";

	/**
	 * Sent under "PREVIOUS_ACTiVITY" so CoursesMasterActivity knows where it was opened from.
	 */
	public static final int PREVIOUS_ACTIVITY_HOME = 0x001;

	private Persister persister;
	private List<CourseModel> tenLastCourses;
	private boolean noCourses;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		persister = new Ucc(this);

		tenLastCourses = persister.getTenLastCourses();

		// A null result means an empty store. noCourses then stays true for the activity's life,
		// and onResume skips all totals; onResume switches the same way once the last course is
		// deleted on another screen.
		if (tenLastCourses == null) {

			setContentView(R.layout.home_activity_without_courses);
			noCourses = true;
		} else {

			setContentView(R.layout.home_activity);

		}

	}

	private void initDuration(int[] durationTotal) {
		TextView tvDurationInfo = (TextView) findViewById(R.id.distance_duration_view_id_text_duration);
		// The label's word, a space and the "total" word, rebuilt on each resume.
		tvDurationInfo.setText(getResources().getString(R.string.duration) + " "
				+ getResources().getString(R.string.home_activity_totale));

		TextView tvDuration = (TextView) findViewById((R.id.distance_duration_view_id_text_duration_course));

		// Written as HH:mm:ss with the hours unbounded, so a total of a day or more reads in full.
		String durationString = String.format(Locale.getDefault(), PATTERN_FORMAT_HOUR,
				durationTotal[0], durationTotal[1], durationTotal[2]);

		tvDuration.setText(durationString);

	}

	private void initDistanceTotal(double distanceTotal) {

		TextView tvDistanceInfo = (TextView) findViewById(R.id.distance_duration_view_id_text_distance);
		tvDistanceInfo.setText(getResources().getString(R.string.distance) + " "
				+ getResources().getString(R.string.home_activity_totale));

		TextView tvDistance = (TextView) findViewById(R.id.distance_duration_view_id_text_distance_course);
		// The summed distance is printed as a raw double followed by the kilometre unit.
		tvDistance.setText(distanceTotal
				+ " "
				+ getResources().getString(R.string.view_km));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Position 0 is the HOME menu entry, so clicking it does nothing instead of relaunching
		// this screen. When there are no courses, this screen finishes after another one is
		// started.
		if (position != HOME) {
			super.onItemClick(parent, view, position, id);
			if (noCourses) {
				finish();
			}

		}

	}

	/*
	 * this method is called when we click on an item in the fragment listview
	 * we send the clicked course's position in the full list
	 */
	@Override
	public void onItemSelectedListFragment(int position) {

		Intent intent = new Intent(this, CoursesMasterActivity.class);
		// Sends the course's position in getAllCourses (the order CoursesMasterActivity lists), not
		// a course id, under "SELECTED_COURSE"; both key spellings must match what
		// CoursesMasterActivity reads.
		intent.putExtra("SELECTED_COURSE", Utils.getPosOfCourseFromId(persister.getAllCourses(),
				tenLastCourses.get(position).getId()));
		intent.putExtra("PREVIOUS_ACTiVITY", PREVIOUS_ACTIVITY_HOME);
		startActivity(intent);

	}

	public List<CourseModel> getTenLastCourses() {
		return tenLastCourses;
	}

	@Override
	protected void onResume() {

		if (!noCourses && persister.getTenLastCourses() == null) {
			setContentView(R.layout.home_activity_without_courses);
			noCourses = true;
		}

		if (!noCourses) {

			List<CourseModel> courses = persister.getAllCourses();

			// init data
			double distanceTotal = 0;
			int durationTotal[] = new int[3];

			// sum of all time and distance courses
			for (CourseModel courseModel : courses) {
				distanceTotal += (Double.valueOf(courseModel.getDistance()));
				// Each duration is expected as "HH:mm:ss"; every part is added to the matching
				// slot of durationTotal (hours, minutes, seconds).
				String[] durationParts = courseModel.getDuration().split(
						PATTERN_SPLIT_DURATION);
				for (int i = 0; i < durationParts.length; i++) {
					durationTotal[i] += Integer.parseInt(durationParts[i]);
				}
			}

			// carry seconds into minutes and minutes into hours
			for (int i = durationTotal.length - 1; i > 0; i--) {
				// Works from seconds up to hours. With sums [1,70,70], i=2 keeps 10 s and adds 1
				// to the minutes, giving 71. Then i=1 keeps 11 min and adds 1 hour, giving
				// [2,11,10], shown as 02:11:10.
				int resMod = durationTotal[i] % 60;
				durationTotal[i - 1] += (durationTotal[i] - resMod) / 60;
				durationTotal[i] = resMod;
			}

			// send data
			initDuration(durationTotal);
			initDistanceTotal(distanceTotal);

			// The short list is reloaded too, so courses added since onCreate appear.
			tenLastCourses = persister.getTenLastCourses();
			CourseListFragmentHome listViewFragment = (CourseListFragmentHome) getSupportFragmentManager()
					.findFragmentById(
							R.id.courses_activity_id_course_list_fragment);

			listViewFragment.updateCourses(tenLastCourses);

		}

		super.onResume();
	}

}
