/*
 * Shows a student's appreciation entries in an expandable list and lets the teacher read and add
 * replies to each one. onCreateView reads the student id and calls getSuggestionAppreciationList,
 * which parses the server JSON into headerList and feedbackMap for the adapter. Tapping an entry
 * calls replyList, which clears that entry from the stored unseen sets, records its index in
 * position and opens a dialog. The dialog's show event makes onShow load the replies, and its send
 * button routes to onClick. These callbacks share position, replyModelList and the dialog views
 * held in fields, so they expect replyList to have run first.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments.student_profile;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.activities.Staff;
import com.quamevan.organisatiom.activity.teacherapp.adapters.ReplyListAdapter;
import com.quamevan.organisatiom.activity.teacherapp.adapters.student_profile_adapter.SuggestionAndAppreciationAdapter;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.classes.ConnectionManager;
import com.quamevan.organisatiom.activity.teacherapp.classes.OnSwipeTouchListener;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.json.GetReplyListRequest;
import com.quamevan.organisatiom.activity.teacherapp.json.ReplyRequest;
import com.quamevan.organisatiom.activity.teacherapp.json.StudentStaffProfileJson.StudentProfileNotificationRequest;
import com.quamevan.organisatiom.activity.teacherapp.models.ComplainFeedbackModel;
import com.quamevan.organisatiom.activity.teacherapp.models.ReplyModel;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Appreciation extends Fragment implements View.OnClickListener, DialogInterface.OnShowListener {


    /**
     * Holds the id of the student whose appreciations are listed. It is read from the "student_id"
     * argument and sent with the list request.
     */
    private String student_id;


    /**
     * Holds the group headers in server order. The indexes into this list are what replyList,
     * clearUnseenId and clearUnseenReplyId receive.
     */
    private List<ComplainFeedbackModel> headerList;
    /**
     * Index into headerList of the entry whose reply dialog was opened last. onClick and onShow
     * read it, so they depend on replyList having set it.
     */
    private int position;
    private SharedPreferences sharedPreferences;
    /**
     * The reply input, send button and spinner are looked up again from each dialog in replyList,
     * and they stay null until the first dialog opens.
     */
    private EditText reply;

    private Button sendReply;
    private RecyclerView replyList;
    /**
     * Backing list of the dialog's reply adapter. replyList replaces it with an empty list each
     * time, and both onShow and onClick append to it.
     */
    private List<ReplyModel> replyModelList;
    private ProgressBar progressBar;
    private ExpandableListView expandableListView;
    private RelativeLayout no_data_placeholder;
    /**
     * Maps each header to its child rows. It stays null until the first successful response, and
     * as a LinkedHashMap it iterates in server order.
     */
    private Map<ComplainFeedbackModel, List<ReplyModel>> feedbackMap = null;

    public Appreciation() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.notification_list, null);
        // getArguments() must be non-null and must hold "student_id"; without arguments this line
        // throws a NullPointerException.
        student_id = getArguments().getString("student_id");
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        expandableListView = view.findViewById(R.id.expandable_listview);
        no_data_placeholder = view.findViewById(R.id.no_data_placeholder);
        expandableListView.setVisibility(View.VISIBLE);
        getSuggestionAppreciationList();
        return view;
    }

    private void getSuggestionAppreciationList() {
        StudentProfileNotificationRequest studentProfileNotificationRequest = new StudentProfileNotificationRequest(getActivity());
        // On success the callback's result is the string "true" and message holds the JSON array
        // of entries. Otherwise message is plain text that is shown as a toast.
        studentProfileNotificationRequest.requestStudentProfile(null, "appreciation", student_id, (result, message) -> {
            if (result.equals("true")) {

                try {
                    JSONArray jsonArray = new JSONArray(message);
                    // Both collections are rebuilt from scratch on each successful response, so
                    // entries from earlier loads are dropped.
                    feedbackMap = new LinkedHashMap<>();
                    headerList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        ComplainFeedbackModel complainFeedbackModel = new ComplainFeedbackModel();
                        String id = jsonObject.getString("id");
                        String added_date = jsonObject.getString("added_date");
                        String complainType = jsonObject.getString("feedback_title");
                        String complainMessage = jsonObject.getString("feedback_msg");
                        String addedBy = jsonObject.getString("name");
                        String reply_count = jsonObject.getString("reply_count");
                        String name = jsonObject.getString("class");
                        String section = jsonObject.getString("section");
                        String reply = jsonObject.getString("reply");
                        String profileImage = jsonObject.getString("image");
                        // The "reply" field is itself a string that holds a JSON array, so it is
                        // parsed a second time. Any JSONException inside this loop skips the rest
                        // of the parsing and the adapter update.
                        JSONArray studentJsonArray = new JSONArray(reply);
                        List<ReplyModel> replyModels = new ArrayList<>();
                        for (int j = 0; j < studentJsonArray.length(); j++) {
                            ReplyModel model = new ReplyModel();
                            JSONObject studentJsonObject = studentJsonArray.getJSONObject(j);
                            model.setId(studentJsonObject.getString("id"));
                            model.setReplyBy(studentJsonObject.getString("reply_by"));
                            model.setReplyMessage(studentJsonObject.getString("reply_message"));
                            String seen_status = studentJsonObject.getString("seen_status");
                            model.setSeenStatus(seen_status);
                            model.setAddedDate(studentJsonObject.getString("added_date"));
                            replyModels.add(model);
                        }
                        // One blank ReplyModel is appended after the parsed replies, so every
                        // child list has at least one row. For example, an entry with two replies
                        // gets three children.
                        replyModels.add(new ReplyModel());
                        complainFeedbackModel.setId(id);
                        complainFeedbackModel.setAdded_date(added_date);
                        complainFeedbackModel.setComplainType(complainType);
                        complainFeedbackModel.setComplainMessage(complainMessage);
                        complainFeedbackModel.setAddedBy(addedBy);
                        complainFeedbackModel.setName(name);
                        complainFeedbackModel.setImage(profileImage);
                        complainFeedbackModel.setSection(section);
                        complainFeedbackModel.setReplyCount(reply_count);
                        headerList.add(complainFeedbackModel);
                        feedbackMap.put(complainFeedbackModel, replyModels);
                    }

                    // The adapter's callback passes an index into headerList, and that index opens
                    // the entry's reply dialog.
                    expandableListView.setAdapter(new SuggestionAndAppreciationAdapter(getActivity(), feedbackMap, headerList, position -> replyList(position)));
                    // With an empty array, headerList is empty and the adapter reports zero rows,
                    // so the placeholder texts for no appreciation are shown instead.
                    if (expandableListView.getAdapter().getCount() > 0){
                        no_data_placeholder.setVisibility(View.GONE);
                    }else {
                        no_data_placeholder.setVisibility(View.VISIBLE);
                        ((TextView)no_data_placeholder.findViewById(R.id.no_data_header)).setText(R.string.no_appreciation);
                        ((TextView)no_data_placeholder.findViewById(R.id.no_data_footer)).setText(R.string.nothing_in_appreciation);
                    }
                } catch (JSONException e) {
                    // A parse error is only logged, and the adapter is not replaced.
                    e.printStackTrace();
                }

            } else {
                // A failure message is shown as an info toast, and the list is left as it was.
                Util.CustomToast.show(message, Util.CustomToast.INFO);
            }


        });

    }


    @Override
    public void onClick(View v) {
        // Only the dialog's send button is routed to this handler.
        if (v.getId() == R.id.send_reply) {
            // In this method the progress dialog is shown only when offline; otherwise it is
            // passed to ReplyRequest along with the reply.
            SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
            pDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
            // The target entry comes from position, which replyList set when the dialog opened.
            ComplainFeedbackModel item = headerList.get(position);
            // The button is swapped for the spinner while sending. It is restored right away when
            // offline, or when the request ends.
            sendReply.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            // When offline, no request is sent: the error dialog is shown and the button is
            // restored at once.
            if (!new ConnectionManager(getActivity()).isNetworkAvailable()) {
                pDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                pDialog.setTitleText(getString(R.string.no_internet_conn));
                pDialog.show();
                sendReply.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            } else {
                ReplyRequest replyRequest = new ReplyRequest(getActivity());
                // Sends the typed text along with the entry's id and title. "feedback" is the type
                // string that this class uses both when sending and when loading replies.
                replyRequest.requestForSendReply(pDialog, item.getId(), item.getComplainType(), reply.getText().toString(), "feedback", (result, message) -> {
                    if (result.equals("true")) {
                        sendReply.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        // The local reply's author name comes from the "name" field of the stored
                        // "login_response" JSON. An empty or invalid value makes JSONObject throw,
                        // and then the reply is not added locally.
                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                        String response = sharedPreferences.getString("login_response", "");
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            ReplyModel replyModel = new ReplyModel();
                            replyModel.setReplyMessage(reply.getText().toString());
                            // The id is left empty because the reply is added to the list locally
                            // rather than reloaded from the server.
                            replyModel.setId("");
                            replyModel.setReplyBy(jsonObject.getString("name"));
                            replyModel.setAddedDate(AppConstants.getCurrentTime());
                            replyModelList.add(replyModel);
                            // Scrolls to the new last row, which is the reply just added.
                            replyList.getLayoutManager().scrollToPosition(replyModelList.size() - 1);
                            replyList.getAdapter().notifyDataSetChanged();
                            hideKeyBoard();
                            // The input is cleared only after its text has been copied into the
                            // model above.
                            reply.setText("");
                            String replyCount = item.getReplyCount();
                            // Bumps the header's count locally: an empty string becomes 1 and "4"
                            // becomes 5. A non-numeric count would make parseInt throw
                            // NumberFormatException.
                            item.setReplyCount(String.valueOf(replyCount.isEmpty() ? 1 : Integer.parseInt(replyCount) + 1));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // On failure only the button and spinner are restored, and the typed text
                        // is kept.
                        sendReply.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    /**
     * Acts only when some view has focus. toggleSoftInput flips the keyboard's visibility rather
     * than hiding it outright.
     */
    private void hideKeyBoard() {
        if (getActivity().getCurrentFocus() != null) {
            InputMethodManager inputMethodManagers = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManagers.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // This dialog is passed to the request and is shown here only when loading fails, with the
        // server message as its title.
        SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        ComplainFeedbackModel item = headerList.get(position);
        hideKeyBoard();
        GetReplyListRequest getReplyListRequest = new GetReplyListRequest(getActivity());
        // Runs when the reply dialog appears. Replies go into the replyModelList that replyList
        // just emptied, so the list starts blank and fills once the response arrives.
        getReplyListRequest.requestReplyList(pDialog, item.getId(), "feedback", (result, message) -> {
            if (result.equals("true")) {
                try {
                    JSONArray jsonArray = new JSONArray(message);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        ReplyModel replyModel = new ReplyModel();
                        replyModel.setReplyMessage(jsonObject.getString("reply_message"));
                        replyModel.setReplyBy(jsonObject.getString("reply_by"));
                        replyModel.setId(jsonObject.getString("id"));
                        replyModel.setAddedDate(jsonObject.getString("added_date"));
                        replyModelList.add(replyModel);
                    }
                    // After appending, the list jumps to the newest reply at its end.
                    replyList.getLayoutManager().scrollToPosition(replyModelList.size() - 1);
                    replyList.getAdapter().notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                pDialog.setTitleText(message);
                pDialog.show();
            }

        });

    }

    /**
     * clearUnseenId runs before position is updated, but it receives the index directly and so
     * does not rely on the field.
     */
    public void replyList(int index) {
        clearUnseenId(index);
        position = index;
        final Dialog dialog = new Dialog(getActivity(), R.style.AppTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.reply_dialog_layout);
        ImageView back = dialog.findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        ((TextView) dialog.findViewById(R.id.title)).setText(getString(R.string.feedback));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The RecyclerView, list and adapter are created for each dialog and kept in fields, so
        // that onShow and onClick reach the dialog that is currently open.
        replyList = dialog.findViewById(R.id.reply_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        replyList.setLayoutManager(layoutManager);
        replyModelList = new ArrayList<>();
        ComplainFeedbackModel complainFeedbackModel = headerList.get(index);
        replyList.setAdapter(new ReplyListAdapter(replyModelList, complainFeedbackModel));
        ((RelativeLayout) dialog.findViewById(R.id.parent)).setOnTouchListener(new OnSwipeTouchListener(getActivity()) {
            @Override
            public void onSwipeDown() {
                dialog.dismiss();
            }
        });
        ImageView ivForward = dialog.findViewById(R.id.ivForward);
        // The forward icon passes this entry to forwardMessageModel.
        dialog.findViewById(R.id.ivForward).setOnClickListener(v -> forwardMessageModel(complainFeedbackModel));
        TextView complainTitle = dialog.findViewById(R.id.titleComplain);
        TextView from = dialog.findViewById(R.id.from);
        TextView message = dialog.findViewById(R.id.message);
        TextView date = dialog.findViewById(R.id.date);
        View bottomLine = dialog.findViewById(R.id.bottom_line);
        CircleImageView profileImage = dialog.findViewById(R.id.profile_image);
        complainTitle.setText(complainFeedbackModel.getComplainType());
        // The sender line is formatted as "name - class, section" from addedBy, name and section.
        from.setText(String.format("%s - %s, %s", complainFeedbackModel.getAddedBy(), complainFeedbackModel.getName(), complainFeedbackModel.getSection()));
        message.setText(complainFeedbackModel.getComplainMessage());
        Glide.with(getContext()).load(complainFeedbackModel.getImage()).into(profileImage);
        date.setText(AppConstants.changeGmtDateToCurrentTimeZone(complainFeedbackModel.getAdded_date()));
        bottomLine.setVisibility(View.GONE);
        sendReply = dialog.findViewById(R.id.send_reply);
        progressBar = dialog.findViewById(R.id.progressBar);
        reply = dialog.findViewById(R.id.reply);
        // Send clicks go to this fragment's onClick, which uses position to pick the entry.
        sendReply.setOnClickListener(this);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // The show listener is set before show() so that onShow fires and loads the replies.
        dialog.setOnShowListener(this);
        dialog.show();

    }

    /**
     * Removes this entry's id from the JSON array stored under "unseen_feedback_id", which
     * defaults to "[]" when absent, and then clears the reply id too. Passing the ids through a
     * HashSet drops duplicates and does not keep the stored order. commit writes synchronously
     * before clearUnseenReplyId runs.
     */
    private void clearUnseenId(int index) {
        ComplainFeedbackModel complainFeedbackModel = headerList.get(index);
        Set<String> strings = new HashSet<>();
        try {
            String values = sharedPreferences.getString("unseen_feedback_id", "[]");
            JSONArray jsonArray = new JSONArray(values);
            for (int j = 0; j < jsonArray.length(); j++) {
                strings.add(jsonArray.getString(j));
            }
            strings.remove(complainFeedbackModel.getId());
            SharedPreferences.Editor editor = sharedPreferences.edit();
            jsonArray = new JSONArray();
            for (String a : strings) {
                jsonArray.put(a);
            }
            editor.putString("unseen_feedback_id", jsonArray.toString());
            editor.commit();
            complainFeedbackModel.setSeen(false);
            clearUnseenReplyId(index);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the Staff activity with the entry's title, message and the same "name - class,
     * section" line used in the dialog, all passed as intent extras.
     */
    public void forwardMessageModel(ComplainFeedbackModel complainFeedbackModel) {
        Intent intent = new Intent(getActivity(), Staff.class);
        intent.putExtra("title", " Suggestion" + " - " + complainFeedbackModel.getComplainType());
        intent.putExtra("message", complainFeedbackModel.getComplainMessage());
        intent.putExtra("name", String.format("%s - %s, %s", complainFeedbackModel.getAddedBy(), complainFeedbackModel.getName(), complainFeedbackModel.getSection()));
        getActivity().startActivity(intent);
    }

    /**
     * Performs the same read, remove and rewrite as clearUnseenId, but on the
     * "unseen_feedback_reply_id" array.
     */
    private void clearUnseenReplyId(int index) {
        ComplainFeedbackModel complainFeedbackModel = headerList.get(index);
        //Clear reply id
        Set<String> strings = new HashSet<>();
        try {
            String values = sharedPreferences.getString("unseen_feedback_reply_id", "[]");
            JSONArray jsonArray = new JSONArray(values);
            for (int j = 0; j < jsonArray.length(); j++) {
                strings.add(jsonArray.getString(j));
            }
            // Removes the id of the entry's first child row, which is its first reply or, when
            // there are none, the blank ReplyModel added during parsing. feedbackMap is already
            // filled here because entries become clickable only after the list response has been
            // parsed.
            strings.remove(feedbackMap.get(complainFeedbackModel).get(0).getId());
            SharedPreferences.Editor editor = sharedPreferences.edit();
            jsonArray = new JSONArray();
            for (String a : strings) {
                jsonArray.put(a);
            }
            editor.putString("unseen_feedback_reply_id", jsonArray.toString());
            editor.commit();
            complainFeedbackModel.setSeen(false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
