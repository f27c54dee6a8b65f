/*
 * Base of the screens that show courses: it holds the persister, the courses, the course shown
 * and, where the layout has a ViewPager, the informations and map pages with their action-bar
 * tabs. It handles the course details actions that leave the pages: add a comment, drive the
 * course and share it.
 */
package be.ac.teltetia.lfsab1509.drivingcoach.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import be.ac.teltetia.lfsab1509.drivingcoach.R;
import be.ac.teltetia.lfsab1509.drivingcoach.adapters.CourseDetailsTabsPagerAdapter;
import be.ac.teltetia.lfsab1509.drivingcoach.model.CheckpointModel;
import be.ac.teltetia.lfsab1509.drivingcoach.model.CommentModel;
import be.ac.teltetia.lfsab1509.drivingcoach.model.CourseModel;
import be.ac.teltetia.lfsab1509.drivingcoach.persistence.Persister;
import be.ac.teltetia.lfsab1509.drivingcoach.persistence.Ucc;
import be.ac.teltetia.lfsab1509.drivingcoach.utility.BundleExtrasNames;
import be.ac.teltetia.lfsab1509.drivingcoach.utility.Utils;

import com.google.android.gms.maps.model.Marker;

import java.util.List;

public abstract class CoursesActivity extends MenuActivity {

	protected Persister persister;
	protected List<CourseModel> courses;
	protected CourseModel course;
	protected int selectedCourseId;
	protected int previousActivityToDisplayInstantly;
	protected ViewPager viewPager;
	protected FragmentPagerAdapter pagerAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		persister = new Ucc(this);
	}

	/**
	 * Gives the ViewPager of the current layout, if it has one, the informations and map pages
	 * with their tabs.
	 */
	protected void initTabs() {
		viewPager = (ViewPager) findViewById(R.id.pager);
		if (viewPager == null) {
			return;
		}
		pagerAdapter = new CourseDetailsTabsPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		Utils.initTabs(this, viewPager, R.string.tab_informations, R.string.tab_map);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_add_comment:
			showCommentDialog();
			break;
		case R.id.action_drive:
			startActivity(new Intent(this, GPSActivity.class).putExtra(
					BundleExtrasNames.SELECTED_COURSE, course));
			break;
		case R.id.action_share:
			startActivity(new Intent(this, NfcShareActivity.class).putExtra(
					BundleExtrasNames.SELECTED_COURSE, course));
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	private void showCommentDialog() {
		final View dialogView = getLayoutInflater().inflate(R.layout.comment_dialog, null);
		new AlertDialog.Builder(this).setTitle(R.string.action_add_comment).setView(dialogView)
				.setNegativeButton(android.R.string.cancel, null)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						CommentModel comment = new CommentModel(
								((RatingBar) dialogView.findViewById(R.id.rating_bar_comment)).getRating(),
								((EditText) dialogView.findViewById(R.id.new_comment_edit_text)).getText().toString());
						persister.saveComment(comment, course.getId());
						((CourseDetailsTabsPagerAdapter) pagerAdapter)
								.getCourseDetailsInformationsFragment().onCommentCreated(comment);
					}
				}).show();
	}

	/**
	 * Saves the marker's position and snippet as a checkpoint of the course shown.
	 */
	public void saveCheckpoint(Marker marker) {
		CheckpointModel checkpoint = new CheckpointModel();
		checkpoint.setPosition(marker.getPosition());
		checkpoint.setText(marker.getSnippet());
		checkpoint.setIdCourse(course.getId());
		persister.saveCheckpoint(checkpoint, course.getId());
		course.getCheckpoints().add(checkpoint);
	}

	public CourseModel getCourse() {
		return course;
	}

	public List<CourseModel> getCourses() {
		return courses;
	}
}
