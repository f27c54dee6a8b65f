/*
 * Receives a course beamed by NfcShareActivity: it saves the course of the NDEF record and shows
 * it in the courses screen, which picks it by id (code 2).
 */
package be.ac.teltetia.lfsab1509.drivingcoach.activities;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.os.Bundle;

import be.ac.teltetia.lfsab1509.drivingcoach.model.CourseModel;
import be.ac.teltetia.lfsab1509.drivingcoach.persistence.Ucc;
import be.ac.teltetia.lfsab1509.drivingcoach.utility.BundleExtrasNames;
import be.ac.teltetia.lfsab1509.drivingcoach.utility.Utils;

public class NfcReceiveActivity extends Activity {

	public static final int PREVIOUS_ACTIVITY_NFC = 2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		NdefMessage message = (NdefMessage) getIntent().getParcelableArrayExtra(
				NfcAdapter.EXTRA_NDEF_MESSAGES)[0];
		CourseModel course = Utils.unmarshall(message.getRecords()[0].getPayload(),
				CourseModel.CREATOR);

		Intent intent = new Intent(this, CoursesMasterActivity.class);
		intent.putExtra(BundleExtrasNames.SELECTED_COURSE, new Ucc(this).saveCourse(course));
		intent.putExtra(BundleExtrasNames.PREVIOUS_ACTIVITY_TO_DISPLAY_INSTANTLY, PREVIOUS_ACTIVITY_NFC);
		startActivity(intent);
		finish();
	}
}
