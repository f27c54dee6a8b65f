/*
 * Guides the driver along the course passed under "SELECTED_COURSE": the map with the cursor and
 * the list of instructions. The location solver snaps the fixes to the course's roads; it is
 * connected while the screen is started.
 */
package be.ac.teltetia.lfsab1509.drivingcoach.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import be.ac.teltetia.lfsab1509.drivingcoach.R;
import be.ac.teltetia.lfsab1509.drivingcoach.fragments.GPSInstructionFragment;
import be.ac.teltetia.lfsab1509.drivingcoach.fragments.GPSMapFragment;
import be.ac.teltetia.lfsab1509.drivingcoach.model.CourseModel;
import be.ac.teltetia.lfsab1509.drivingcoach.utility.BundleExtrasNames;
import be.ac.teltetia.lfsab1509.drivingcoach.utility.GPSCartoDBLocationUtility;
import be.ac.teltetia.lfsab1509.drivingcoach.utility.GPSLocationUtility;

public class GPSActivity extends FragmentActivity {

	private GPSLocationUtility locationSolver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		CourseModel course = getIntent().getParcelableExtra(BundleExtrasNames.SELECTED_COURSE);
		locationSolver = new GPSCartoDBLocationUtility(this, course.getPath());

		setContentView(R.layout.gps_activity);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.gps_activity_id_map, GPSMapFragment.createInstanceFragment())
					.add(R.id.gps_activity_id_instructions, GPSInstructionFragment.createInstanceFragment())
					.commit();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		locationSolver.connect();
	}

	@Override
	protected void onStop() {
		locationSolver.disconnect();
		super.onStop();
	}

	public GPSLocationUtility getLocationSolver() {
		return locationSolver;
	}
}
