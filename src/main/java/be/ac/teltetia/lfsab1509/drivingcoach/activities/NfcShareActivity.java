/*
 * Beams one course to another device over NFC. onCreate closes the screen with a message when the
 * device has no NFC adapter or it is disabled. Otherwise it reads the course from the intent,
 * shows its title and id, and registers itself for both NFC callbacks. When a push happens,
 * createNdefMessage packs the marshalled course into a MIME record. onNdefPushComplete then
 * finishes with RESULT_OK.
 */
package be.ac.teltetia.lfsab1509.drivingcoach.activities;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.NfcEvent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import be.ac.teltetia.lfsab1509.drivingcoach.R;
import be.ac.teltetia.lfsab1509.drivingcoach.model.CourseModel;
import be.ac.teltetia.lfsab1509.drivingcoach.utility.Utils;

public class NfcShareActivity extends Activity implements
		NfcAdapter.CreateNdefMessageCallback,
		NfcAdapter.OnNdefPushCompleteCallback {

	private NfcAdapter nfcAdapter;
	private CourseModel course;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nfc_share_activity);

		nfcAdapter = NfcAdapter.getDefaultAdapter(this);

		switch (Utils.isNfcIsFoundAndEnabled(nfcAdapter)) {
		case Utils.NFC_NOT_FOUND:
			Toast.makeText(this, R.string.nfc_adapter_null, Toast.LENGTH_SHORT)
					.show();
			finish();
			return;
		case Utils.NFC_DISABLED:
			Toast.makeText(this, R.string.nfc_adapter_disabled,
					Toast.LENGTH_SHORT).show();
			finish();
			return;
		default:
			break;
		}

		if (Utils.isLargeTablets(this)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		// we get the course received
		Bundle bundle = getIntent().getExtras();
		// The course must arrive as a Parcelable extra under "SELECTED_COURSE"; the message format
		// string receives its title and then its id.
		course = (CourseModel) bundle.getParcelable("SELECTED_COURSE");

		TextView tvMessage = (TextView) findViewById(R.id.nfc_share_activity_id_message);

		String format = getResources().getString(
				R.string.nfc_share_activity_message_share);
		tvMessage.setText(String.format(format, course.getTitle(),
				course.getId()));

		// Both callbacks point to this activity, so beam content comes from createNdefMessage and
		// completion is reported to onNdefPushComplete.
		nfcAdapter.setNdefPushMessageCallback(this, this);
		nfcAdapter.setOnNdefPushCompleteCallback(this, this);

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("SELECTED_COURSE", course);
	}

	/* Callback: builds the message carrying the marshalled course */
	@Override
	public NdefMessage createNdefMessage(NfcEvent event) {
		// Sends a single MIME record whose type is "application/" followed by the activities
		// package name and whose payload is the byte array from Utils.marshall; a receiver must
		// filter on that exact type.
		return new NdefMessage(new NdefRecord[]{
				NdefRecord.createMime("application/"
						+ "be.ac.teltetia.lfsab1509.drivingcoach.activities",
						Utils.marshall(course)) });
	}

	/* Callback */
	@Override
	public void onNdefPushComplete(NfcEvent event) {
		// Tells the caller the transfer completed before this screen closes.
		setResult(Activity.RESULT_OK);
		finish();
	}

}
