package be.ac.teltetia.lfsab1509.drivingcoach.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import be.ac.teltetia.lfsab1509.drivingcoach.adapters.InstructionAdapter;
import be.ac.teltetia.lfsab1509.drivingcoach.model.CourseModel;
import be.ac.teltetia.lfsab1509.drivingcoach.model.InstructionModel;

import java.util.List;

/**
 * Fragment with a basic listView that displays all instructions of a course while using the gpsActivity
 */
public class GPSInstructionFragment extends ListFragment implements DialogInterface.OnClickListener {

    private List<InstructionModel> instructions;

    protected View view;

    private InstructionAdapter adapter = null;

    /**
     * Method that creates a new instance of this fragment
     */
    public static GPSInstructionFragment createInstanceFragment() {
        return new GPSInstructionFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The ListFragment's standard list view is returned.
        this.view = super.onCreateView(inflater, container, savedInstanceState);

        //Get the course instructions
        instructions = ((CourseModel) this.getActivity().getIntent().getParcelableExtra("SELECTED_COURSE")).getInstructions();

        //Create a new adapter for this list and add it to the view.
        adapter = new InstructionAdapter(instructions, this.getActivity());
        setListAdapter(adapter);

        return this.view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any dialog button that reaches this listener closes the whole host activity.
        this.getActivity().finish();
    }
}
