/*
 * Lists one student's leave notes, each with its attached images. When the view is created, it
 * reads the stored access levels to decide acceptType, which is passed on to LeaveNoteListAdapter.
 * It then sends a "leaveNote" request. The response array is turned into
 * LeaveNoteNotificationModel entries, each holding a list of Files for its images. It then shows
 * either the list, with one blank entry added at the end, or a placeholder with an image and text
 * when nothing came back.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments.student_profile;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.adapters.LeaveNoteListAdapter;
import com.quamevan.organisatiom.activity.teacherapp.classes.SpaceItemListDecoration;
import com.quamevan.organisatiom.activity.teacherapp.courseplan.model.Files;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.JSONResponseHolder;
import com.quamevan.organisatiom.activity.teacherapp.json.StudentStaffProfileJson.StudentProfileNotificationRequest;
import com.quamevan.organisatiom.activity.teacherapp.models.LeaveNoteNotificationModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaveNotesInformation extends Fragment {

    private String student_id;
    private RecyclerView leaveNoteList;
    private RelativeLayout no_data_placeholder;
    private List<LeaveNoteNotificationModel> leaveNoteNotificationList;
    SharedPreferences sharedPreferences;

    List<String> accessFeatureList = new ArrayList<>();
    /**
     * Passed to the adapter. It is true only when the access list holds "absent_note".
     * "absent_note_view_only", or neither entry, leaves it false.
     */
    private boolean acceptType = false;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = View.inflate(getActivity(), R.layout.activity_leave_note, null);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        Gson gson = new GsonBuilder().create();
        // The access levels are stored as a JSON array of strings. The "[]" default means a
        // missing key gives an empty list, and so acceptType stays false.
        accessFeatureList = gson.fromJson(sharedPreferences.getString("access_level_data", "[]"), new TypeToken<List<String>>() {
        }.getType());

        // Checked first, so if both entries are present the full "absent_note" level wins.
        if (accessFeatureList.contains("absent_note")) {
            acceptType = true;
        } else if (accessFeatureList.contains("absent_note_view_only")) {
            acceptType = false;
        }

        // Arguments must hold "student_id"; there is no null check before the value is used in the
        // request.
        student_id = getArguments().getString("student_id");

        leaveNoteList = rootView.findViewById(R.id.leave_note_list);
        no_data_placeholder = rootView.findViewById(R.id.no_data_placeholder);
        androidx.appcompat.widget.Toolbar mToolbar = rootView.findViewById(R.id.toolbar);
        mToolbar.setVisibility(View.GONE);

        // Lets items draw into the list's padding while scrolling, instead of being cut off at its
        // edge.
        leaveNoteList.setClipToPadding(false);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        leaveNoteList.setLayoutManager(mLayoutManager);
        leaveNoteList.addItemDecoration(new SpaceItemListDecoration(15));
        // Runs on every view creation, so coming back to this fragment fetches the notes again.
        requestLeaveNote();

        return rootView;
    }

    private void requestLeaveNote() {
        new StudentProfileNotificationRequest(getActivity()).requestStudentProfile(null, "leaveNote", student_id, new JSONResponseHolder() {
            @Override
            public void onResponse(String status, String response) {
                if (status.equals("true")) {
                    // A new list on each successful response, so notes from an earlier load are
                    // never mixed in.
                    leaveNoteNotificationList = new ArrayList<>();
                    // If any note lacks one of the keys read below, parsing stops there. Notes
                    // read before it stay in the list and are still shown, along with the error
                    // toast. Example: if the third of five notes has no "remarks", only the first
                    // two appear.
                    try {
                        JSONArray responseArray = new JSONArray(response);
                        for (int i = 0; i < responseArray.length(); i++) {
                            JSONObject jsonObject = responseArray.getJSONObject(i);
                            LeaveNoteNotificationModel model = new LeaveNoteNotificationModel();
                            model.setId(jsonObject.getString("id"));
                            model.setStudentName(jsonObject.getString("student_name"));
                            model.setStudentClass(jsonObject.getString("student_class"));
                            model.setStudentSection(jsonObject.getString("student_section"));
                            model.setCause(jsonObject.getString("cause"));
                            model.setDetail(jsonObject.getString("detail"));
                            model.setAbsentFrom(jsonObject.getString("absent_from"));
                            model.setAbsentTo(jsonObject.getString("absent_to"));
                            model.setLeaveNoteSentOn(jsonObject.getString("leave_note_sent_on"));
                            model.setApprovedStatus(jsonObject.getString("approved_status"));
                            model.setRemarks(jsonObject.getString("remarks"));

                            //GETTING FILES ARRAY OF IMAGES
                            ArrayList<Files> imageList = new ArrayList<>();
                            // "images" is required on every note; a note without it ends parsing
                            // as described above.
                            JSONArray imagesArray = jsonObject.getJSONArray("images");
                            for (int j = 0; j < imagesArray.length(); j++) {
                                String caption = imagesArray.getJSONObject(j).getString("caption");
                                String ImageUrl = imagesArray.getJSONObject(j).getString("file");

                                Files model2 = new Files();
                                model2.setFile(ImageUrl);
                                model2.setCaption(caption);
                                // Every image gets an empty type, since the response carries none.
                                model2.setType("");

                                imageList.add(model2);
                            }
                            model.setImagesList(imageList);

                            leaveNoteNotificationList.add(model);
                        }
                    } catch (JSONException je) {
                        je.printStackTrace();
                        Util.CustomToast.show(getResources().getString(R.string.something_went_wrong), Util.CustomToast.ERROR);
                    }

                    // The blank footer is added only when at least one note was read, so the
                    // adapter always gets one or more real notes plus that last entry.
                    if (!leaveNoteNotificationList.isEmpty()) {
                        // LeaveNoteListAdapter draws the last entry as its (hidden) loading footer.
                        leaveNoteNotificationList.add(new LeaveNoteNotificationModel());
                        no_data_placeholder.setVisibility(View.GONE);
                        leaveNoteList.setVisibility(View.VISIBLE);
                        LeaveNoteListAdapter adapter = new LeaveNoteListAdapter(getActivity(), leaveNoteNotificationList, acceptType);
                        leaveNoteList.setAdapter(adapter);
                    } else {
                        leaveNoteList.setVisibility(View.GONE);
                        no_data_placeholder.setVisibility(View.VISIBLE);
                        ImageView noDataHolderView = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
                        // Skips loading the placeholder image when the fragment is no longer
                        // attached to a context by the time the reply arrives.
                        if (getContext() != null)
                            Glide.with(getContext()).load(R.mipmap.no_notes_placeholder).into(noDataHolderView);
                        TextView headerTV = no_data_placeholder.findViewById(R.id.no_data_header);
                        headerTV.setText(R.string.no_leave_notes);
                        TextView footerTV = no_data_placeholder.findViewById(R.id.no_data_footer);
                        footerTV.setText(R.string.nothing_in_your_leave_notes);
                    }
                } else {
                    // The response text itself is shown as the message when the request fails.
                    Util.CustomToast.show(response, Util.CustomToast.INFO);
                }
            }
        });
    }
}
