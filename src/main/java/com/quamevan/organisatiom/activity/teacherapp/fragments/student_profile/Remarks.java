/*
 * Lists the remarks sent about a student, reusing the notification layout and the same profile
 * request with the "remarks-notification" type. onCreateView wires an adapter to an empty list
 * before the request, and the callback appends one row per array entry to that list with no
 * filtering. When the list ends up empty, the recycler is hidden and the placeholder shows remarks
 * texts without an image. A non-"true" status shows the response as an info toast.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments.student_profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.adapters.RemarksAdapter;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.json.StudentStaffProfileJson.StudentProfileNotificationRequest;
import com.quamevan.organisatiom.activity.teacherapp.models.StaffNotificationModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Remarks extends Fragment {

    private RecyclerView recyclerView;
    private RelativeLayout no_data_placeholder;
    private String student_id;
    /**
     * The adapter holds this instance, so the callback must append to it rather than assign a new
     * list.
     */
    private List<StaffNotificationModel> staffNotificationModels;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.student_profile_notification, null);
        initialiseView(view);
        initialiseListeners();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Needs a "student_id" argument; without arguments getArguments() is null and this throws.
        student_id = getArguments().getString("student_id");
        staffNotificationModels = new ArrayList<>();
        recyclerView.setAdapter(new RemarksAdapter(getActivity(), staffNotificationModels));
        // Runs after the list and adapter exist, because the callback writes into the list and
        // refreshes that adapter.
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
        // requireNonNull fails fast with a NullPointerException when the fragment is not attached
        // to an activity at this point.
        StudentProfileNotificationRequest studentProfileNotificationRequest = new StudentProfileNotificationRequest(Objects.requireNonNull(getActivity()));
        studentProfileNotificationRequest.requestStudentProfile(null, "remarks-notification", student_id, (status, response) -> {
            // Only the exact string "true" counts as success.
            if (status.equals("true")) {
                try {
                    JSONArray array = new JSONArray(response);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        // Each entry must carry all nine keys read below; the first missing key
                        // throws and stops the loop at that entry.
                        StaffNotificationModel mModel = new StaffNotificationModel();
                        mModel.setId(jsonObject.getString("id"));
                        mModel.setTitle(jsonObject.getString("header"));
                        mModel.setMessage(jsonObject.getString("message"));
                        mModel.setAddedBy(jsonObject.getString("send_by"));
                        mModel.setAddedTo(jsonObject.getString("send_to"));
                        mModel.setDate(jsonObject.getString("date"));
                        mModel.setIsSeen(jsonObject.getString("is_seen"));
                        mModel.setSeenDate(jsonObject.getString("seen_date"));
                        mModel.setNotifyParents(jsonObject.getString("notify_parents"));
                        staffNotificationModels.add(mModel);
                    }
                } catch (JSONException e) {
                    // Unlike the notification list, a parse error shows no toast; rows parsed
                    // before the bad entry are still displayed by the check below.
                    e.printStackTrace();
                }
                if (!staffNotificationModels.isEmpty()) {
                    no_data_placeholder.setVisibility(View.GONE);
                    // Refreshes every row, since items were appended without individual change
                    // notifications.
                    recyclerView.getAdapter().notifyDataSetChanged();
                } else {
                    recyclerView.setVisibility(View.GONE);
                    // The placeholder texts are set on each empty result, and this screen leaves
                    // the placeholder image as the layout defines it.
                    no_data_placeholder.setVisibility(View.VISIBLE);
                    ((TextView) no_data_placeholder.findViewById(R.id.no_data_header)).setText(R.string.no_remarks);
                    ((TextView) no_data_placeholder.findViewById(R.id.no_data_footer)).setText(R.string.nothing_in_remarks);
                }
            } else {
                Util.CustomToast.show(response, Util.CustomToast.INFO);
            }
        });
    }
}
