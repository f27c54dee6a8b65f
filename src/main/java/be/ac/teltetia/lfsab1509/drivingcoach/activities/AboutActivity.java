/*
 * Shows a short text about the application.
 */
package be.ac.teltetia.lfsab1509.drivingcoach.activities;

import android.os.Bundle;

import be.ac.teltetia.lfsab1509.drivingcoach.R;

public class AboutActivity extends MenuActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_activity);
	}
}
