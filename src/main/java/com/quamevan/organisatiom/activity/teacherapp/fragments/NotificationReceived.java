/*
 * Fetches and lists the notifications received by one staff member. The staff id comes from the
 * "student_id" argument and the request type from JSONUrl.REQUEST_TYPE[2]. onCreateView shows a
 * progress dialog and calls StaffProfileJson.requestNotificationReceived. Its callback either
 * passes the model's message list to prepareRecyclerView or puts an error text into the dialog. A
 * fresh layout manager and a NotificationSentAdapter fill the list, and an empty list shows a
 * placeholder instead.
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
import com.quamevan.organisatiom.activity.teacherapp.adapters.NotificationSentAdapter;
import com.quamevan.organisatiom.activity.teacherapp.classes.JSONUrl;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.StaffNotificationReceivedInterface;
import com.quamevan.organisatiom.activity.teacherapp.json.StudentStaffProfileJson.StaffProfileJson;
import com.quamevan.organisatiom.activity.teacherapp.models.NotificationSentModel;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.List;

public class NotificationReceived extends Fragment {

    private RecyclerView recyclerViewNotificationSent;
    private RelativeLayout no_data_placeholder;
    /**
     * Kept as a field so the callback can dismiss or update the same dialog it was given.
     */
    private SweetAlertDialog sweetAlertDialog;
    private String staffId;
    private String requestType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_notification_received, container, false);
        // Requires arguments holding "student_id". The value read there is used as the staff id in
        // the request.
        staffId = getArguments().getString("student_id");
        // Index 2 of the shared request-type array selects received notifications; the sent screen
        // uses index 1.
        requestType = JSONUrl.REQUEST_TYPE[2];
        initaliseView(rootView);
        initaliseListeners();
        // Called from onCreateView, so the request is sent again each time the view is recreated.
        getNotificationReceived();
        return rootView;
    }

    private void initaliseView(View rootView){
        recyclerViewNotificationSent = rootView.findViewById(R.id.recycler_view_notification_received);
        no_data_placeholder = rootView.findViewById(R.id.no_data_placeholder);
    }

    private void initaliseListeners(){

    }

    private void getNotificationReceived(){
        sweetAlertDialog = new SweetAlertDialog(getActivity(), 5);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.show();
        StaffProfileJson staffProfileJson = new StaffProfileJson(getActivity());
        staffProfileJson.requestNotificationReceived(sweetAlertDialog, staffId, requestType, new StaffNotificationReceivedInterface() {
            @Override
            public void onDetailsReceived(String type, NotificationSentModel notificationSentDto) {
                if (type.equals("true")) {

                    if (notificationSentDto.getMessage() != null) {
                        // The list is built before the dialog is dismissed, so the rows or the
                        // placeholder are in place when it closes.
                        prepareRecyclerView(notificationSentDto.getMessage());
                        sweetAlertDialog.dismissWithAnimation();
                    } else {
                        sweetAlertDialog.setContentText("Some error occurred");
                        // The dialog stays open with the error text until the user confirms. The
                        // lambda parameter is the dialog passed to the listener, not the field.
                        sweetAlertDialog.setConfirmClickListener(sweetAlertDialog -> sweetAlertDialog.dismissWithAnimation());
                    }
                } else {
                    sweetAlertDialog.setContentText("Some error occurred");
                    sweetAlertDialog.setConfirmClickListener(sweetAlertDialog -> sweetAlertDialog.dismissWithAnimation());
                }
            }
        });
    }
    private void prepareRecyclerView(List<NotificationSentModel.Message> messageList) {
        // An empty but non-null list hides the recycler and fills the placeholder with its image
        // and fixed English texts.
        if (messageList.isEmpty()) {
            recyclerViewNotificationSent.setVisibility(View.GONE);
            no_data_placeholder.setVisibility(View.VISIBLE);
            ImageView iv = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
            Glide.with(getContext()).load(R.mipmap.no_notification).into(iv);
            TextView header = no_data_placeholder.findViewById(R.id.no_data_header);
            TextView footer = no_data_placeholder.findViewById(R.id.no_data_footer);
            header.setText("No Received Notifications");
            footer.setText("Looks like you dont have anything in your received notifications.");
        } else {
            recyclerViewNotificationSent.setVisibility(View.VISIBLE);
            no_data_placeholder.setVisibility(View.GONE);
            // A new layout manager and adapter are made on every call, replacing any earlier ones.
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            NotificationSentAdapter notificationSentAdapter = new NotificationSentAdapter(getActivity(), messageList);
            recyclerViewNotificationSent.setLayoutManager(mLayoutManager);
            // Marks the list as not having a fixed size, so changes to its items can re-measure
            // the view.
            recyclerViewNotificationSent.setHasFixedSize(false);
            recyclerViewNotificationSent.setAdapter(notificationSentAdapter);
        }
    }

}
