/*
 * Shows appreciation messages in an expandable list, opens one in a full-screen dialog where the
 * user can read and send replies, and can forward a message to the Staff screen. On the first
 * resume it fetches the list from the server, stores the raw JSON under "feedback_list" in the
 * default SharedPreferences, and parses it back into headerList and feedbackMap. Offline, it
 * parses only the stored copy. The copy parsed in onCreateView before that fetch becomes
 * preferenceMap, and ids that appear only in the newer data are added to the unseen-id lists kept
 * in the same preferences. The position field links replyList, onShow and onClick: the dialog
 * opener sets it, and the reply fetch and send both act on the item it names.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments;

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
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.activities.Staff;
import com.quamevan.organisatiom.activity.teacherapp.adapters.ReplyListAdapter;
import com.quamevan.organisatiom.activity.teacherapp.adapters.SuggestionAndAppreciationExpandableListViewAdapter;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.classes.ConnectionManager;
import com.quamevan.organisatiom.activity.teacherapp.classes.OnSwipeTouchListener;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.SendReply;
import com.quamevan.organisatiom.activity.teacherapp.json.CompalinAndFeedbackListWithReplyRequest;
import com.quamevan.organisatiom.activity.teacherapp.json.GetReplyListRequest;
import com.quamevan.organisatiom.activity.teacherapp.json.ReplyRequest;
import com.quamevan.organisatiom.activity.teacherapp.models.ComplainFeedbackModel;
import com.quamevan.organisatiom.activity.teacherapp.models.ReplyModel;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passed to the list adapter as its SendReply, so replyList and forwardMessage calls arrive here;
 * it also serves as the dialog's show listener, the send button's click listener and the grade
 * spinner's listener, so all these events share the fields below.
 */
public class AppreciationNotificationList extends Fragment implements SendReply, ExpandableListView
        .OnGroupCollapseListener, DialogInterface.OnShowListener, View.OnClickListener, AdapterView
        .OnItemSelectedListener {
    private View rootView;
    /**
     * Stays null until a parse runs with display enabled; onItemSelected checks for null, but
     * showUnseenMessage and clearUnseenId call it directly and so must run after it is built.
     */
    private SuggestionAndAppreciationExpandableListViewAdapter suggestionAndAppreciationExpandableListViewAdapter;
    private ExpandableListView expandableListView;
    private RelativeLayout no_data_placeholder;
    /**
     * Belongs to the reply dialog currently open; each call to replyList replaces it together with
     * replyModelList.
     */
    private RecyclerView replyList;
    private List<ReplyModel> replyModelList;
    /**
     * Rebuilt on every parse in server order; the position values given to replyList,
     * forwardMessage and the unseen-id helpers index into it.
     */
    private List<ComplainFeedbackModel> headerList;

    /**
     * Set by replyList and read later by onShow and onClick, so both act on the item whose dialog
     * was opened last.
     */
    private int position;

    private Button sendReply;
    private ProgressBar progressBar;
    private EditText reply;
    private Spinner grade;
    private SharedPreferences sharedPreferences;
    /**
     * Its keys are the same ComplainFeedbackModel objects that the same parse puts into
     * headerList, which lets clearUnseenReplyId look up replies with a model taken from
     * headerList.
     */
    private Map<ComplainFeedbackModel, List<ReplyModel>> feedbackMap;
    /**
     * Snapshot of the stored list as parsed in onCreateView, before any fetch; showUnseenMessage
     * compares the fresh data against it to find new ids.
     */
    private Map<ComplainFeedbackModel, List<ReplyModel>> preferenceMap;
    /**
     * Reset to 0 in onCreateView and set to 1 after the first load in onResume.
     */
    private int count=0;

    public AppreciationNotificationList() {
        // Required empty public constructor
    }
    @Override
    public void onResume() {
        super.onResume();
        // count acts as a once-only guard, so the load runs on the first resume after each view is
        // created. Returning to the fragment later with the same view does not refetch or reparse.
        if(count==0) {
            ConnectionManager connectionManager = new ConnectionManager(getActivity());
            if (connectionManager.isNetworkAvailable())
                requestForFeedback();
            else {
               parseFeedbackMessage(true);
            }
            count=1;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
       rootView = View.inflate(getActivity(), R.layout.notification_list, null);
        // Resetting here means a recreated view loads again on its next resume, because the new
        // list view has no adapter yet.
        count=0;

        expandableListView = rootView.findViewById(R.id.expandable_listview);
        expandableListView.setVisibility(View.VISIBLE);
        no_data_placeholder=rootView.findViewById(R.id.no_data_placeholder);
        rootView.findViewById(R.id.rlSpinner).setVisibility(View.VISIBLE);
         grade=rootView.findViewById(R.id.grade);
        grade.setOnItemSelectedListener(this);
        Util util=new Util();
        // Fills the grade spinner, including an all-grades choice; its selections are passed to
        // the adapter filter in onItemSelected.
        util.prepareGradeSpinnerAdapterWithALlSelector(grade);
        // Parses the stored JSON without building the adapter, which gives the baseline for unseen
        // detection. The sharedPreferences field is assigned only on the next line; that works
        // because the parse uses its own local instance, and the methods that read the field run
        // later, from onResume or clicks.
        preferenceMap=parseFeedbackMessage(false);
        sharedPreferences= PreferenceManager.getDefaultSharedPreferences(getActivity());
        return rootView;
    }

    /**
     * Shows a non-cancelable progress dialog and requests the full list with replies. On success
     * it stores the raw response and then parses and displays it; on failure the same dialog turns
     * into a warning that shows the response text.
     */
    private void requestForFeedback(){
        final SweetAlertDialog progressDialog=new SweetAlertDialog(getActivity(),SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        progressDialog.setTitleText(getString(R.string.getting_appre_list));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        CompalinAndFeedbackListWithReplyRequest request=new CompalinAndFeedbackListWithReplyRequest(getActivity());
        request.requestFeedbackListWithReplyList(progressDialog,(status, response) -> {
            if(status.equals("true")) {
                progressDialog.dismissWithAnimation();
                // The callback can arrive after the fragment has left its activity; without an
                // activity there is no preferences instance to save to, so the result is dropped.
                if (getActivity() != null) {
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences
                            (getActivity());
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("feedback_list", response);
                    // commit writes synchronously, so the parse on the next line, which reads
                    // "feedback_list" back from preferences, sees the new response and not the old
                    // one.
                    editor.commit();
                    parseFeedbackMessage(true);
                }
            }
            else {
                progressDialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
                progressDialog.setTitleText(response);
            }
        });
    }
    /**
     * Reads "feedback_list" from preferences and rebuilds feedbackMap and headerList from it,
     * building the adapter only when the flag is true. It returns the feedbackMap field, so with
     * an empty stored string it returns whatever an earlier call left there, which is null on the
     * very first call.
     */
    private Map<ComplainFeedbackModel, List<ReplyModel>> parseFeedbackMessage(boolean isPasreAdapter){
        SharedPreferences sharedPreferences= PreferenceManager.getDefaultSharedPreferences
                (getActivity());
     String   passComlaintMsgToOtherPage = sharedPreferences. getString("feedback_list","");
        if(!passComlaintMsgToOtherPage.equals("")) {
            try {
                // On a JSONException the maps already created keep the items parsed so far, and
                // that partial map is returned.
                JSONArray jsonArray = new JSONArray(passComlaintMsgToOtherPage);
                // New objects on each call, so a map returned earlier, such as preferenceMap, is
                // not changed by later parses.
                feedbackMap = new LinkedHashMap<>();
                headerList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    ComplainFeedbackModel complainFeedbackModel = new ComplainFeedbackModel();
                    String id = jsonObject.getString("id");
                    String added_date = jsonObject.getString("added_date");
                    String complainType = jsonObject.getString("feedback_title");
                    String complainMsg = jsonObject.getString("feedback_msg");
                    String addedBy = jsonObject.getString("name");
                    String reply_count = jsonObject.getString("reply_count");
                    String name = jsonObject.getString("class");
                    String section = jsonObject.getString("section");
                    String reply = jsonObject.getString("reply");
                    String image = jsonObject.getString("image");
                    // The "reply" field is read as text and parsed as its own JSON array of reply
                    // objects.
                    JSONArray replyArray = new JSONArray(reply);
                    List<ReplyModel> replyModels = new ArrayList<>();

                    for (int j = 0; j < replyArray.length(); j++) {
                        ReplyModel replyModel = new ReplyModel();
                        JSONObject j1 = replyArray.getJSONObject(j);
                        replyModel.setId(j1.getString("id"));
                        replyModel.setReplyBy(j1.getString("reply_by"));
                        replyModel.setReplyMessage(j1.getString("reply_message"));
                        replyModel.setSeenStatus(j1.getString("seen_status"));
                        replyModel.setAddedDate(j1.getString("added_date"));
                        replyModels.add(replyModel);
                    }
                    // Every reply list ends with a blank ReplyModel after the real replies, so a
                    // list is never empty and get(0) always has an element to return. When an item
                    // has replies, index 0 is the first one in server order.
                    replyModels.add(new ReplyModel());
                    complainFeedbackModel.setId(id);
                    complainFeedbackModel.setAdded_date(added_date);
                    complainFeedbackModel.setComplainType(complainType);
                    complainFeedbackModel.setComplainMessage(complainMsg);
                    complainFeedbackModel.setAddedBy(addedBy);
                    complainFeedbackModel.setName(name);
                    complainFeedbackModel.setImage(image);
                    complainFeedbackModel.setSection(section);
                    complainFeedbackModel.setReplyCount(reply_count);
                    headerList.add(complainFeedbackModel);
                    // LinkedHashMap keeps server order, so iterating the map gives items in the
                    // same order as headerList.
                    feedbackMap.put(complainFeedbackModel, replyModels);

                }
                if(isPasreAdapter){
                    showFeedbackMessge(feedbackMap);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
       return  feedbackMap;
    }


    /**
     * Creates a new adapter from the map and header list, then marks unseen items and shows or
     * hides the empty placeholder. The adapter must be set before showUnseenMessage runs, because
     * that method notifies it.
     */
    private void showFeedbackMessge( Map<ComplainFeedbackModel, List<ReplyModel>> feedbackMap ) {
        suggestionAndAppreciationExpandableListViewAdapter = new SuggestionAndAppreciationExpandableListViewAdapter(getActivity(),
                feedbackMap, headerList, this);
        expandableListView.setAdapter(suggestionAndAppreciationExpandableListViewAdapter);
            showUnseenMessage(feedbackMap);
        setEmptyDataMessage();
    }


    private void setEmptyDataMessage(){
        // Uses the row count of the list adapter, so any item hides the placeholder; with no items
        // it loads the placeholder image and the appreciation-specific texts.
        if(expandableListView.getAdapter().getCount()>0)
            no_data_placeholder.setVisibility(View.INVISIBLE);
        else{
            no_data_placeholder.setVisibility(View.VISIBLE);
            ImageView place_holder_imgae=no_data_placeholder.findViewById(R.id.no_data_holder_iv);
            Glide.with(this).load(R.mipmap.no_data_found_placeholder).into(place_holder_imgae);
            TextView no_data_header=no_data_placeholder.findViewById(R.id.no_data_header);
            no_data_header.setText(getString(R.string.no_appreciation));
            TextView no_data_footer=no_data_placeholder.findViewById(R.id.no_data_footer);
            no_data_footer.setText(getString(R.string.nothing_in_appreciation));
        }
    }
    /**
     * Opens a full-screen dialog for the item at position. It first clears that item's unseen ids,
     * then fills the header from the model and sets up an empty reply list that onShow fills once
     * the dialog is visible. A back button and a downward swipe both dismiss it.
     */
    @Override
    public void replyList(int position) {
        // Runs before the dialog is built, so the list row loses its unseen flag and the adapter
        // refreshes as soon as the item is opened.
        clearUnseenId(position);
           this.position=position;
        final Dialog dialog = new Dialog(getActivity(),R.style.AppTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.reply_dialog_layout);
            ImageView backButton=dialog.findViewById(R.id.back);
            backButton.setVisibility(View.VISIBLE);
            TextView title=dialog.findViewById(R.id.title);
            title.setText(getString(R.string.feedback));
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
       replyList=dialog.findViewById(R.id.reply_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        replyList.setLayoutManager(layoutManager);
        // Starts empty; onShow adds the fetched replies to this list and onClick adds sent ones,
        // then each notifies the adapter.
        replyModelList=new ArrayList<>();
        ComplainFeedbackModel complainFeedbackModel=headerList.get(position);
        ReplyListAdapter replyListAdapter = new ReplyListAdapter(replyModelList, complainFeedbackModel);
        replyList.setAdapter(replyListAdapter);
        RelativeLayout parent=dialog.findViewById(R.id.parent);
        parent.setOnTouchListener(new OnSwipeTouchListener(getActivity()){
            @Override
            public void onSwipeDown() {
                dialog.dismiss();
            }
        });
        // The forward icon is shown only when staff assignment is enabled, but its click handler
        // is attached either way.
        if(AppConstants.isStaffAssignedEnable(requireContext())){
            dialog.findViewById(R.id.ivForward).setVisibility(View.VISIBLE);
        }else{
            dialog.findViewById(R.id.ivForward).setVisibility(View.INVISIBLE);
        }
        // Captures this dialog's model directly, so forwarding does not depend on the shared
        // position field.
        dialog.findViewById(R.id.ivForward).setOnClickListener(v-> forwardMessageModel(complainFeedbackModel));
        TextView titleComplain=dialog.findViewById(R.id.titleComplain);
        TextView from=dialog.findViewById(R.id.from);
        TextView message=dialog.findViewById(R.id.message);
        TextView date=dialog.findViewById(R.id.date);
        View bottomLine=dialog.findViewById(R.id.bottom_line);
        CircleImageView profile_image = dialog.findViewById(R.id.profile_image);
            titleComplain.setText(complainFeedbackModel.getComplainType());
            from.setText(String.format("%s - %s, %s", complainFeedbackModel.getAddedBy(), complainFeedbackModel.getName(), complainFeedbackModel.getSection()));
            message.setText(complainFeedbackModel.getComplainMessage());
            Glide.with(getContext()).load(complainFeedbackModel.getImage()).into(profile_image);
            date.setText(AppConstants.changeGmtDateToCurrentTimeZone(complainFeedbackModel.getAdded_date()));
            bottomLine.setVisibility(View.GONE);
        sendReply=dialog.findViewById(R.id.send_reply);
        progressBar=dialog.findViewById(R.id.progressBar);
        reply=dialog.findViewById(R.id.reply);
        sendReply.setOnClickListener(this);
        Window window=dialog.getWindow();
        WindowManager.LayoutParams windowAttributes=window.getAttributes();
        windowAttributes.windowAnimations=R.style.DialogAnimation;
        // The reply fetch starts from onShow, so it begins only after the dialog is on screen and
        // uses the position set above.
        dialog.setOnShowListener(this);
        dialog.show();

    }

    /**
     * Reads the text as "yyyy-MM-dd HH:mm:ss" in GMT, then formats the same instant with the
     * device's default zone using one formatter. For example, a time of 10:00:00 GMT comes out as
     * 15:30:00 on a device five and a half hours ahead. It returns an empty string when parsing
     * fails.
     */
    private String changeGmtDateToCurrentTimeZone(String inputDate) {
        String outputDate="";
        try {
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

            formatter.setTimeZone(TimeZone.getTimeZone("GMT"));

            Date date = formatter.parse(inputDate);

            formatter.setTimeZone(TimeZone.getDefault());
            outputDate = formatter.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return  outputDate;
    }

    /**
     * Hides the keyboard and fetches the replies for headerList.get(position) of type "feedback".
     * On success it appends each reply to replyModelList, scrolls to the last one and refreshes
     * the list; on failure it shows the response text in a new progress-style dialog.
     */
    @Override
    public void onShow(DialogInterface dialogInterface) {
        final SweetAlertDialog progressDialog=new SweetAlertDialog(getActivity(),SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        hideKeyBoard();
        ComplainFeedbackModel complainFeedbackModel = headerList.get(position);
        GetReplyListRequest request = new GetReplyListRequest(getActivity());
        request.requestReplyList(progressDialog, complainFeedbackModel.getId(),"feedback",(status, response) -> {
            if (status.equals("true")) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // Entries here have no seen_status, unlike the ones parsed in
                    // parseFeedbackMessage, so that field stays at whatever a new ReplyModel
                    // holds.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        ReplyModel replyModel = new ReplyModel();
                        replyModel.setReplyMessage(jsonObject.getString("reply_message"));
                        replyModel.setReplyBy(jsonObject.getString("reply_by"));
                        replyModel.setId(jsonObject.getString("id"));
                        replyModel.setAddedDate(jsonObject.getString("added_date"));
                        replyModelList.add(replyModel);
                    }
                    replyList.getLayoutManager().scrollToPosition(replyModelList.size()-1);
                    replyList.getAdapter().notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                progressDialog.setTitleText(response);
                progressDialog.show();
            }
        });
    }

    /**
     * Expands the group again whenever this listener is told a group has collapsed.
     */
    @Override
    public void onGroupCollapse(int groupPosition) {
            expandableListView.expandGroup(groupPosition);
    }

    /**
     * Sends the typed reply for the item at position. The send button is swapped for a progress
     * bar while the request runs and swapped back on every outcome: no network, success or
     * failure.
     */
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.send_reply){
            final SweetAlertDialog progressDialog=new SweetAlertDialog(getActivity(),SweetAlertDialog.PROGRESS_TYPE);
            progressDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
            ComplainFeedbackModel complainFeedbackModel = headerList.get(position);
            sendReply.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            ConnectionManager connectionMnager = new ConnectionManager(getActivity());
            // Without a network it shows an error dialog, restores the button and returns before
            // any request is made.
            if (!connectionMnager.isNetworkAvailable()) {
                progressDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                progressDialog.setTitleText(getString(R.string.no_internet_conn));
                progressDialog.show();
                sendReply.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                return;
            }
            ReplyRequest request=new ReplyRequest(getActivity());
            request.requestForSendReply(progressDialog,complainFeedbackModel.getId(),complainFeedbackModel.getComplainType(),reply.getText().toString(),"feedback",(status, response) -> {
                if (status.equals("true")) {
                    sendReply.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    // The reply is shown locally under the "name" field of the stored login
                    // response instead of being fetched again. If that stored response is missing
                    // or has no name, the JSONException skips the local update.
                    String response1 = sharedPreferences.getString("login_response", "");
                    try {
                        JSONObject jsonObject = new JSONObject(response1);

                        ReplyModel replyModel = new ReplyModel();
                        replyModel.setReplyMessage(reply.getText().toString());
                        replyModel.setId("");
                        replyModel.setReplyBy(jsonObject.getString("name"));
                        replyModel.setAddedDate(AppConstants.getCurrentTime());
                        replyModelList.add(replyModel);
                        replyList.getLayoutManager().scrollToPosition(replyModelList.size()-1);
                        replyList.getAdapter().notifyDataSetChanged();
                        hideKeyBoard();
                        // The field is cleared only after its text was used for the new row,
                        // because the same EditText supplied the message sent above.
                        reply.setText("");
                        String reply_count=complainFeedbackModel.getReplyCount();
                        // The stored count text is bumped by one, for example "3" becomes "4", and
                        // the list adapter is notified so the group row shows the new count. The
                        // text must be an integer for parseInt.
                        int count=Integer.parseInt(reply_count)+1;
                        complainFeedbackModel.setReplyCount(String.valueOf(count));
                        suggestionAndAppreciationExpandableListViewAdapter.notifyDataSetChanged();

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
     * Called through SendReply for a list row. It opens the Staff screen with the title prefixed
     * by "Appreciation - ", the message text and a "name - class, section" line, using a fade
     * transition.
     */
    @Override
    public void forwardMessage(int position) {
        ComplainFeedbackModel complainFeedbackModel = headerList.get(position);
        Intent mainIntent = new Intent(getActivity(), Staff.class);
        mainIntent.putExtra("title","Appreciation - "+complainFeedbackModel.getComplainType());
        mainIntent.putExtra("message",complainFeedbackModel.getComplainMessage());
        mainIntent.putExtra("name",String.format("%s - %s, %s", complainFeedbackModel.getAddedBy(), complainFeedbackModel.getName(), complainFeedbackModel.getSection()));
        getActivity().startActivity(mainIntent);
        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Used by the dialog's forward icon. It puts the same extras as forwardMessage, but with a "
     * Suggestion - " title prefix and without the custom transition.
     */
    public void forwardMessageModel(ComplainFeedbackModel complainFeedbackModel) {
        Intent mainIntent = new Intent(getActivity(), Staff.class);
        mainIntent.putExtra("title"," Suggestion - "+complainFeedbackModel.getComplainType());
        mainIntent.putExtra("message",complainFeedbackModel.getComplainMessage());
        mainIntent.putExtra("name",String.format("%s - %s, %s", complainFeedbackModel.getAddedBy(), complainFeedbackModel.getName(), complainFeedbackModel.getSection()));
        getActivity().startActivity(mainIntent);

    }


    /**
     * Acts only when a view in the activity has focus; toggleSoftInput with HIDE_NOT_ALWAYS flips
     * the keyboard state instead of forcing it hidden.
     */
    private void hideKeyBoard() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
        }
    }


    /**
     * Finds item ids present in serverMap but not in preferenceMap and appends them to the stored
     * "unseen_feedback_id" JSON array. It then sets the seen flag to true on every server item
     * whose id is in that array and repeats the same steps for replies. Nothing happens if either
     * map is null, for example when nothing was stored before the fetch.
     */
    public void showUnseenMessage(Map<ComplainFeedbackModel, List<ReplyModel>> serverMap) {
        if (preferenceMap != null&&serverMap!=null) {
            Set<String> differentFeedbackId = new HashSet<>();
            Set<String> preferenceId = new HashSet<>();

            // Ids are compared as strings and not as map keys, because each parse creates new
            // model objects, so the two maps never share keys.
            Set<Map.Entry<ComplainFeedbackModel, List<ReplyModel>>> entrySet = serverMap.entrySet();
            for (Map.Entry<ComplainFeedbackModel, List<ReplyModel>> entry : entrySet) {
                ComplainFeedbackModel meFe = entry.getKey();
                differentFeedbackId.add(meFe.getId());
            }
            Set<Map.Entry<ComplainFeedbackModel, List<ReplyModel>>> preferenceIdSet = preferenceMap.entrySet();
            for (Map.Entry<ComplainFeedbackModel, List<ReplyModel>> entry : preferenceIdSet) {
                ComplainFeedbackModel meFe = entry.getKey();
                preferenceId.add(meFe.getId());
            }


            // Set difference: with server ids {1, 2, 3} and stored ids {1, 2}, only {3} remains
            // and gets appended.
            differentFeedbackId.removeAll(preferenceId);
            SharedPreferences.Editor editor = sharedPreferences.edit();

            try {
                // Ids stored earlier stay in the array, so an item stays flagged across loads
                // until clearUnseenId removes it. Appending does not check for ids already in the
                // array.
                JSONArray jsonArray = new JSONArray(sharedPreferences.getString("unseen_feedback_id", "[]"));
                for (String s : differentFeedbackId) {
                    jsonArray.put(s);
                }
                editor.putString("unseen_feedback_id", jsonArray.toString());
                editor.commit();
                // Each stored id is checked against every server item, so an id whose item is no
                // longer on the server matches nothing and has no effect.
                for (int i = 0; i < jsonArray.length(); i++) {
                    String unseenId = jsonArray.getString(i);
                    Set<Map.Entry<ComplainFeedbackModel, List<ReplyModel>>> entrySept = serverMap.entrySet();
                    for (Map.Entry<ComplainFeedbackModel, List<ReplyModel>> entry : entrySept) {
                        ComplainFeedbackModel complainModel = entry.getKey();
                        if (unseenId.equals(complainModel.getId())) {
                            complainModel.setSeen(true);
                        }
                    }
                }
                showUnseenMessageForReply(serverMap);

                // Notifies once after both the item flags and the reply flags are set.
                suggestionAndAppreciationExpandableListViewAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes the item's id from the stored unseen list, sets its seen flag to false and clears
     * its reply id as well, then refreshes the list. The id list is rewritten from a set, so
     * duplicates collapse and the order may change.
     */
    private void clearUnseenId(int position) {
        ComplainFeedbackModel complainFeedbackModel = headerList.get(position);
        Set<String> differentFeedbackId = new HashSet<>();

        SharedPreferences.Editor editor = sharedPreferences.edit();

        try {
            JSONArray jsonArray = new JSONArray(sharedPreferences.getString("unseen_feedback_id", "[]"));
            for(int i=0;i<jsonArray.length();i++){
                String s=jsonArray.getString(i);
                differentFeedbackId.add(s);
            }
            differentFeedbackId.remove(complainFeedbackModel.getId());
            editor.putString("unseen_feedback_id", new JSONArray(differentFeedbackId).toString());
            editor.commit();
            complainFeedbackModel.setSeen(false);
            clearUnseenReplyId(position);
            suggestionAndAppreciationExpandableListViewAdapter.notifyDataSetChanged();

        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Works like showUnseenMessage, but on the id of the first reply of each item, stored under
     * "unseen_feedback_reply_id". A new first-reply id sets the seen flag on the parent item. It
     * reads preferenceMap without a null check and relies on showUnseenMessage, its only caller
     * here, having checked it.
     */
    private void showUnseenMessageForReply(Map<ComplainFeedbackModel, List<ReplyModel>> serverMap) {
        Set<String> differentFeedbackId = new HashSet<>();
        Set<String> preferenceid = new HashSet<>();


        Set<Map.Entry<ComplainFeedbackModel, List<ReplyModel>>> entrySet = serverMap.entrySet();
        for (Map.Entry<ComplainFeedbackModel, List<ReplyModel>> entry : entrySet) {
           List<ReplyModel>replyModels=entry.getValue();
           ReplyModel replyModel=replyModels.get(0);
           // Only ids that parse to a positive integer count. A non-numeric id throws
           // NumberFormatException, which the JSONException handler below does not catch.
           if(replyModel.getId()!=null&&Integer.parseInt(replyModel.getId())>0){
               differentFeedbackId.add(replyModel.getId());
           }
        }
        Set<Map.Entry<ComplainFeedbackModel, List<ReplyModel>>> preferenceIdSet = preferenceMap.entrySet();
        for (Map.Entry<ComplainFeedbackModel, List<ReplyModel>> entry : preferenceIdSet) {
            List<ReplyModel>replyModels=entry.getValue();
            ReplyModel replyModel=replyModels.get(0);
            if(replyModel.getId()!=null&&Integer.parseInt(replyModel.getId())>0)
                preferenceid.add(replyModel.getId());
        }


        // Leaves only first-reply ids that were not in the earlier stored copy, for example a
        // reply added to an old item since the last load.
        differentFeedbackId.removeAll(preferenceid);

       SharedPreferences.Editor editor = sharedPreferences.edit();

        try {
            JSONArray jsonArray = new JSONArray(sharedPreferences.getString("unseen_feedback_reply_id", "[]"));
            for (String s :differentFeedbackId){
                jsonArray.put(s);
            }
            editor.putString("unseen_feedback_reply_id", jsonArray.toString());
            editor.commit();
            for (int i = 0; i < jsonArray.length(); i++) {
                String unseenId = jsonArray.getString(i);

                Set<Map.Entry<ComplainFeedbackModel, List<ReplyModel>>> entrySept = serverMap.entrySet();
                for (Map.Entry<ComplainFeedbackModel, List<ReplyModel>> entry : entrySept) {
                    List<ReplyModel> replyModels=entry.getValue();
                    ReplyModel replymodel=replyModels.get(0);
                    // The null check covers first entries with no id; those cannot match any
                    // stored id.
                    if(replymodel.getId()!=null)
                        if (unseenId.equals(replymodel.getId())) {
                            entry.getKey().setSeen(true);
                        }
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
        }

    }
    /**
     * Removes the id of the item's first reply from the stored reply-unseen list and sets the
     * item's seen flag to false. Called from clearUnseenId.
     */
    private void clearUnseenReplyId(int position) {
        ComplainFeedbackModel complainFeedbackModel = headerList.get(position);
        Set<String> differentFeedbackId = new HashSet<>();

        SharedPreferences.Editor editor = sharedPreferences.edit();

        try {
            JSONArray jsonArray = new JSONArray(sharedPreferences.getString("unseen_feedback_reply_id", "[]"));
            for(int i=0;i<jsonArray.length();i++){
                String s=jsonArray.getString(i);
                differentFeedbackId.add(s);
            }
            // The lookup works because headerList and feedbackMap come from the same parse and
            // share model objects. For an item without replies, get(0) is the blank trailing
            // entry.
            differentFeedbackId.remove(feedbackMap.get(complainFeedbackModel).get(0).getId());
            editor.putString("unseen_feedback_reply_id", new JSONArray(differentFeedbackId).toString());
            editor.commit();
            complainFeedbackModel.setSeen(false);

        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Passes the chosen grade text to the adapter filter and shows it in a toast. A selection
     * reported before any list is displayed finds the adapter null and is skipped.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if(parent.getId()==R.id.grade){
            if(suggestionAndAppreciationExpandableListViewAdapter!=null) {
                suggestionAndAppreciationExpandableListViewAdapter.addFilterClass(parent.getSelectedItem().toString());
                Toast.makeText(getContext(),parent.getSelectedItem().toString(),Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
