/*
 * Shows a list of parents' visits for the staff id passed in the fragment's arguments.
 * onCreateView reads the id, picks the request type, binds the list and placeholder views, and
 * then starts one request through StaffProfileJson, handing it a SweetAlertDialog. The callback
 * either fills the RecyclerView through a ParentsVisitAdapter or, when the returned list is empty,
 * swaps in the placeholder. The views are bound before the request starts because the callback
 * writes to them, and the request runs once for each created view.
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
import com.quamevan.organisatiom.activity.teacherapp.adapters.ParentsVisitAdapter;
import com.quamevan.organisatiom.activity.teacherapp.classes.JSONUrl;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.ParentsVisittInterface;
import com.quamevan.organisatiom.activity.teacherapp.json.StudentStaffProfileJson.StaffProfileJson;
import com.quamevan.organisatiom.activity.teacherapp.models.ParentsVisitModel;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.List;

public class ParentsVisit extends Fragment {

    private RecyclerView recyclerViewParentsVisit;
    private RelativeLayout no_data_placeholder;

    /**
     * Both values are set in onCreateView before the request starts and are read only when the
     * request is built.
     */
    private String staffId, requestType;

    /**
     * Kept in a field so the asynchronous callback can dismiss it or change its text after the
     * request ends.
     */
    private SweetAlertDialog sweetAlertDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.fragment_parents_visit, container, false);

        // Reads the argument key "student_id" into staffId; the fragment must be created with an
        // arguments Bundle, or getArguments() returns null and this line throws.
        staffId = getArguments().getString("student_id");

        // A fixed index into JSONUrl.REQUEST_TYPE selects the request type sent with this
        // fragment's request.
        requestType = JSONUrl.REQUEST_TYPE[6];

        // Views must exist before getHomeworkGiven runs, since its callback hides or shows them.
        initaliseView(view);
        initaliseListeners();

        getHomeworkGiven();

        return view;
    }

    private void initaliseView(View view) {
        recyclerViewParentsVisit = view.findViewById(R.id.rv_parents_visit);
        no_data_placeholder = view.findViewById(R.id.no_data_placeholder);
    }

    /**
     * Requests the parents' visit list and reacts in the callback: status "true" with a non-null
     * message list fills the RecyclerView and then dismisses the dialog; any other status, or a
     * null list, leaves the dialog open with an error text and a confirm action that dismisses it.
     */
    private void getHomeworkGiven() {
        sweetAlertDialog = new SweetAlertDialog(getContext());

        StaffProfileJson staffProfileJson = new StaffProfileJson(getActivity());
        staffProfileJson.requestParentsVisit(sweetAlertDialog, staffId, requestType, new ParentsVisittInterface() {
            @Override
            public void onDetailsReceived(String status, ParentsVisitModel finalParentsVisitModel) {
                if (status.equals("true")) {
                    if (finalParentsVisitModel.getMessage() != null) {
                        prepareRecyclerView(finalParentsVisitModel.getMessage());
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

    /**
     * A non-null but empty list hides the RecyclerView and shows the placeholder with its image
     * and texts; otherwise a new layout manager and adapter are attached, wrapping the list as
     * received, so each call replaces the previous adapter.
     */
    private void prepareRecyclerView(List<ParentsVisitModel.Message> notificationMessage) {
        if (notificationMessage.isEmpty()) {
            recyclerViewParentsVisit.setVisibility(View.GONE);
            no_data_placeholder.setVisibility(View.VISIBLE);
            ImageView imageView = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
            Glide.with(getContext()).load(R.mipmap.no_notification).into(imageView);
            ((TextView) no_data_placeholder.findViewById(R.id.no_data_header)).setText("No ParentsVisit List");
            ((TextView) no_data_placeholder.findViewById(R.id.no_data_footer)).setText("Looks like you dont have anything in your parents visit list.");
        } else {
            recyclerViewParentsVisit.setVisibility(View.VISIBLE);
            no_data_placeholder.setVisibility(View.GONE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            ParentsVisitAdapter parentsVisitAdapter = new ParentsVisitAdapter(getActivity(), notificationMessage);
            recyclerViewParentsVisit.setLayoutManager(linearLayoutManager);
            recyclerViewParentsVisit.setHasFixedSize(false);
            recyclerViewParentsVisit.setAdapter(parentsVisitAdapter);
        }
    }

    private void initaliseListeners() {
    }
}
