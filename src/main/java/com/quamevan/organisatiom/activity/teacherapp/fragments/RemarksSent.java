/*
 * Shows the remarks sent for the staff id passed in the fragment's arguments. onCreateView reads
 * the id, picks the request type, binds the list and placeholder views, and then asks
 * StaffProfileJson for the data, handing it a SweetAlertDialog. The callback either fills the
 * RecyclerView through a RemarksSentAdapter or, when the returned list is empty, shows the
 * placeholder. The request runs once for each created view, with no paging or refresh.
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
import com.quamevan.organisatiom.activity.teacherapp.adapters.RemarksSentAdapter;
import com.quamevan.organisatiom.activity.teacherapp.classes.JSONUrl;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.RemarksSentInterface;
import com.quamevan.organisatiom.activity.teacherapp.json.StudentStaffProfileJson.StaffProfileJson;
import com.quamevan.organisatiom.activity.teacherapp.models.RemarksSentModel;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.List;

public class RemarksSent extends Fragment {
    private RecyclerView recyclerViewRemarksSent;
    private RelativeLayout no_data_placeholder;

    /**
     * Set in onCreateView before the request starts and read only when the request is built.
     */
    private String staffId, requestType;

    /**
     * Kept in a field so the callback can dismiss it or set its error text once the request ends.
     */
    private SweetAlertDialog sweetAlertDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_remarks_sent, container, false);

        // Reads the argument key "student_id" into staffId; without an arguments Bundle
        // getArguments() returns null and this line throws.
        staffId = getArguments().getString("student_id");

        // A fixed index into JSONUrl.REQUEST_TYPE selects the request type sent with this
        // fragment's request.
        requestType = JSONUrl.REQUEST_TYPE[5];

        // Binding comes before the request because the callback writes to these views.
        initaliseView(view);
        initaliseListeners();

        getRemarksSent();

        return view;
    }

    private void initaliseView(View view) {
        recyclerViewRemarksSent = view.findViewById(R.id.rv_remarks_sent);
        no_data_placeholder = view.findViewById(R.id.no_data_placeholder);
    }

    /**
     * Status "true" with a non-null message list fills the list and dismisses the dialog; any
     * other status, or a null list, keeps the dialog open with an error text and a confirm action
     * that dismisses it.
     */
    private void getRemarksSent() {
        sweetAlertDialog = new SweetAlertDialog(getContext());

        StaffProfileJson staffProfileJson = new StaffProfileJson(getActivity());
        staffProfileJson.requestRemarksSent(sweetAlertDialog, staffId, requestType, new RemarksSentInterface() {
            @Override
            public void onDetailsReceived(String status, RemarksSentModel remarksSentModel) {
                if (status.equals("true")) {
                    if (remarksSentModel.getMessage() != null) {
                        prepareRecyclerView(remarksSentModel.getMessage());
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
     * An empty list shows the placeholder with its own image and texts instead of the
     * RecyclerView; otherwise a fresh layout manager and adapter wrap the received list, replacing
     * any earlier adapter.
     */
    private void prepareRecyclerView(List<RemarksSentModel.Message> notificationMessage) {
        if (notificationMessage.isEmpty()) {
            recyclerViewRemarksSent.setVisibility(View.GONE);
            no_data_placeholder.setVisibility(View.VISIBLE);
            ImageView imageView = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
            Glide.with(getContext()).load(R.mipmap.no_data_found_placeholder).into(imageView);
            ((TextView) no_data_placeholder.findViewById(R.id.no_data_header)).setText("No Sent Remarks");
            ((TextView) no_data_placeholder.findViewById(R.id.no_data_footer)).setText("Looks like you dont have anything in your sent remarks.");
        } else {
            recyclerViewRemarksSent.setVisibility(View.VISIBLE);
            no_data_placeholder.setVisibility(View.GONE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            RemarksSentAdapter remarksSentAdapter = new RemarksSentAdapter(getActivity(), notificationMessage);
            recyclerViewRemarksSent.setLayoutManager(linearLayoutManager);
            recyclerViewRemarksSent.setHasFixedSize(false);
            recyclerViewRemarksSent.setAdapter(remarksSentAdapter);
        }
    }

    private void initaliseListeners() {
    }
}
