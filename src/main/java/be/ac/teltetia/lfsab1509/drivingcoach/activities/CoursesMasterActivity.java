/*
 * Shows the stored course list and, on tablets, the chosen course's details in tabs beside it.
 * onCreate loads every course from persister. With none, it tells the user and moves to
 * CourseCreateActivity. Otherwise it reads the selected course id and the previous-activity code
 * from the launching intent, then builds the tabs. A list selection opens CourseDetailsActivity
 * when there is no viewPager, or refreshes the information and map tabs in place. onResume reloads
 * the courses so the list reflects changes made on other screens.
 */
package be.ac.teltetia.lfsab1509.drivingcoach.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.Toast;

import be.ac.teltetia.lfsab1509.drivingcoach.R;
import be.ac.teltetia.lfsab1509.drivingcoach.adapters.CourseDetailsTabsPagerAdapter;
import be.ac.teltetia.lfsab1509.drivingcoach.fragments.CourseDetailsInformationsFragment;
import be.ac.teltetia.lfsab1509.drivingcoach.fragments.CourseDetailsMapFragment;
import be.ac.teltetia.lfsab1509.drivingcoach.fragments.CourseListFragment;
import be.ac.teltetia.lfsab1509.drivingcoach.listeners.OnListActivityListener;
import be.ac.teltetia.lfsab1509.drivingcoach.utility.Utils;

public class CoursesMasterActivity extends CoursesActivity implements
		OnListActivityListener {

	/*
	 * set on creation so that the first list selection does not refresh the
	 * detail tabs
	 */
	private boolean displayDetailsToInit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (Utils.isLargeTablets(this)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		courses = persister.getAllCourses();

		if (courses.isEmpty()) {
			Toast.makeText(
					this,
					getResources().getString(
							R.string.courses_master_activity_no_courses_in_db),
					Toast.LENGTH_SHORT).show();

			Intent intent = new Intent(this, CourseCreateActivity.class);
			startActivity(intent);
			// Finishing here means pressing back from the creation screen does not return to an
			// empty course list.
			finish();
		} else {

			Bundle extras = getIntent().getExtras();

			if (extras != null) {
				// The keys must match exactly what HomeActivity puts, including the lowercase i in
				// "PREVIOUS_ACTiVITY"; a missing key leaves the value at 0.
				selectedCourseId = extras.getInt("SELECTED_COURSE", 0);

				previousActivityToDisplayInstantly = extras.getInt(
						"PREVIOUS_ACTiVITY", 0);

				Log.i("DEBUG", "HERE - one");
				Log.i("DEBUG", "selectedCourseId : " + selectedCourseId);
				Log.i("DEBUG", "previousActivityToDisplayInstantly : "
						+ previousActivityToDisplayInstantly);

			}

			// Cleared by the first call to onItemSelectedListFragment, so the tabs built by
			// initTabs are not overwritten by that first selection.
			displayDetailsToInit = true;

			setContentView(R.layout.courses_master_activity);

			super.initTabs();
		}
	}

	@Override
	public void onItemSelectedListFragment(int position) {

		// A null viewPager means this layout has no detail tabs, so the details open in their own
		// activity with the chosen CourseModel as extra.
		if (viewPager == null) {
			Intent intent = new Intent(this, CourseDetailsActivity.class);
			intent.putExtra("SELECTED_COURSE", courses.get(position));
			startActivity(intent);
		} else {

			Log.i("DEBUG", "TABLETS");
			// When the code is the NFC one, the course is looked up by selectedCourseId instead of the
			// clicked position. The code is then reset to 0, so only this first selection uses the
			// id.
			if (previousActivityToDisplayInstantly == NfcReceiveActivity.PREVIOUS_ACTIVITY_NFC) {
				course = Utils.getCourseFromId(courses, selectedCourseId);
				previousActivityToDisplayInstantly = 0;
			} else {
				course = courses.get(position);

			}
			// course is assigned even when this refresh is skipped, so the tabs and later code
			// still see the current choice.
			if (!displayDetailsToInit) {
				// informations tab
				CourseDetailsInformationsFragment courseDetailsFragment = ((CourseDetailsTabsPagerAdapter) pagerAdapter)
						.getCourseDetailsInformationsFragment();
				courseDetailsFragment.setInformationData(this, viewPager,
						course);

				// map tab
				CourseDetailsMapFragment courseDetailsMapFragment = ((CourseDetailsTabsPagerAdapter) pagerAdapter)
						.getCourseDetailsMapfragment();
				courseDetailsMapFragment.setMapData(course);
			} else {
				displayDetailsToInit = false;
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		courses = persister.getAllCourses();

		CourseListFragment listViewFragment = (CourseListFragment) getSupportFragmentManager()
				.findFragmentById(R.id.courses_activity_id_course_list_fragment);

		// Pushes the freshly loaded list into the fragment declared in the layout; this assumes
		// the layout contains that fragment id.
		listViewFragment.updateCourses(courses);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.courses_master_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_new_course) {
			startActivity(new Intent(this, CourseCreateActivity.class));
		}
		return super.onOptionsItemSelected(item);
	}

	/*
	 * Delete of the list's context menu: the long-pressed course leaves the store and the list;
	 * the list fragment then moves its selection.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_delete) {
			int position = ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position;
			persister.deleteCourse(courses.get(position).getId());
			courses.remove(position);
		}
		return super.onContextItemSelected(item);
	}

	public int getSelectedCourseId() {
		return selectedCourseId;
	}

}
