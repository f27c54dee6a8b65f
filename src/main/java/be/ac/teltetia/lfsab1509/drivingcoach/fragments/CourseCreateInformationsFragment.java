/*
 * Collects the title, text comment and rating of a new course from its form and forwards each
 * value to the hosting CourseCreateActivity as soon as it changes. It also shows the duration and
 * distance of the directions when told they changed. onAttach must run before any listener fires,
 * because every listener reports through the stored activity. onDirectionsChanged looks up its
 * text views in the view inflated by onCreateView, so it can only work after that.
 */
package be.ac.teltetia.lfsab1509.drivingcoach.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import be.ac.teltetia.lfsab1509.drivingcoach.R;
import be.ac.teltetia.lfsab1509.drivingcoach.activities.CourseCreateActivity;
import be.ac.teltetia.lfsab1509.drivingcoach.listeners.EditTextImeBackListener;
import be.ac.teltetia.lfsab1509.drivingcoach.listeners.OnDirectionsCreateListener;
import be.ac.teltetia.lfsab1509.drivingcoach.views.ExtendedEditText;

public class CourseCreateInformationsFragment extends Fragment implements OnDirectionsCreateListener {

	/**
	 * Set in onAttach; every form listener below reports through it.
	 */
	private CourseCreateActivity courseCreateActivity;
	/**
	 * Root of the inflated layout, kept so onDirectionsChanged can find its text views later; null
	 * until onCreateView runs.
	 */
	private View view;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
            // The cast throws ClassCastException when the host is not a CourseCreateActivity; the
            // exception is rethrown with the host's name in its message.
            courseCreateActivity = (CourseCreateActivity) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnCourseCreateListener");
        }
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		view = inflater.inflate(R.layout.course_create_informations_fragment,
				container, false);

		ExtendedEditText editTextTitle = (ExtendedEditText) view
				.findViewById(R.id.course_create_informations_fragment_id_edit_titre);
		editTextTitle.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Acts only on the release of Enter, so one press reports the title once rather
				// than on both key down and key up.
				if (event.getAction() == KeyEvent.ACTION_UP
						&& keyCode == KeyEvent.KEYCODE_ENTER) {
					String text = ((ExtendedEditText) v).getText().toString();
					// A blank or whitespace-only title is reported as null, so the activity gets
					// either real text or null; for example "  " becomes null.
					if (text == null || text.trim().isEmpty()) {
						courseCreateActivity.onCourseCreateWithTitle(null);
					} else {
						courseCreateActivity.onCourseCreateWithTitle(text);
					}
				}

				// Returning false leaves the key event unconsumed, so the edit text still handles
				// Enter itself.
				return false;
			}
		});

		// Also report the title when the keyboard is closed with the back key
		editTextTitle.setEditTextImeBackListener(new EditTextImeBackListener() {

			@Override
			public void onImeBack(String ctrl) {
				// Same blank-to-null rule as the Enter key, applied to the text passed when the
				// keyboard is closed with back.
				if (ctrl == null || ctrl.trim().isEmpty()) {
					courseCreateActivity.onCourseCreateWithTitle(null);
				} else {
					courseCreateActivity.onCourseCreateWithTitle(ctrl);
				}
			}
		});
		
		ExtendedEditText editTextComment = (ExtendedEditText) view.findViewById(R.id.new_comment_edit_text);
		editTextComment.setEditTextImeBackListener(new EditTextImeBackListener() {
			
			@Override
			public void onImeBack(String ctrl) {
				// The comment follows the same rule: whitespace-only text is sent as null.
				if (ctrl == null || ctrl.trim().isEmpty()) {
					courseCreateActivity.onCourseCreateWithTextComment(null);
				} else {
					courseCreateActivity.onCourseCreateWithTextComment(ctrl);
				}
			}
		});
		
		RatingBar rating = (RatingBar) view.findViewById(R.id.rating_bar_comment);
		rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				// Every rating change is forwarded, whether or not the user made it, since
				// fromUser is not checked.
				courseCreateActivity.onCourseCreateWithRatingComment(rating);				
			}
		});

		return view;
	}

	/**
	 * Shows the duration and distance of the directions, or a placeholder
	 * text when there are none.
	 */
	@Override
	public void onDirectionsChanged(String duration, double distance) {
		TextView textViewDistance = (TextView) view
				.findViewById(R.id.distance_duration_view_id_text_distance_course);
		TextView textViewDuration = (TextView) view
				.findViewById(R.id.distance_duration_view_id_text_duration_course);

		// A null or empty duration or a negative distance counts as "no directions", and both
		// views then show the same placeholder text.
		if (duration == null || duration.isEmpty() || distance < 0) {
			String navigation = getString(R.string.distance_duration_view_directions_null);
			textViewDuration.setText(navigation);
			textViewDistance.setText(navigation);
		} else {
			textViewDuration.setText(duration);

			String textDistance = getString(R.string.course_create_informations_fragment_distance);
			// The string resource serves as a format pattern, with the distance as its only
			// argument.
			textDistance = String.format(textDistance, distance);
			textViewDistance.setText(textDistance);
		}
	}
}
