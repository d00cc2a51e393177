/*
 * Shows a student's suggestions in an expandable list and opens a full-screen reply dialog for one
 * of them, where replies are loaded, sent and forwarded. onCreateView reads the student_id
 * argument and starts the list request; its callback builds headerList and complainMap, which
 * later methods index by row position. Tapping a row calls replyList, which stores that row in the
 * position field, clears the stored unseen ids, builds the dialog and registers this fragment as
 * the send button's click listener and the dialog's show listener. onShow then fetches replies
 * into replyModelList, and onClick posts a new reply and appends it locally. The dialog views and
 * replyModelList are reassigned each time a dialog opens, so onClick and onShow act on the most
 * recently opened dialog.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments.student_profile;

import android.app.Activity;
import android.app.Dialog;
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

/**
 * The fragment is its own click listener for the send button and its own show listener for the
 * dialog, so both callbacks read the shared position field rather than taking the row as a
 * parameter.
 */
public class Suggestion extends Fragment implements View.OnClickListener, DialogInterface.OnShowListener {

    private ExpandableListView expandableListView;
    /**
     * Maps each suggestion header to its parsed replies in server order, followed by one blank
     * ReplyModel; LinkedHashMap keeps insertion order. It is null until the first successful list
     * response.
     */
    private Map<ComplainFeedbackModel, List<ReplyModel>> complainMap = null;
    /**
     * Headers in response order; adapter row positions index into this list, as do replyList,
     * onShow, onClick and both clear methods.
     */
    private List<ComplainFeedbackModel> headerList;
    private RelativeLayout no_data_placeholder;
    private String student_id;
    private RecyclerView replyList;
    /**
     * Replies shown in the open dialog. replyList creates it empty and hands it to
     * ReplyListAdapter, then onShow and onClick add to it, so it is changed in place while the
     * dialog is open.
     */
    private List<ReplyModel> replyModelList;
    private Button sendReply;
    private ProgressBar progressBar;
    private EditText reply;
    /**
     * Default shared preferences, holding the two unseen id arrays and the stored login response.
     */
    private SharedPreferences sharedPreferences;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent.
        View view = View.inflate(getActivity(), R.layout.notification_list, null);

        // getArguments() must carry a bundle here; with no arguments this call throws a
        // NullPointerException.
        student_id = getArguments().getString("student_id");
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        expandableListView = (ExpandableListView) view.findViewById(R.id.expandable_listview);
        no_data_placeholder = (RelativeLayout) view.findViewById(R.id.no_data_placeholder);

        expandableListView.setVisibility(View.VISIBLE);

        // The list is requested again every time the view is created.
        getSuggestionAppreciationList();

        return view;
    }

    /**
     * Loads this student's suggestions, turns each into a header plus its reply list, installs the
     * adapter and toggles the no-data placeholder.
     */
    private void getSuggestionAppreciationList() {


        StudentProfileNotificationRequest studentProfileNotificationRequest = new StudentProfileNotificationRequest(getActivity());

        // Requests type "suggestion" for student_id; success arrives as the status string "true",
        // and any other status shows the response text as a toast instead.
        studentProfileNotificationRequest.requestStudentProfile(null, "suggestion", student_id, (status, response) -> {
            if (status.equals("true")) {

                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // Both collections are recreated on each successful response, so a reload
                    // replaces earlier data rather than appending to it.
                    complainMap = new LinkedHashMap<>();
                    headerList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json = jsonArray.getJSONObject(i);
                        ComplainFeedbackModel complainModel = new ComplainFeedbackModel();

                        String id = json.getString("id");
                        String added_date = json.getString("added_date");
                        String complain_type = json.getString("complain_type");
                        String complain_msg = json.getString("complain_msg");
                        String reply_count = json.getString("reply_count");
                        String addedBy = json.getString("name");
                        String class_ = json.getString("class");
                        String section = json.getString("section");
                        // The reply field holds a JSON array encoded as a string, so it is parsed
                        // a second time below.
                        String reply = json.getString("reply");
                        String image = json.getString("image");

                        JSONArray replyArray = new JSONArray(reply);

                        // This local list hides the replyModelList field; it belongs to one
                        // suggestion and goes into complainMap.
                        List<ReplyModel> replyModelList = new ArrayList<>();
                        for (int j = 0; j < replyArray.length(); j++) {
                            ReplyModel replyModel = new ReplyModel();
                            JSONObject replyJson = replyArray.getJSONObject(j);
                            replyModel.setId(replyJson.getString("id"));
                            replyModel.setReplyBy(replyJson.getString("reply_by"));
                            replyModel.setReplyMessage(replyJson.getString("reply_message"));
                            replyModel.setSeenStatus(replyJson.getString("seen_status"));
                            replyModel.setAddedDate(replyJson.getString("added_date"));
                            replyModelList.add(replyModel);
                        }

                        //add empty model in list
                        replyModelList.add(new ReplyModel());

                        complainModel.setId(id);
                        complainModel.setAdded_date(added_date);
                        complainModel.setComplainType(complain_type);
                        complainModel.setComplainMessage(complain_msg);
                        complainModel.setAddedBy(addedBy);
                        // The class value is stored through setName; replyList and
                        // forwardMessageModel read it back with getName to build the "added by -
                        // class, section" line.
                        complainModel.setName(class_);
                        complainModel.setImage(image);
                        complainModel.setSection(section);
                        complainModel.setReplyCount(reply_count);
                        complainModel.setSeen(false);

                        headerList.add(complainModel);
                        // The key is the same instance that goes into headerList, so
                        // clearUnseenReplyId finds it by passing headerList.get(position).
                        complainMap.put(complainModel, replyModelList);
                    }

                    // The adapter callback hands back the tapped row's position, which opens that
                    // suggestion's reply dialog.
                    expandableListView.setAdapter(new SuggestionAndAppreciationAdapter(getActivity(), complainMap, headerList,
                            position -> replyList(position)));
                } catch (JSONException e) {
                    // If parsing throws, setAdapter is skipped, so the check below sees the
                    // previous adapter or none at all.
                    e.printStackTrace();
                }

                // An empty array still installs an adapter, but with a count of zero, so the
                // placeholder shows the no-suggestion texts; a missing adapter shows them too.
                if (expandableListView.getAdapter() != null && expandableListView.getAdapter().getCount() > 0) {
                    no_data_placeholder.setVisibility(View.GONE);
                } else {
                    no_data_placeholder.setVisibility(View.VISIBLE);
                    ((TextView) no_data_placeholder.findViewById(R.id.no_data_header)).setText(R.string.no_suggestion);
                    ((TextView) no_data_placeholder.findViewById(R.id.no_data_footer)).setText(R.string.nothing_in_suggestion);
                }

            } else {
                Util.CustomToast.show(response, Util.CustomToast.INFO);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the dialog's send button is routed here, by replyList.
        if (v.getId() == R.id.send_reply) {

            // dialog type 5 is the progress style
            SweetAlertDialog alertDialog = new SweetAlertDialog(getActivity(), 5);
            alertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);

            // position is the row most recently opened by replyList.
            final ComplainFeedbackModel complainFeedbackModel = headerList.get(position);

            // The button is swapped for the progress bar until the request finishes, and each exit
            // path swaps it back.
            sendReply.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            ConnectionManager connectionManager = new ConnectionManager(getActivity());
            if (!connectionManager.isNetworkAvailable()) {

                // switch to the error style
                alertDialog.changeAlertType(1);
                alertDialog.setTitleText(getString(R.string.no_internet_conn));
                alertDialog.show();
                sendReply.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                return;
            }

            ReplyRequest replyRequest = new ReplyRequest(getActivity());
            // Sends the suggestion id, its type and the typed text; the progress-style alertDialog
            // is passed to the request.
            replyRequest.requestForSendReply(alertDialog, complainFeedbackModel.getId(),
                    complainFeedbackModel.getComplainType(), reply.getText().toString(),
                    "complaint", (status, response) -> {
                        // The button is restored on any status.
                        if (status.equals("true")) {
                            sendReply.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);

                            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                            // The sender's name comes from the stored login response. With the
                            // default empty string, new JSONObject throws JSONException, the catch
                            // below runs, and nothing is appended.
                            String responseString = preferences.getString("login_response", "");

                            try {
                                JSONObject jsonObject = new JSONObject(responseString);
                                ReplyModel replyModel = new ReplyModel();
                                // The text is read again here, before it is cleared two steps
                                // later, so the local entry matches what was sent.
                                replyModel.setReplyMessage(reply.getText().toString());
                                replyModel.setId("");
                                replyModel.setReplyBy(jsonObject.getString("name"));
                                replyModel.setAddedDate(AppConstants.getCurrentTime());

                                // Appending to the adapter's own list makes the new reply the last
                                // row, which the next line scrolls to at index size - 1.
                                replyModelList.add(replyModel);

                                replyList.getLayoutManager().scrollToPosition(replyModelList.size() - 1);
                                replyList.getAdapter().notifyDataSetChanged();

                                hideKeyBoard();
                                reply.setText("");
                                // The reply count is held as a string and bumped by parsing it;
                                // for example "3" becomes "4".
                                complainFeedbackModel.setReplyCount(String.valueOf(Integer.parseInt(complainFeedbackModel.getReplyCount()) + 1));

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            sendReply.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                        }
                    });
        }
    }

    /**
     * Calls toggleSoftInput only when the activity has a focused view, so the keyboard is flipped
     * from its current state rather than being hidden explicitly.
     */
    private void hideKeyBoard() {
        if (getActivity().getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * Runs when the dialog built by replyList is shown; it loads the replies for the row in
     * position.
     */
    @Override
    public void onShow(DialogInterface dialog) {

        // dialog type 5 is the progress style
        final SweetAlertDialog alertDialog = new SweetAlertDialog(getActivity(), 5);
        alertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        ComplainFeedbackModel complainFeedbackModel = headerList.get(position);

        hideKeyBoard();

        GetReplyListRequest getReplyListRequest = new GetReplyListRequest(getActivity());
        // Requests the reply list for the suggestion id with the type "complaint".
        getReplyListRequest.requestReplyList(alertDialog, complainFeedbackModel.getId(), "complaint", (status, response) -> {
            if (status.equals("true")) {
                try {
                    JSONArray jsonArray = new JSONArray(response);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        ReplyModel replyModel = new ReplyModel();
                        replyModel.setReplyMessage(jsonObject.getString("reply_message"));
                        replyModel.setReplyBy(jsonObject.getString("reply_by"));
                        replyModel.setId(jsonObject.getString("id"));
                        replyModel.setAddedDate(jsonObject.getString("added_date"));
                        // Server replies are appended to the empty list that replyList has just
                        // bound to the adapter.
                        replyModelList.add(replyModel);
                    }

                    // Scrolls to the newest reply, the last index, before the adapter is told to
                    // redraw.
                    replyList.getLayoutManager().scrollToPosition(replyModelList.size() - 1);
                    replyList.getAdapter().notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // On failure, the progress-style dialog is reused to show the response text as its
                // title.
                alertDialog.setTitleText(response);
                alertDialog.show();
            }
        });
    }

    /**
     * The row whose dialog is open; it is set in replyList before show(), so onShow and onClick
     * read the right header.
     */
    private int position;

    /**
     * Opens a full-screen dialog for one suggestion, showing its header, an empty reply list that
     * onShow fills, a reply box and a forward action.
     */
    public void replyList(int position) {

        // Clearing runs first, so the stored unseen ids for this row are removed even if building
        // the dialog fails afterwards.
        clearUnseenId(position);
        this.position = position;

        final Dialog dialog = new Dialog(getActivity(), R.style.AppTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.reply_dialog_layout);

        ImageView back = (ImageView) dialog.findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);

        TextView tvTitel = (TextView) dialog.findViewById(R.id.title);
        tvTitel.setText(getString(R.string.complaint));

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // These fields are reassigned for each dialog, so the callbacks always work on the newest
        // dialog's views.
        replyList = (RecyclerView) dialog.findViewById(R.id.reply_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

        replyList.setLayoutManager(linearLayoutManager);

        replyModelList = new ArrayList<>();

        ComplainFeedbackModel complainFeedbackModel = headerList.get(position);

        // The adapter keeps a reference to replyModelList, which is why later additions appear
        // after notifyDataSetChanged.
        replyList.setAdapter(new ReplyListAdapter(replyModelList, complainFeedbackModel));


        RelativeLayout relativeLayout = (RelativeLayout) dialog.findViewById(R.id.parent);
        // Swiping down on the dialog's root layout dismisses it, the same as the back icon.
        relativeLayout.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {
            @Override
            public void onSwipeDown() {
                dialog.dismiss();
            }
        });

        TextView titleComplain, from, message, date;
        final View bottom_view;
        titleComplain = dialog.findViewById(R.id.titleComplain);
        from = dialog.findViewById(R.id.from);
        message = dialog.findViewById(R.id.message);
        date = dialog.findViewById(R.id.date);
        bottom_view = dialog.findViewById(R.id.bottom_line);

        CircleImageView profile_image = dialog.findViewById(R.id.profile_image);

        titleComplain.setText(complainFeedbackModel.getComplainType());
        // For example, added by "X", class "5" and section "B" gives "X - 5, B".
        from.setText(String.format("%s - %s, %s", complainFeedbackModel.getAddedBy(), complainFeedbackModel.getName(), complainFeedbackModel.getSection()));
        message.setText(complainFeedbackModel.getComplainMessage());

        Glide.with(getContext()).load(complainFeedbackModel.getImage()).into(profile_image);
        // The stored GMT date is converted for display in the device's time zone.
        date.setText(AppConstants.changeGmtDateToCurrentTimeZone(complainFeedbackModel.getAdded_date()));

        bottom_view.setVisibility(View.GONE);

        // Forwarding passes the header captured for this dialog rather than reading position
        // again.
        dialog.findViewById(R.id.ivForward).setOnClickListener(v -> {
            forwardMessageModel(complainFeedbackModel);
        });


        sendReply = (Button) dialog.findViewById(R.id.send_reply);
        progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
        reply = (EditText) dialog.findViewById(R.id.reply);

        sendReply.setOnClickListener(this);

        // The animation is set on the window attributes before show() so it applies to this
        // opening.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // Registering this fragment triggers onShow, which starts the reply fetch once the dialog
        // appears.
        dialog.setOnShowListener(this);
        dialog.show();
    }

    /**
     * Opens Staff with the suggestion's title, prefixed with " Suggestion - " including its
     * leading space, plus the message and the same "added by - class, section" line shown in the
     * dialog.
     */
    public void forwardMessageModel(ComplainFeedbackModel complainFeedbackModel) {
        Intent intent = new Intent(getActivity(), Staff.class);
        intent.putExtra("title", " Suggestion - " + complainFeedbackModel.getComplainType());
        intent.putExtra("message", complainFeedbackModel.getComplainMessage());
        String name = String.format("%s - %s, %s", complainFeedbackModel.getAddedBy(), complainFeedbackModel.getName(),
                complainFeedbackModel.getSection());
        intent.putExtra("name", name);
        getActivity().startActivity(intent);
    }


    /**
     * Removes this suggestion's id from the JSON array stored under unseen_notification_id, then
     * clears its reply id. Because a HashSet is used, duplicates collapse and order is lost; for
     * example ["4","7","4"] with id "4" is saved as ["7"].
     */
    private void clearUnseenId(int position) {
        ComplainFeedbackModel complainFeedbackModel = headerList.get(position);

        String id = complainFeedbackModel.getId();

        Set<String> idSet = new HashSet<>();

        try {
            // The "[]" default makes a missing key an empty set, so nothing is removed.
            JSONArray jsonArray = new JSONArray(sharedPreferences.getString("unseen_notification_id", "[]"));

            for (int i = 0; i < jsonArray.length(); i++) {
                idSet.add(jsonArray.getString(i));
            }

            idSet.remove(id);

            SharedPreferences.Editor editor = sharedPreferences.edit();
            JSONArray saveinPref = new JSONArray();
            for (String strin : idSet) {
                saveinPref.put(strin);
            }
            editor.putString("unseen_notification_id", saveinPref.toString());
            // commit writes synchronously, so the updated array is on disk before the next step
            // reads preferences.
            editor.commit();

            complainFeedbackModel.setSeen(false);


            // This runs only if the first array parsed; a JSONException skips it.
            clearUnseenReplyId(position);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the id of the first entry in this row's reply list from unseen_suggestion_reply_id.
     * When the row had no replies, that first entry is the blank model appended during parsing.
     * complainMap must already be filled by a successful list response.
     */
    private void clearUnseenReplyId(int position) {
        ComplainFeedbackModel complainFeedbackModel = headerList.get(position);
        List<ReplyModel> replyModels = complainMap.get(complainFeedbackModel);

        ReplyModel replyModel = replyModels.get(0);

        String id = replyModel.getId();
        Set<String> idSet = new HashSet<>();

        try {
            // As above, a missing key reads as an empty array.
            JSONArray jsonArray = new JSONArray(sharedPreferences.getString("unseen_suggestion_reply_id", "[]"));

            for (int i = 0; i < jsonArray.length(); i++) {
                idSet.add(jsonArray.getString(i));
            }

            idSet.remove(id);

            SharedPreferences.Editor editor = sharedPreferences.edit();
            JSONArray saveinPref = new JSONArray();
            for (String strin : idSet) {
                saveinPref.put(strin);
            }
            editor.putString("unseen_suggestion_reply_id", saveinPref.toString());
            editor.commit();

            complainFeedbackModel.setSeen(false);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
