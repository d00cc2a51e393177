/*
 * Requests the attendance entries recorded for the id passed in the fragment's arguments and shows
 * them in a vertical RecyclerView, or a placeholder when there are none. onCreateView reads the id
 * and a request type, binds the views and then starts the request through StaffProfileJson,
 * passing in the progress dialog. The callback gets a flag string and a model. Only the flag
 * "true" together with a non-null message list fills the list; any other outcome turns the dialog
 * into an error message that the user dismisses.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.adapters.AttendanceTakenAdapter;
import com.quamevan.organisatiom.activity.teacherapp.classes.JSONUrl;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.AttendanceTakenInterface;
import com.quamevan.organisatiom.activity.teacherapp.json.StudentStaffProfileJson.StaffProfileJson;
import com.quamevan.organisatiom.activity.teacherapp.models.AttendanceTakenModel;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.List;

public class AttendanceTaken extends Fragment {
    private RecyclerView recyclerViewNotificationSent;
    private SweetAlertDialog sweetAlertDialog;
    /**
     * Read from the arguments under the key student_id.
     */
    private String staffId;
    private RelativeLayout no_data_placeholder;
    private String requestType;

    public AttendanceTaken() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_attendance_taken, container, false);

        // getArguments must not be null here, so the fragment has to be created with an arguments
        // bundle.
        staffId = getArguments().getString("student_id");
        // The entry at index 3 of JSONUrl.REQUEST_TYPE is sent along with the request.
        requestType = JSONUrl.REQUEST_TYPE[3];

        // Views are bound before the request starts so that the callback can use them.
        initaliseView(view);
        initaliseListeners();
        getNotificationSent();

        return view;
    }

    private void initaliseView(View view) {
        recyclerViewNotificationSent = view.findViewById(R.id.recycler_view_attendance_taken);
        no_data_placeholder = view.findViewById(R.id.no_data_placeholder);
    }

    private void getNotificationSent() {
        // One dialog instance is passed to the request and is later dismissed or turned into an
        // error in the callback, so it must exist before the call.
        sweetAlertDialog = new SweetAlertDialog(getContext());
        StaffProfileJson json = new StaffProfileJson(getActivity());
        json.requestAttendanceTaken(sweetAlertDialog, staffId, requestType, new AttendanceTakenInterface() {
            @Override
            public void onDetailsReceived(String error, AttendanceTakenModel attendanceTakenModel) {
                // The flag is compared as text; any value other than "true" takes the error
                // branch.
                if (error.equals("true")) {
                    if (attendanceTakenModel.getMessage() != null) {
                        prepareRecyclerView(attendanceTakenModel.getMessage());
                        sweetAlertDialog.dismissWithAnimation();
                    } else {
                        // A null message list counts as an error: the dialog stays up with this
                        // text until the user confirms.
                        sweetAlertDialog.setContentText("Some error occurred");
                        sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        });
                    }
                } else {
                    sweetAlertDialog.setContentText("Some error occurred");
                    sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    });
                }
            }
        });
    }

    private void prepareRecyclerView(List<AttendanceTakenModel.Message> attendanceTakenModelList) {

        // Only a non-null list reaches this method, because the caller checks for null first.
        if (attendanceTakenModelList.isEmpty()) {
            recyclerViewNotificationSent.setVisibility(RecyclerView.GONE);
            no_data_placeholder.setVisibility(RelativeLayout.VISIBLE);

            ImageView imageView = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
            Glide.with(getContext()).load(R.mipmap.no_exam_results_placeholder).into(imageView);
            TextView noFiles = no_data_placeholder.findViewById(R.id.no_data_header);
            noFiles.setText("No Attendance Lists");

            TextView nothinginYourStudents = no_data_placeholder.findViewById(R.id.no_data_footer);
            nothinginYourStudents.setText("Looks like you dont have anything in your list.");
        } else {
            recyclerViewNotificationSent.setVisibility(RecyclerView.VISIBLE);
            no_data_placeholder.setVisibility(RelativeLayout.GONE);

            // Each call sets a new layout manager and a new adapter.
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            AttendanceTakenAdapter adapter = new AttendanceTakenAdapter(getActivity(), attendanceTakenModelList);

            recyclerViewNotificationSent.setLayoutManager(mLayoutManager);
            // Tells RecyclerView that adapter changes never change the RecyclerView's own size, so
            // it can skip relayout of itself.
            recyclerViewNotificationSent.setHasFixedSize(true);
            recyclerViewNotificationSent.setAdapter(adapter);
        }
    }

    private void initaliseListeners() {
    }

}
