package be.ac.teltetia.lfsab1509.drivingcoach.fragments;

import android.view.MenuItem;

import be.ac.teltetia.lfsab1509.drivingcoach.activities.HomeActivity;
import be.ac.teltetia.lfsab1509.drivingcoach.adapters.CoursesListAdapter;

/**
 * Class that represents a fragment with a list of all the courses.
 * It contains the methods for initializing the listAdapter and displaying the active course.
 *
 * This fragment is used by HomeActivity.java.
 */
public class CourseListFragmentHome extends CourseListFragment{

    @Override
    protected void initAdapter() {
        this.coursesListAdapter = new CoursesListAdapter((HomeActivity) this.getActivity());
        this.setListAdapter(this.coursesListAdapter);
    }

    @Override
    protected void displayCourseAtInit() {
        //The HomeActivityFragments are free to choose a course before reaching the details.
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return super.onContextItemSelected(item);
    }
}
