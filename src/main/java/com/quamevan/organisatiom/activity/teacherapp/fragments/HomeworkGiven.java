/*
 * Lists the homework entries returned for one staff id, or shows a no-data placeholder when there
 * are none. onCreateView reads the id from the arguments, fixes the request type, finds the views
 * and starts the request at once. StaffProfileJson receives the SweetAlertDialog and reports back
 * through StaffHomeworkGiventInterface. A successful reply with a message list fills the
 * RecyclerView and closes the dialog. Any other reply leaves the dialog up with an error text and
 * a confirm button that closes it.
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
import com.quamevan.organisatiom.activity.teacherapp.adapters.HomeworkGivenAdapter;
import com.quamevan.organisatiom.activity.teacherapp.adapters.HomeworkGivenModel;
import com.quamevan.organisatiom.activity.teacherapp.classes.JSONUrl;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.StaffHomeworkGiventInterface;
import com.quamevan.organisatiom.activity.teacherapp.json.StudentStaffProfileJson.StaffProfileJson;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.List;

public class HomeworkGiven extends Fragment {

    private RecyclerView recyclerViewHomeworkGiven;
    private RelativeLayout no_data_placeholder;
    private String staffId, requestType;
    private SweetAlertDialog sweetAlertDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_homework_given, container, false);

        // The id is read from the "student_id" argument, so getArguments() must not be null here
        // or this line throws.
        staffId = getArguments().getString("student_id");
        requestType = JSONUrl.REQUEST_TYPE[4];
        initaliseView(view);
        initaliseListeners();
        getHomeworkGiven();
        return view;
    }

    private void initaliseView(View itemView) {
        recyclerViewHomeworkGiven = itemView.findViewById(R.id.rv_homework_given);
        no_data_placeholder = itemView.findViewById(R.id.no_data_placeholder);
    }

    private void initaliseListeners() {
    }

    private void getHomeworkGiven() {
        // Kept in a field so the callback can later dismiss the dialog or change its text.
        sweetAlertDialog = new SweetAlertDialog(getContext());
        new StaffProfileJson(getActivity()).requestHomeworkGiven(sweetAlertDialog, staffId, requestType, new StaffHomeworkGiventInterface() {
            @Override
            public void onDetailsReceived(String status, HomeworkGivenModel homeworkGivenModel) {
                // A reply that arrives after the fragment has left its activity is dropped, since
                // the view updates below need a context.
                if (getContext() == null) {
                    return;
                }
                if (status.equals("true")) {
                    // A "true" status with a null message list is treated as an error, the same as
                    // a failed status.
                    if (homeworkGivenModel.getMessage() != null) {
                        prepareRecyclerView(homeworkGivenModel.getMessage());
                        sweetAlertDialog.dismissWithAnimation();
                    } else {
                        sweetAlertDialog.setContentText("Some error occurred");
                        sweetAlertDialog.setConfirmClickListener(dialog -> dialog.dismissWithAnimation());
                    }
                } else {
                    sweetAlertDialog.setContentText("Some error occurred");
                    sweetAlertDialog.setConfirmClickListener(dialog -> dialog.dismissWithAnimation());
                }

            }

        });
    }

    private void prepareRecyclerView(List<HomeworkGivenModel.Message> notificationMessage) {

        // An empty list hides the RecyclerView and fills the placeholder instead; Glide loads the
        // placeholder image into its ImageView and the two texts are set.
        if (notificationMessage.isEmpty()) {
            recyclerViewHomeworkGiven.setVisibility(View.GONE);
            no_data_placeholder.setVisibility(View.VISIBLE);
            ImageView holderIv = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
            Glide.with(getContext()).load(R.mipmap.no_data_found_placeholder).into(holderIv);
            TextView holderHeaderTV = no_data_placeholder.findViewById(R.id.no_data_header);
            holderHeaderTV.setText("No Homework Given");
            TextView holderDescriptionTV = no_data_placeholder.findViewById(R.id.no_data_footer);
            holderDescriptionTV.setText("Looks like you dont have anything in your given homework list.");
        } else {
            recyclerViewHomeworkGiven.setVisibility(View.VISIBLE);
            no_data_placeholder.setVisibility(View.GONE);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            // A new adapter and layout manager are made on each call, replacing any earlier ones.
            HomeworkGivenAdapter adapter = new HomeworkGivenAdapter(getActivity(), notificationMessage);
            recyclerViewHomeworkGiven.setLayoutManager(linearLayoutManager);
            recyclerViewHomeworkGiven.setHasFixedSize(false);
            recyclerViewHomeworkGiven.setAdapter(adapter);
        }
    }
}
