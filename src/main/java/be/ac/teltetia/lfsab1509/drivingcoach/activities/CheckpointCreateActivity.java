/*
 * Edits the title and text of a new checkpoint. The accept action returns them with RESULT_OK;
 * cancel and back return RESULT_CANCELED. Both results carry the extras received, among them the
 * marker id under MARKER_ID and the marker's position.
 */
package be.ac.teltetia.lfsab1509.drivingcoach.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import be.ac.teltetia.lfsab1509.drivingcoach.R;

public class CheckpointCreateActivity extends Activity {

	public static final String MARKER_ID = "MARKER_ID";

	private EditText titleEdit;
	private EditText textEdit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkpoint_create_activity);

		titleEdit = (EditText) findViewById(R.id.checkpoint_create_activity_id_title);
		textEdit = (EditText) findViewById(R.id.checkpoint_create_activity_id_text);
		titleEdit.setText(getIntent().getStringExtra("checkpoint_title"));
		textEdit.setText(getIntent().getStringExtra("checkpoint_text"));

		// Leaving by back or cancel keeps this result.
		setResult(RESULT_CANCELED, new Intent().putExtras(getIntent()));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.valid_cancel_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_accept:
			setResult(RESULT_OK, new Intent().putExtras(getIntent())
					.putExtra("checkpoint_title", titleEdit.getText().toString())
					.putExtra("checkpoint_text", textEdit.getText().toString()));
			finish();
			return true;
		case R.id.action_cancel:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
