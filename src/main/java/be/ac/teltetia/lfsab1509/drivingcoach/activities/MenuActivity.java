/*
 * Sets up the sliding side menu shared by its subclasses and turns menu clicks into activity
 * launches. onCreate builds the menu behind the content, fills its list from
 * R.array.menu_drawer_actions, and sets the title passed by the previous screen. A click on an
 * entry closes the menu and starts the matching activity, passing the entry's label as that
 * activity's title under "TITLE_ACTION_BAR".
 */
package be.ac.teltetia.lfsab1509.drivingcoach.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import be.ac.teltetia.lfsab1509.drivingcoach.R;
import be.ac.teltetia.lfsab1509.drivingcoach.adapters.MenuActivityCustomListView;
import be.ac.teltetia.lfsab1509.drivingcoach.utility.Utils;

import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

/*
 * base class for all activities displaying the sliding menu; it sets the menu up and handles clicks on its items
 */
public abstract class MenuActivity extends SlidingFragmentActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * List positions matched in onItemClick; they must follow the order of entries in
	 * R.array.menu_drawer_actions.
	 */
	public static final int HOME = 0;
	public static final int COURSE = 1;
	public static final int ABOUT = 2;

	/**
	 * Offsets given to setBehindOffset, chosen in initSlidingMenu by the current orientation.
	 */
	private static final int SIZE_MENU_MODE_PORTRAIT = 390;
	private static final int SIZE_MENU_MODE_LANDSCAPE = 800;

	protected String title;
	protected String[] menuActions;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initSlidingMenu();

		Bundle extras = getIntent().getExtras();

		if (extras != null) {
			// The title is set only when the intent carries extras; if the key is missing, the app
			// name is used.
			title = extras.getString("TITLE_ACTION_BAR", getResources()
					.getString(R.string.app_name));

			setTitle(title);
		}
	}

	private void initSlidingMenu() {

		setBehindContentView(R.layout.menu_activity);

		if (Utils.isLandscape(this)) {
			getSlidingMenu().setBehindOffset(SIZE_MENU_MODE_LANDSCAPE);
		} else {
			getSlidingMenu().setBehindOffset(SIZE_MENU_MODE_PORTRAIT);
		}

		// to set fragment in menu, necessary to add this
		setSlidingActionBarEnabled(false);

		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setDisplayUseLogoEnabled(true);
		getActionBar().setDisplayHomeAsUpEnabled(false);

		// content of menu (modes of application)
		ListView listMenu = (ListView) findViewById(R.id.menu_activity_id_list);
		menuActions = getResources().getStringArray(R.array.menu_drawer_actions);
		BaseAdapter adapter = new MenuActivityCustomListView(this, menuActions);

		listMenu.setOnItemClickListener(this);
		listMenu.setAdapter(adapter);
	}

	// click event menu
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// The action bar home button opens or closes the side menu, and the event is still
			// passed to the superclass.
			getSlidingMenu().toggle();
			break;
		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	// click event listview menu
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		getSlidingMenu().showContent();

		Intent intent;

		// The new screen gets the menu label as its title, except home, which gets the app name.
		String newTitle = menuActions[position];

		switch (position) {
		case HOME:
			intent = new Intent(this, HomeActivity.class);
			newTitle = getResources().getString(R.string.app_name);
			break;
		case COURSE:
			intent = new Intent(this, CoursesMasterActivity.class);
			break;
		case ABOUT:
			intent = new Intent(this, AboutActivity.class);
			break;

		default:
			// Positions beyond the three known entries start nothing.
			return;
		}
		intent.putExtra("TITLE_ACTION_BAR", newTitle);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);

	}
}
