/*
 * Shows a saved course's title, duration, distance, rating and comments, all read from
 * CoursesActivity.getCourse(), and lets the user rename or delete it from the action bar. Renaming
 * switches between a TextView and an EditText, and isEditingTitle chooses which menu
 * onCreateOptionsMenu inflates. Confirming writes the new title into the course model and, when a
 * course list fragment is in the layout, pushes the activity's course list to it. Comments created
 * elsewhere arrive through onCommentCreated and are appended to the course. A confirmed title is
 * also saved in the store.
 */
package be.ac.teltetia.lfsab1509.drivingcoach.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import be.ac.teltetia.lfsab1509.drivingcoach.R;
import be.ac.teltetia.lfsab1509.drivingcoach.activities.CoursesActivity;
import be.ac.teltetia.lfsab1509.drivingcoach.adapters.CommentAdapter;
import be.ac.teltetia.lfsab1509.drivingcoach.listeners.CommentCreateListener;
import be.ac.teltetia.lfsab1509.drivingcoach.model.CommentModel;
import be.ac.teltetia.lfsab1509.drivingcoach.model.CourseModel;
import be.ac.teltetia.lfsab1509.drivingcoach.persistence.Ucc;

import java.util.List;

public class CourseDetailsInformationsFragment extends Fragment implements CommentCreateListener {

	private CoursesActivity coursesActivity;
	/**
	 * True while the EditText is shown; it picks the menu and decides whether accept and cancel do
	 * anything.
	 */
	private boolean isEditingTitle;
	private TextView titleTextView;
	private EditText titleEdit;
	private TextView durationTextView;
	private TextView distanceTextView;
	private RatingBar rating;
	private View view;
	/**
	 * Only created when the course has at least one comment.
	 */
	private CommentAdapter commentAdapter;
	private ListView listComment;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Unchecked cast; a host that is not a CoursesActivity throws ClassCastException here.
		coursesActivity = (CoursesActivity) activity;
	}  
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		super.onCreateView(inflater, container, savedInstanceState);

		view = inflater.inflate(R.layout.course_details_informations_fragment, container, false);
		listComment = (ListView) view.findViewById(R.id.course_details_informations_fragment_id_detail_commentaires);
		// Reads the course from the activity, so onAttach must already have run.
		setListViewComments();
		
		titleTextView = (TextView) view.findViewById(R.id.course_details_informations_fragment_id_title);
		titleTextView.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				toggleTitleEdition();
				// Returning false leaves the long click unconsumed, so other long-click handling
				// can still run.
				return false;
			}
		});

		/*
		 * Title edition
		 */
		titleEdit = (EditText) view.findViewById(R.id.course_details_informations_fragment_id_title_edit);
		// Makes the keyboard's action key send IME_ACTION_DONE, which the listener below waits
		// for.
		titleEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
		titleEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Toggling first hides the EditText and rebuilds the menu; updateModel still reads
				// the typed text afterward, because hiding the view does not clear it.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					toggleTitleEdition();
					hideKeyboard();
					updateModel();
				}
				
				return false;
			}
		});
				
		/*
		 * Duration and distance
		 */
		durationTextView = (TextView) view.findViewById(R.id.distance_duration_view_id_text_duration_course);
		distanceTextView = (TextView) view.findViewById(R.id.distance_duration_view_id_text_distance_course);
		
		/*
		 * Rating
		 */
		rating = (RatingBar) view.findViewById(R.id.course_details_informations_fragment_id_rating_bar);
		
		// Must run after every view lookup above, since setInformationData writes into those
		// fields.
		setInformationData(coursesActivity, container, coursesActivity.getCourse());
		
		return view;
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		
		if (isEditingTitle) {
			// Clears items added by others so only the valid and cancel actions show while
			// editing.
			menu.clear();
			inflater.inflate(R.menu.valid_cancel_menu, menu);
		} else {
			inflater.inflate(R.menu.course_details_menu, menu);
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {
		case R.id.action_delete:
			// Deletes the course by id through the Ucc persister, then closes the activity.
			new Ucc(coursesActivity).deleteCourse(coursesActivity.getCourse().getId());
			getActivity().finish();
			break;
		case R.id.action_add_comment:
			List<CommentModel> commentModel = coursesActivity.getCourse().getComments();
			// Rebuilds the adapter from the model's comments and replaces the old one; with no
			// comments, nothing changes.
			if (commentModel != null && !commentModel.isEmpty()) {
				initCommentAdapter(commentModel);
			}
			break;
		case R.id.action_edit:
			toggleTitleEdition();
			break;
		case R.id.action_accept:
			// Accept and cancel act only while editing. Cancel drops the typed text, because only
			// updateModel copies it into the model and the next edit reloads the title from the
			// model.
			if (isEditingTitle) {				
				toggleTitleEdition();
				hideKeyboard();	
				updateModel();
			}
			break;
		case R.id.action_cancel:
			if (isEditingTitle) {
				
				toggleTitleEdition();
				hideKeyboard();
			}
			break;
		default:
			break;
		}
		// The local handling above does not affect the return value; the superclass result is
		// returned.
		return super.onOptionsItemSelected(item);
	}
	
	private void updateModel() {
		
		/*
		 * Update the model of the view
		 */
		coursesActivity.getCourse().setTitle(titleEdit.getText().toString());
		new Ucc(coursesActivity).updateCourse(coursesActivity.getCourse());
		// The model and the title view get the same string, so the display matches what was saved.
		titleTextView.setText(titleEdit.getText().toString());
		
		/*
		 * Getting the list view fragment
		 */
		CourseListFragment listViewFragment = (CourseListFragment) 
				coursesActivity.getSupportFragmentManager().findFragmentById(R.id.courses_activity_id_course_list_fragment);	
		
		/*
		 * If the list view fragment is visible, just update it
		 */
		if (listViewFragment != null) {
			// Replaces each list entry that equals() matches with the current course object, so
			// the list holds the renamed instance.
			for (int i = 0; i < coursesActivity.getCourses().size(); i++) {
				if (coursesActivity.getCourses().get(i).equals(coursesActivity.getCourse())) {
					coursesActivity.getCourses().set(i, coursesActivity.getCourse());
				}
			}
			
			// Only runs when the list fragment is in the current layout; otherwise only the model
			// is updated.
			listViewFragment.updateCourses(coursesActivity.getCourses());
		} 
	}
	
	/**
	 * Shows the comments of the course, or clears the list when there are none.
	 */
	private void setListViewComments(){
		List<CommentModel> commentModel = coursesActivity.getCourse().getComments();	
		// A null or empty list clears the adapter, so no comments from an earlier course remain.
		if (commentModel != null && !commentModel.isEmpty()) {
			initCommentAdapter(commentModel);
		} else {
			listComment.setAdapter(null);
		}
	}
	
	/**
	 * Create the adapter for the list view comments
	 * @param commentModel the comments of the course
	 */
	private void initCommentAdapter(List<CommentModel> commentModel) {
		commentAdapter = new CommentAdapter(commentModel, 
				getActivity());
		listComment.setAdapter(commentAdapter);
	}
	
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) coursesActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the title editor's window token to close the keyboard it opened.
		imm.hideSoftInputFromWindow(titleEdit.getWindowToken(), 0);
	}
	
	protected void toggleTitleEdition() {
		if (isEditingTitle) {
			titleEdit.setVisibility(View.GONE);
			titleTextView.setVisibility(View.VISIBLE);
			titleTextView.requestFocus();			
			isEditingTitle = false;
		} else {
			titleTextView.setVisibility(View.GONE);
			
			// The editor is refilled from the model each time editing starts, so text from an
			// earlier unconfirmed edit is discarded.
			titleEdit.setText(coursesActivity.getCourse().getTitle());
			titleEdit.setVisibility(View.VISIBLE);
			titleEdit.requestFocus();
			
			isEditingTitle = true;
		}
		
		// Invalidating the menu makes onCreateOptionsMenu run again and swap between the edit and
		// valid/cancel menus.
		coursesActivity.invalidateOptionsMenu();
	}
	
	
	public void setInformationData(Context context, ViewGroup vp, CourseModel modele) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.course_details_informations_fragment, vp, false);
		}

		titleTextView.setText(modele.getTitle());
		durationTextView.setText(modele.getDuration());
		// The distance is followed by the unit text from the view_km resource.
		distanceTextView.setText(modele.getDistance() + getString(R.string.view_km));
		// RatingBar takes a float, so the model's rating is cast.
		rating.setRating((float) modele.getRating());
		
		setListViewComments();
	}
	
	@Override
	public void onCommentCreated(CommentModel commentModel) {
		// After appending, the rating is read again from the course so the bar shows the model's
		// value once the comment is added. The list is set again, as the course may have had no
		// comment, and so no adapter, until now.
		coursesActivity.getCourse().getComments().add(commentModel);
		setListViewComments();
		rating.setRating((float) coursesActivity.getCourse().getRating());
		// Tells the list the adapter's data changed so the new comment is drawn.
		commentAdapter.notifyDataSetChanged();
		view.refreshDrawableState();
	}
}
