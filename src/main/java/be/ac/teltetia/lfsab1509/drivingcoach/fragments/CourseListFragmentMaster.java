package be.ac.teltetia.lfsab1509.drivingcoach.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import be.ac.teltetia.lfsab1509.drivingcoach.R;
import be.ac.teltetia.lfsab1509.drivingcoach.activities.CoursesMasterActivity;
import be.ac.teltetia.lfsab1509.drivingcoach.adapters.CoursesListAdapter;
import be.ac.teltetia.lfsab1509.drivingcoach.utility.Utils;

/**
 * Fragment class for displaying a list of courses.
 */
public class CourseListFragmentMaster extends CourseListFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The course id from the activity is used as the list position, so ids and list positions
        // are assumed to line up.
        this.selectedItemPosition = ((CoursesMasterActivity) this.getActivity()).getSelectedCourseId();
        return this.view;
    }

    @Override
    protected void initAdapter() {
        this.coursesListAdapter = new CoursesListAdapter((CoursesMasterActivity) this.getActivity());
        this.setListAdapter(this.coursesListAdapter);
    }

    @Override
    protected void displayCourseAtInit() {

        // for large devices only: select the item at selectedItemPosition, and display the course details
        if (Utils.isLandscapeForLargesTablets(this.getActivity())){
            Log.i("DEBUG","onListActivityListener.onItemSelectedListFragment(this.selectedItemPosition) : " +this.selectedItemPosition);
            this.getListView().setSelection(selectedItemPosition);
            onListActivityListener.onItemSelectedListFragment(this.selectedItemPosition);
        }

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_delete:
                // After a delete the selection moves back one row, staying within the list; an
                // emptied list has nothing left to select. Only the tablet's details pane follows
                // it: on a phone the user stays on the list.
                this.selectedItemPosition = Math.min(Math.max(this.selectedItemPosition - 1, 0), coursesListAdapter.getCount() - 1);
                coursesListAdapter.notifyDataSetChanged();
                if (this.selectedItemPosition >= 0 && Utils.isLandscapeForLargesTablets(this.getActivity()))
                    onListActivityListener.onItemSelectedListFragment(this.selectedItemPosition);
                break;
        }
        return super.onContextItemSelected(item);
    }
}
