/*
 * Shows the course passed under "SELECTED_COURSE" in its informations and map pages, on devices
 * where the course list has no room for them.
 */
package be.ac.teltetia.lfsab1509.drivingcoach.activities;

import android.os.Bundle;

import be.ac.teltetia.lfsab1509.drivingcoach.R;
import be.ac.teltetia.lfsab1509.drivingcoach.utility.BundleExtrasNames;

public class CourseDetailsActivity extends CoursesActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		course = getIntent().getParcelableExtra(BundleExtrasNames.SELECTED_COURSE);
		setContentView(R.layout.pager_activity);
		initTabs();
	}
}
