package be.ac.teltetia.lfsab1509.drivingcoach.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import be.ac.teltetia.lfsab1509.drivingcoach.fragments.CourseDetailsInformationsFragment;
import be.ac.teltetia.lfsab1509.drivingcoach.fragments.CourseDetailsMapFragment;

/**
 * CourseDetailsTabsPagerAdapter class to handle all the pages of the tab in the
 * course details activity
 * 
 * 
 */
public class CourseDetailsTabsPagerAdapter extends FragmentPagerAdapter {

	/*
	 * All the pages
	 */
	private CourseDetailsInformationsFragment courseDetailsInformationsfragment;
	/**
	 * The pages are kept as fields so the activity can reach them through the getters after the
	 * pager has shown them; instantiateItem keeps the pages a re-created activity's pager reuses.
	 */
	private CourseDetailsMapFragment courseDetailsMapFragment;

	/*
	 * Number of tabs in the viewpager
	 */
	private static final int NUM_TAB = 2;

	/*
	 * Integers to indicates the page to show
	 */
	private static final int COURSE_DETAILS_INFORMATIONS_FRAGMENT = 0;
	/**
	 * These values are the page positions; adding a tab means adding a constant, a case below and
	 * raising NUM_TAB.
	 */
	private static final int COURSE_DETAILS_MAP_FRAGMENT = 1;

	/**
	 * Fragment constructor
	 * 
	 * @param fm
	 */
	public CourseDetailsTabsPagerAdapter(FragmentManager fm) {
		super(fm);
		courseDetailsInformationsfragment = new CourseDetailsInformationsFragment();
		courseDetailsMapFragment = new CourseDetailsMapFragment();
	}

	/**
	 * Get the fragment for the given index
	 * 
	 * @param index
	 * */
	@Override
	public Fragment getItem(int index) {
		Fragment fragment;
		switch (index) {
		case COURSE_DETAILS_INFORMATIONS_FRAGMENT:
			fragment = courseDetailsInformationsfragment;
			break;
		case COURSE_DETAILS_MAP_FRAGMENT:
			fragment = courseDetailsMapFragment;
			break;
		// Out-of-range indexes return null; getCount returning NUM_TAB keeps the pager from asking
		// for one.
		default:
			fragment = null;
			break;
		}
		return fragment;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment fragment = (Fragment) super.instantiateItem(container, position);
		if (position == COURSE_DETAILS_INFORMATIONS_FRAGMENT) {
			courseDetailsInformationsfragment = (CourseDetailsInformationsFragment) fragment;
		} else {
			courseDetailsMapFragment = (CourseDetailsMapFragment) fragment;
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
	 * @return the course details informations fragment
	 */
	public CourseDetailsInformationsFragment getCourseDetailsInformationsFragment() {
		return courseDetailsInformationsfragment;
	}

	/**
	 * @return the course details map fragment
	 */
	public CourseDetailsMapFragment getCourseDetailsMapfragment() {
		return courseDetailsMapFragment;
	}

}
