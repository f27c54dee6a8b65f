/*
 * Tests sharing a course over NFC with Robolectric, with sender and receiver in one process on one
 * database. shareIntent takes a saved course from the master list through its details screen and
 * returns the intent that the share menu item starts. The first test pulls the NDEF message from
 * the push callback that the share activity registers, delivers it as a discovered intent, and
 * checks the copy the receiver saves. The second test checks both refusals.
 */
package be.ac.teltetia.lfsab1509.drivingcoach.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.widget.ListView;
import android.widget.TextView;

import be.ac.teltetia.lfsab1509.drivingcoach.R;
import be.ac.teltetia.lfsab1509.drivingcoach.TestCourses;
import be.ac.teltetia.lfsab1509.drivingcoach.model.CourseModel;
import be.ac.teltetia.lfsab1509.drivingcoach.persistence.Ucc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NfcTest {

	private static Intent shareIntent() {
		ShadowNfcAdapter.setNfcHardwareExists(true);
		// Both the hardware flag and the system feature are set, so NFC counts as present
		// whichever of the two the app checks.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
		TestCourses.saved("Shared loop", "2026-05-01 10:00:00");
		CoursesMasterActivity master = Robolectric.setupActivity(CoursesMasterActivity.class);
		ListView courses = (ListView) master.findViewById(android.R.id.list);
		// Row 0 is the only saved course; clicking it makes the master start the details screen,
		// whose intent is read next.
		courses.performItemClick(courses.getAdapter().getView(0, null, courses), 0, 0);
		CourseDetailsActivity details = Robolectric.buildActivity(CourseDetailsActivity.class,
				shadowOf(master).getNextStartedActivity()).setup().get();
		shadowOf(details).clickMenuItem(R.id.action_share);
		return shadowOf(details).getNextStartedActivity();
	}

	@Test
	public void sharedCourseIsSavedAndShownOnTheReceivingDevice() {
		Intent intent = shareIntent();
		// The adapter is enabled before the share activity is built; left off, the activity
		// refuses, as the second test shows.
		shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
		NfcShareActivity share = Robolectric.buildActivity(NfcShareActivity.class, intent).setup().get();
		assertTrue(((TextView) share.findViewById(R.id.nfc_share_activity_id_message)).getText().toString()
				.endsWith("\"Shared loop\" (number 1)"));

		ShadowNfcAdapter adapter = shadowOf(NfcAdapter.getDefaultAdapter(share));
		// The test calls the callback itself, in place of a peer device coming into range.
		NdefMessage message = adapter.getNdefPushMessageCallback().createNdefMessage(null);
		Intent discovered = new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED)
				.setType(message.getRecords()[0].toMimeType())
				.putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[] { message });
		// Routing goes through the manifest's intent filters for the record's MIME type, and the
		// receiver must be the first match.
		assertEquals(NfcReceiveActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(discovered, 0).get(0).activityInfo.name);

		// Only create() runs, because the receiver finishes right after starting the master list.
		NfcReceiveActivity receive = Robolectric.buildActivity(NfcReceiveActivity.class, discovered).create().get();
		assertTrue(receive.isFinishing());
		Intent shown = shadowOf(receive).getNextStartedActivity();
		assertEquals(CoursesMasterActivity.class.getName(), shown.getComponent().getClassName());
		assertEquals(2, shown.getIntExtra("PREVIOUS_ACTiVITY", 0));
		CourseModel received = new Ucc(receive).getCourse(shown.getIntExtra("SELECTED_COURSE", 0));
		// The id is 2 because the sender's course already holds 1 in the shared database.
		assertEquals(2, received.getId());
		assertEquals("Shared loop", received.getTitle());
		assertEquals(2, received.getPath().size());
		assertEquals("Turn <b>left</b>", received.getInstructions().get(0).getInstructions());
		assertEquals("Nice", received.getComments().get(0).getComment());

		// Signals that the push is done; the share activity must then report RESULT_OK.
		adapter.getOnNdefPushCompleteCallback().onNdefPushComplete(null);
		assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());
	}

	@Test
	public void shareIsRefusedWithoutAdapterAndWithNfcOff() {
		Intent intent = shareIntent();
		// No adapter is enabled this time, so this build takes the NFC-off path.
		NfcShareActivity off = Robolectric.buildActivity(NfcShareActivity.class, intent).create().get();
		assertEquals("NFC is off: turn it on to share a course", ShadowToast.getTextOfLatestToast());
		assertTrue(off.isFinishing());

		// The off case runs first because it needs the hardware flag still set.
		ShadowNfcAdapter.setNfcHardwareExists(false);
		NfcShareActivity none = Robolectric.buildActivity(NfcShareActivity.class, intent).create().get();
		assertEquals("This device has no NFC", ShadowToast.getTextOfLatestToast());
		assertTrue(none.isFinishing());
	}
}
