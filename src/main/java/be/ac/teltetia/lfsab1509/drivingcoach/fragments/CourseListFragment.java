package be.ac.teltetia.lfsab1509.drivingcoach.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import be.ac.teltetia.lfsab1509.drivingcoach.R;
import be.ac.teltetia.lfsab1509.drivingcoach.adapters.CoursesListAdapter;
import be.ac.teltetia.lfsab1509.drivingcoach.listeners.OnListActivityListener;
import be.ac.teltetia.lfsab1509.drivingcoach.model.CourseModel;

import java.util.List;

/**
 * Base of the course lists: a row tap is reported to the hosting OnListActivityListener, and a
 * long press opens a context menu with a Delete item.
 */
public abstract class CourseListFragment extends ListFragment {

    protected OnListActivityListener onListActivityListener;
    protected CoursesListAdapter coursesListAdapter;
    protected int selectedItemPosition;
    protected View view;

    /**
     * Creates the adapter of the list and sets it.
     */
    protected abstract void initAdapter();

    /**
     * Shows the course selected when the list first appears, where the layout allows it.
     */
    protected abstract void displayCourseAtInit();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.onListActivityListener = (OnListActivityListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.view = super.onCreateView(inflater, container, savedInstanceState);
        initAdapter();
        return this.view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        registerForContextMenu(getListView());
        displayCourseAtInit();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        this.selectedItemPosition = position;
        onListActivityListener.onItemSelectedListFragment(position);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.add(Menu.NONE, R.id.action_delete, Menu.NONE, R.string.action_delete);
    }

    /**
     * Shows the given courses in the list.
     */
    public void updateCourses(List<CourseModel> courses) {
        coursesListAdapter.updateCourses(courses);
    }
}
