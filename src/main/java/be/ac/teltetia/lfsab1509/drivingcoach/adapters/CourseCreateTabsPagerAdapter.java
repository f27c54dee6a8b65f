package be.ac.teltetia.lfsab1509.drivingcoach.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import be.ac.teltetia.lfsab1509.drivingcoach.fragments.CourseCreateInformationsFragment;
import be.ac.teltetia.lfsab1509.drivingcoach.fragments.CourseCreateMapFragment;

/**
 * CourseCreateTabsPagerAdapter class to handle all the pages of the tab in the
 * course create activity
 * 
 * 
 */
public class CourseCreateTabsPagerAdapter extends FragmentPagerAdapter {

	/**
	 * Both pages are created once in the constructor and kept, so getItem always returns the same
	 * instances. After a re-creation the pager reuses the pages the fragment manager restored, so
	 * instantiateItem keeps those, and the getter below reaches the page the user edits.
	 */
	private CourseCreateInformationsFragment courseCreateInformationsFragment;
	private CourseCreateMapFragment courseCreateMapFragment;
	private static final int NUM_TAB = 2;
	/**
	 * These indexes are the tab positions and must stay within 0 to NUM_TAB - 1.
	 */
	public static final int COURSE_CREATE_INFORMATIONS_FRAGMENT = 0;
	public static final int COURSE_CREATE_MAP_FRAGMENT = 1;

	/**
	 * Fragment constructor
	 * 
	 * @param fm
	 */
	public CourseCreateTabsPagerAdapter(FragmentManager fm) {
		super(fm);
		courseCreateInformationsFragment = new CourseCreateInformationsFragment();
		courseCreateMapFragment = new CourseCreateMapFragment();
	}

	/**
	 * Get the fragment for the given index
	 * 
	 * @param index
	 * */
	@Override
	public Fragment getItem(int index) {
		Fragment fragment = null;
		switch (index) {
		case COURSE_CREATE_INFORMATIONS_FRAGMENT:
			fragment = courseCreateInformationsFragment;
			break;
		case COURSE_CREATE_MAP_FRAGMENT:
			fragment = courseCreateMapFragment;
			break;
		// Any index outside the two tabs yields null, which the pager does not accept; getCount
		// keeps it from asking for one.
		default:
			fragment = null;
			break;
		}
		return fragment;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment fragment = (Fragment) super.instantiateItem(container, position);
		if (position == COURSE_CREATE_INFORMATIONS_FRAGMENT) {
			courseCreateInformationsFragment = (CourseCreateInformationsFragment) fragment;
		} else {
			courseCreateMapFragment = (CourseCreateMapFragment) fragment;
		}
		return fragment;
	}

	/**
	 * @return the number of tabs
	 */
	@Override
	public int getCount() {
		return NUM_TAB;
	}
	
	/**
	 * Return the created course create information fragment
	 */
	public CourseCreateInformationsFragment getCourseCreateInformationsFragment(){
		return courseCreateInformationsFragment;
	}

}
