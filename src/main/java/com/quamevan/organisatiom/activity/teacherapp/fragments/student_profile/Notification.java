/*
 * Shows a student's notifications in a vertical list. onCreateView binds the views, attaches an
 * adapter to an empty list and then sends one "notification" profile request for the student id
 * taken from the fragment arguments. The callback fills that same list in place, so the adapter
 * built before the request sees the new rows once notifyDataSetChanged runs. Entries of type
 * "general" are dropped. An empty result swaps the list for a placeholder with its own image and
 * texts, and a status other than "true" only shows the response as a toast.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments.student_profile;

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
import com.quamevan.organisatiom.activity.teacherapp.adapters.StudentProfileNotificationAdapter;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.json.StudentStaffProfileJson.StudentProfileNotificationRequest;
import com.quamevan.organisatiom.activity.teacherapp.models.StudentModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Notification extends Fragment {

    private RecyclerView recyclerView;
    private RelativeLayout no_data_placeholder;
    private String student_id;
    /**
     * Shared by the adapter and the request callback. The callback appends to this instance and
     * never replaces it, which keeps the adapter pointing at the live data.
     */
    private List<StudentModel> studentModelList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.student_profile_notification, null);
        initialiseView(view);
        initialiseListeners();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Requires a "student_id" argument. If the fragment was created without arguments,
        // getArguments() returns null and this line throws.
        student_id = getArguments().getString("student_id");
        studentModelList = new ArrayList<>();
        // The list has to exist before the adapter is built, because the adapter is handed this
        // exact instance.
        recyclerView.setAdapter(new StudentProfileNotificationAdapter(getActivity(), studentModelList));
        // Sent last, after the adapter and the student id are set, since the callback reads both.
        requestNotification();
        return view;
    }

    private void initialiseView(View view) {
        recyclerView = view.findViewById(R.id.student_notification_recycler_view);
        no_data_placeholder = view.findViewById(R.id.no_data_placeholder);
    }

    private void initialiseListeners() {
    }

    private void requestNotification() {
        StudentProfileNotificationRequest studentProfileNotificationRequest = new StudentProfileNotificationRequest(getActivity());
        studentProfileNotificationRequest.requestStudentProfile(null, "notification", student_id, (status, response) -> {
            // The status is compared as a string, so anything except exactly "true" goes to the
            // toast branch.
            if (status.equals("true")) {
                try {
                    JSONArray array = new JSONArray(response);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        // Case-insensitive filter. For three entries typed "General", "exam" and
                        // "fee", only the last two become rows.
                        if(!jsonObject.getString("type").equalsIgnoreCase("general")){
                            StudentModel studentModel = new StudentModel();
                            studentModel.setMessage(jsonObject.getString("message"));
                            studentModel.setId(jsonObject.getString("id"));
                            studentModel.setAdmittedDate(jsonObject.getString("date"));
                            studentModel.setType(jsonObject.getString("type"));
                            studentModel.setTitle(jsonObject.getString("header"));
                            studentModel.setImage(jsonObject.getString("image_thumb"));
                            // Each row needs all six keys; a missing key throws and ends the loop
                            // at that entry.
                            studentModelList.add(studentModel);
                        }
                    }
                } catch (JSONException e) {
                    // Rows added before the failing entry stay in the list, so a partial list can
                    // still be shown below, together with the error toast.
                    e.printStackTrace();
                    Util.CustomToast.show(getResources().getString(R.string.something_went_wrong), Util.CustomToast.ERROR);
                }
                if (!studentModelList.isEmpty()) {
                    no_data_placeholder.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // Refreshes the whole list, because the rows were appended without per-item
                    // notifications.
                    recyclerView.getAdapter().notifyDataSetChanged();
                } else {
                    recyclerView.setVisibility(View.GONE);
                    no_data_placeholder.setVisibility(View.VISIBLE);
                    // The placeholder's child views are looked up here on each empty result, not
                    // cached in initialiseView.
                    ImageView imageView = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
                    // Uses getContext(), which is null once the fragment is detached, so the image
                    // load is skipped for a late response.
                    if (getContext() != null) {
                        Glide.with(getContext()).load(R.mipmap.no_notification).into(imageView);
                    }
                    ((TextView) no_data_placeholder.findViewById(R.id.no_data_header)).setText(R.string.no_notif);
                    ((TextView) no_data_placeholder.findViewById(R.id.no_data_footer)).setText(R.string.nothing_in_your_notif);
                }
            } else {
                // On failure the response body is treated as a message and shown as an info toast.
                Util.CustomToast.show(response, Util.CustomToast.INFO);
            }
        });
    }
}
