/*
 * Shows complaints and suggestions with their replies in an expandable list that can be filtered
 * by grade, and lets the user read, answer and forward each one. The list comes from JSON cached
 * under "complain_list". A first parse of that cache is kept as a snapshot before any refresh.
 * Then either a fresh copy is fetched and stored or, offline, the cache is used as it is.
 * Comparing fresh ids with the snapshot finds new complaints and new first replies, whose ids
 * build up in JSON arrays in shared preferences until their group is opened. The field position,
 * set when a group's dialog opens, ties that dialog to the later reply fetch and send.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.activities.Gallery;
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
import com.quamevan.organisatiom.activity.teacherapp.models.ImageModelSuggestion;
import com.quamevan.organisatiom.activity.teacherapp.models.ReplyModel;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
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
 * Acts as its own listener for several callbacks: the list adapter calls back through SendReply,
 * the reply dialog through OnShowListener, the send button through OnClickListener and the grade
 * spinner through OnItemSelectedListener.
 */
public class SuggestionNotificationList extends Fragment implements SendReply,ExpandableListView.OnGroupCollapseListener, DialogInterface.OnShowListener, View.OnClickListener,AdapterView.OnItemSelectedListener {

    /**
     * RecyclerView in the reply dialog that is open now; it is replaced each time replyList opens
     * a new dialog.
     */
    private RecyclerView replyList;
    /**
     * Backing list of the open dialog's reply adapter; onShow and onClick append to it and then
     * notify the adapter.
     */
    private List<ReplyModel> replyModelList;
    /**
     * Index into headerList of the group whose dialog was opened last; onShow and onClick read it
     * to find which complaint to fetch or answer.
     */
    private int position;
    private Button sendReply;
    private ProgressBar progressBar;
    private EditText reply;
    private RelativeLayout no_data_placeholder;
    private Spinner grade;

    private ExpandableListView expandableListView;
    private List<ComplainFeedbackModel> headerList;
    /**
     * complainMap is rebuilt as a new LinkedHashMap on every parse, so preferenceMap keeps the
     * earlier parse of the cache as a snapshot; preferenceMap stays null when nothing was cached.
     */
    private Map<ComplainFeedbackModel, List<ReplyModel>> complainMap = null,preferenceMap;
    private SuggestionAndAppreciationExpandableListViewAdapter suggestionAndAppreciationExpandableListViewAdapter;

    private SharedPreferences sharedPreferences;


    public SuggestionNotificationList() {


    }

    @Override
    public View onCreateView(@androidx.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with no parent, so the layout's root layout params are not applied
        // from a container.
        View view = View.inflate(getActivity(), R.layout.notification_list, null);

        expandableListView = (ExpandableListView) view.findViewById(R.id.expandable_listview);
        // The grade filter row is hidden in the shared layout by default and is shown for this
        // list.
        view.findViewById(R.id.rlSpinner).setVisibility(View.VISIBLE);
        grade = view.findViewById(R.id.grade);
        grade.setOnItemSelectedListener(this);
        new Util().prepareGradeSpinnerAdapterWithALlSelector(grade);
        expandableListView.setVisibility(View.VISIBLE);
        no_data_placeholder = (RelativeLayout) view.findViewById(R.id.no_data_placeholder);
        // Parsed before any request, so the snapshot holds what was cached from the previous load
        // and nothing is drawn yet.
        preferenceMap =  parseSuggestionMessage(false);
        // Must be set before either branch below: both end in showUnseenMessage, which reads and
        // writes through this field.
        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Online, the list is drawn only after the server answers; offline, it is drawn straight
        // from the cached JSON, so the snapshot and the new parse match and no new ids are found.
        if (new ConnectionManager(getActivity()).isNetworkAvailable()) {
            requestForComplain();
        } else {
            parseSuggestionMessage(true);
        }
        return view;
    }

    /**
     * Fetches the complaint list with replies, caches the raw response under "complain_list" and
     * then rebuilds the list from that cache, so online and offline paths share one parser.
     */
    private void requestForComplain() {
        final SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), 5);
        dialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        dialog.setTitleText(getString(R.string.getting_complain_list));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The request gets the progress dialog so it can work with it too; the callback gets a
        // status string and the response body or an error text.
        new CompalinAndFeedbackListWithReplyRequest(getActivity()).requestCompalinListWithReplyList(dialog,(status, response) -> {
            if (status.equals("true")) {
                dialog.dismissWithAnimation();
                // The fragment may have been detached before the answer came back, and then there
                // is no activity to get preferences or draw into, so the result is dropped.
                if(getActivity() != null) {
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("complain_list", response);
                    // commit writes synchronously, so the parse on the next line reads the new
                    // response rather than the old cache.
                    editor.commit();
                    parseSuggestionMessage(true);
                }
            } else {
                // On failure the same dialog stays up and changes type, with the server's text as
                // its title.
                dialog.changeAlertType(3);
                dialog.setTitleText(response);
            }
        });
    }

    /**
     * Builds headerList and complainMap from the cached JSON array and returns complainMap. With
     * an empty cache nothing is rebuilt and the current field is returned, null on the first call.
     * A missing key throws JSONException, which is caught: the maps keep the items read up to that
     * point, no list is drawn and that partly filled map is still returned.
     */
    private Map<ComplainFeedbackModel, List<ReplyModel>> parseSuggestionMessage(boolean isCreateListView) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String responseMessage = preferences.getString("complain_list", "");
        Log.e("suggestion resp", responseMessage);
        if (!responseMessage.equals("")) {
            try {
                JSONArray jsonArray = new JSONArray(responseMessage);
                complainMap = new LinkedHashMap<>();
                headerList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    ComplainFeedbackModel model = new ComplainFeedbackModel();
                    String id = jsonObject.getString("id");
                    String date = jsonObject.getString("added_date");
                    String type = jsonObject.getString("complain_type");
                    String message = jsonObject.getString("complain_msg");
                    String replyCount = jsonObject.getString("reply_count");
                    String addedBy = jsonObject.getString("name");
                    String name = jsonObject.getString("class");
                    String section = jsonObject.getString("section");
                    String replyResponse = jsonObject.getString("reply");
                    String image = jsonObject.getString("image");
                    //-------------------image array ---------------------------//
                    String images = jsonObject.getString("images");
                    JSONArray imageJsonArray = new JSONArray(images);
                    List<ImageModelSuggestion> image_list = new ArrayList<>();
                    for (int ix = 0; ix < imageJsonArray.length(); ix++) {
                        ImageModelSuggestion imageModelSuggestion = new ImageModelSuggestion();
                        JSONObject objectImage = imageJsonArray.getJSONObject(ix);
                        String file = objectImage.getString("file");
                        String caption = objectImage.getString("caption");

                        imageModelSuggestion.setFile(file);
                        imageModelSuggestion.setCaption(caption);
                        image_list.add(imageModelSuggestion);
                    }


                    JSONArray replyJsonArray = new JSONArray(replyResponse);
                    List<ReplyModel> replyList = new ArrayList<>();
                    for (int ix = 0; ix < replyJsonArray.length(); ix++) {
                        ReplyModel replyModel = new ReplyModel();
                        JSONObject obj = replyJsonArray.getJSONObject(ix);
                        String replyId = obj.getString("id");
                        String replyBy = obj.getString("reply_by");
                        String replyMessage = obj.getString("reply_message");
                        String seen_status = obj.getString("seen_status");
                        String reply_added_date = obj.getString("added_date");
                        replyModel.setId(replyId);
                        replyModel.setReplyBy(replyBy);
                        replyModel.setReplyMessage(replyMessage);
                        replyModel.setSeenStatus(seen_status);
                        replyModel.setAddedDate(reply_added_date);
                        replyList.add(replyModel);
                    }
                    // An empty ReplyModel is added after the server's replies, so every list has
                    // an element at index 0 even with no replies; showUnseenMessageForReply and
                    // clearUnseenReplyId read index 0.
                    replyList.add(new ReplyModel());
                    model.setId(id);
                    model.setAdded_date(date);
                    model.setComplainType(type);
                    model.setComplainMessage(message);
                    model.setAddedBy(addedBy);
                    model.setName(name);
                    model.setImage(image);
                    model.setSection(section);
                    model.setReplyCount(replyCount);
                    // Every item starts with setSeen(false); showUnseenMessage later calls
                    // setSeen(true) on the ones whose id is stored.
                    model.setSeen(false);
                    model.setImageModelSuggestionList(image_list);
                    headerList.add(model);
                    // The same model instance goes into headerList and into the map as a key, so a
                    // model taken from headerList later works as the key for looking up its
                    // replies.
                    complainMap.put(model, replyList);
                }
                // The snapshot call passes false so that only the maps are built and the list view
                // is not touched.
                if (isCreateListView) {
                    showSuggestionMessge(complainMap);
                }
            } catch (JSONException exp) {
                exp.printStackTrace();
            }
        }
        return complainMap;
    }

    /**
     * A new adapter is made on every draw, with this fragment as its SendReply callback.
     */
    private void showSuggestionMessge(Map<ComplainFeedbackModel, List<ReplyModel>> complainMap) {
        this.suggestionAndAppreciationExpandableListViewAdapter = new SuggestionAndAppreciationExpandableListViewAdapter(getActivity(), complainMap, headerList, this);
        expandableListView.setAdapter(suggestionAndAppreciationExpandableListViewAdapter);
        // Must run after the adapter field is set, since showUnseenMessage notifies that adapter.
        showUnseenMessage(complainMap);
        setEmptyDataMessage();
    }

    private void setEmptyDataMessage() {
        // Decides between list and placeholder from the row count of the adapter the list view
        // reports; zero rows loads the placeholder image and the no-suggestions texts.
        if( expandableListView.getAdapter().getCount() > 0){
            no_data_placeholder.setVisibility(View.INVISIBLE);
        }else{
            no_data_placeholder.setVisibility(View.VISIBLE);
            ImageView imageView = (ImageView) no_data_placeholder.findViewById(R.id.no_data_holder_iv);
            Glide.with(this).load(R.mipmap.no_data_found_placeholder)
                    .into(imageView);
            ((TextView)no_data_placeholder.findViewById(R.id.no_data_header)).setText(R.string.no_sugg);
            ((TextView)no_data_placeholder.findViewById(R.id.no_data_footer)).setText(R.string.nothing_in_sugg);
        }

    }
    /**
     * Called by the list adapter when a group is opened. It first drops that group's stored ids,
     * then shows a full-screen dialog with the complaint, its sender, date and first image, and a
     * reply box. The reply list starts empty; onShow fills it from the server rather than from the
     * cached replies.
     */
    @Override
    public void replyList(int position) {
        clearUnseenId(position);
        // Stored so onShow and onClick, which get no position, work on this same group.
        this.position = position;
        final Dialog dialog = new Dialog(getActivity(), R.style.AppTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.reply_dialog_layout);
        ImageView back = (ImageView) dialog.findViewById(R.id.back);
        TextView titleHeader =(TextView)dialog.findViewById(R.id.title);
        titleHeader.setText(getString(R.string.complaint));
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        replyList = (RecyclerView) dialog.findViewById(R.id.reply_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        replyList.setLayoutManager(linearLayoutManager);
        replyModelList = new ArrayList<>();
        ComplainFeedbackModel model = headerList.get(position);
        ReplyListAdapter replyListAdapter = new ReplyListAdapter(replyModelList, model);
        replyList.setAdapter(replyListAdapter);
        RelativeLayout parent = (RelativeLayout) dialog.findViewById(R.id.parent);
        // Swiping down anywhere on the dialog's root layout closes it, as the back arrow does.
        parent.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {

            @Override
            public void onSwipeDown() {
                dialog.dismiss();
            }

        });
        TextView type = (TextView) dialog.findViewById(R.id.titleComplain);
        TextView from = (TextView) dialog.findViewById(R.id.from);
        TextView message = (TextView) dialog.findViewById(R.id.message);
        TextView date = (TextView) dialog.findViewById(R.id.date);
        View bottomLine = dialog.findViewById(R.id.bottom_line);
        ImageView imageView = dialog.findViewById(R.id.imageView);
        ImageView forward = (ImageView) dialog.findViewById(R.id.ivForward);

        // The forward button shows only when staff assignment is enabled; it forwards the
        // complaint together with its images.
        if (AppConstants.isStaffAssignedEnable(requireContext())){
            forward.setVisibility(View.VISIBLE);
        }else {
            forward.setVisibility(View.INVISIBLE);
        }
        forward.setOnClickListener(v -> {
            forwardMessageModel(model);
        });
        CircleImageView profileImage =(CircleImageView) dialog.findViewById(R.id.profile_image);
        type.setText(model.getComplainType());
        // Sender line has the form "name - class, section", built from the addedBy, name and
        // section fields.
        from.setText(String.format("%s - %s, %s", model.getAddedBy(), model.getName(), model.getSection()));
        message.setText(model.getComplainMessage());
        // Profile image is loaded only when a URL was given; otherwise the layout's default image
        // stays.
        if(!model.getImage().isEmpty())
        Glide.with(getContext()).load(model.getImage()).into(profileImage);
        // Only the first attached image is shown; tapping it opens the gallery with the URLs of
        // all images, starting at index "0".
        if(!model.getImageModelSuggestionList().isEmpty()){
            imageView.setVisibility(View.VISIBLE);
            List<String> imageUrlList = new ArrayList<>();
            for (int i = 0; i<model.getImageModelSuggestionList().size(); i++){
                imageUrlList.add(model.getImageModelSuggestionList().get(i).getFile());
            }
            Glide.with(this).load(model.getImageModelSuggestionList().get(0).getFile()).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), Gallery.class);
                    intent.putExtra("image_list", (Serializable) imageUrlList);
                    intent.putExtra("image_id", (Serializable) new ArrayList<String>());
                    intent.putExtra("from", "album");
                    intent.putExtra("position", "0");
                    intent.putExtra("coming_from_suggestion", "yes");
                    startActivity(intent);
                }
            });
        }

        // The stored date is converted from GMT to the device's time zone for display.
        date.setText(AppConstants.changeGmtDateToCurrentTimeZone(model.getAdded_date()));
        // The separator line is hidden in this dialog.
        bottomLine.setVisibility(View.GONE);
        sendReply = (Button) dialog.findViewById(R.id.send_reply);
        progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
        reply = (EditText) dialog.findViewById(R.id.reply);
        // The send button is handled by this fragment's onClick, which uses the position stored
        // above.
        sendReply.setOnClickListener(SuggestionNotificationList.this);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // Set before show so the listener fires for this showing and starts the reply fetch.
        dialog.setOnShowListener(SuggestionNotificationList.this);
        dialog.show();
    }

    /**
     * SendReply callback that forwards a complaint to the staff screen with title, message and
     * sender line, but without its images.
     */
    @Override
    public void forwardMessage(int position) {
        ComplainFeedbackModel model = headerList.get(position);
        Intent intent = new Intent(getActivity(), Staff.class);
        intent.putExtra("title", " Suggestion - " + model.getComplainType());
        intent.putExtra("message", model.getComplainMessage());
        intent.putExtra("name", String.format("%s - %s, %s", model.getAddedBy(), model.getName(), model.getSection()));
        getActivity().startActivity(intent);
    }
    /**
     * Forwards to the staff screen like forwardMessage, and adds the image list under "imageList"
     * only when the complaint has images.
     */
    public void forwardMessageModel(ComplainFeedbackModel complainFeedbackModel) {
        List<ImageModelSuggestion> images = complainFeedbackModel.getImageModelSuggestionList();
        Intent intent = new Intent(getActivity(), Staff.class);
        if (!images.isEmpty()){
            intent.putExtra("imageList",(Serializable)images);
        }
        // The title is the text " Suggestion - " with a leading space, followed by the complaint
        // type.
        intent.putExtra("title", " Suggestion - " + complainFeedbackModel.getComplainType());
        intent.putExtra("message", complainFeedbackModel.getComplainMessage());
        intent.putExtra("name", String.format("%s - %s, %s", complainFeedbackModel.getAddedBy(),
                complainFeedbackModel.getName(), complainFeedbackModel.getSection()));
        getActivity().startActivity(intent);
    }

    // Groups are kept expanded: a collapsed group is expanded again right away
    @Override
    public void onGroupCollapse(int groupPosition) {
        expandableListView.expandGroup(groupPosition);
    }

    /**
     * Runs when the reply dialog appears: it hides the keyboard and loads the replies of the group
     * at position. The SweetAlertDialog is handed to the request and is shown only when the fetch
     * fails, with the error text as its title.
     */
    @Override
    public void onShow(DialogInterface dialog) {
        final SweetAlertDialog d = new SweetAlertDialog(getActivity(), 5);
        d.getProgressHelper().setBarColor(R.color.colorPrimary);
        hideKeyBoard();
        ComplainFeedbackModel model = headerList.get(position);
        // The type string "complaint" is the same one onClick sends with a new reply.
        new GetReplyListRequest(getActivity()).requestReplyList(d, model.getId(), "complaint", (status, response) -> {
            if (status.equals("true")) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        ReplyModel replyModel = new ReplyModel();
                        replyModel.setReplyMessage(obj.getString("reply_message"));
                        replyModel.setReplyBy(obj.getString("reply_by"));
                        replyModel.setId(obj.getString("id"));
                        replyModel.setAddedDate(obj.getString("added_date"));
                        // Replies are appended to the list the dialog's adapter already holds, so
                        // notifying the adapter is enough to show them.
                        replyModelList.add(replyModel);
                    }
                    // Scrolls to the last index, so with 3 replies it scrolls to index 2, the
                    // newest.
                    replyList.getLayoutManager().scrollToPosition(replyModelList.size() - 1);
                    replyList.getAdapter().notifyDataSetChanged();
                } catch (JSONException exp) {
                    exp.printStackTrace();
                }
            } else {
                d.setTitleText(response);
                d.show();
            }
        });
    }

    /**
     * Handles only the send button. It swaps the button for a progress bar while the request runs
     * and puts the button back on every outcome. On success the sent reply is added to the
     * dialog's list at once and the group's reply count is raised.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.send_reply) {
            final SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), 5);
            dialog.getProgressHelper().setBarColor(R.color.colorPrimary);
            ComplainFeedbackModel model = headerList.get(position);
            sendReply.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            // Without a network the request is not made: an error dialog shows, the button comes
            // back and the method returns.
            if (!new ConnectionManager(getActivity()).isNetworkAvailable()) {
                dialog.changeAlertType(1);
                dialog.setTitleText(getString(R.string.no_internet_conn));
                dialog.show();
                sendReply.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                return;
            }
            new ReplyRequest(getActivity()).requestForSendReply(dialog,model.getId(), model.getComplainType(), reply.getText().toString(), "complaint", (status, response) -> {
                if (status.equals("true")) {
                    sendReply.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    // The sender's name comes from the cached login JSON; if it is missing or has
                    // no "name", JSONException skips the local update even though the server
                    // accepted the reply.
                    String myResponse = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("login_response", "");
                    try {
                        JSONObject object = new JSONObject(myResponse);
                        ReplyModel replyModel = new ReplyModel();
                        // The reply text is read into the model here, before the box is cleared
                        // below.
                        replyModel.setReplyMessage(reply.getText().toString());
                        // The locally added reply has an empty id and the current time, since the
                        // server's id and date are not read from the response.
                        replyModel.setId("");
                        replyModel.setReplyBy(object.getString("name"));
                        replyModel.setAddedDate(AppConstants.getCurrentTime());
                        replyModelList.add(replyModel);
                        replyList.getLayoutManager().scrollToPosition(replyModelList.size() - 1);
                        replyList.getAdapter().notifyDataSetChanged();
                        hideKeyBoard();
                        reply.setText("");
                        // An empty count becomes 1, otherwise the stored count plus one, so "4"
                        // becomes "5".
                        int replyCount = model.getReplyCount().isEmpty() ? 1 : Integer.parseInt(model.getReplyCount()) + 1;
                        model.setReplyCount(String.valueOf(replyCount));
                        // Notifies the group list too, so its row shows the new count behind the
                        // dialog.
                        suggestionAndAppreciationExpandableListViewAdapter.notifyDataSetChanged();
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }
                } else {
                    sendReply.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Hides the soft keyboard only when some view in the activity has focus; toggleSoftInput with
     * HIDE_NOT_ALWAYS asks the system to hide a keyboard that the user did not open explicitly.
     */
    private void hideKeyBoard() {
        if (getActivity().getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
        }
    }

    /**
     * Adds to "unseen_notification_id" the ids that are in the fresh list but not in the snapshot,
     * then calls setSeen(true) on every group whose id is stored, including ids kept from earlier
     * loads. With no snapshot, as on a first load, nothing is marked. Example: snapshot ids {1,2},
     * fresh ids {1,2,3}, so "3" is added.
     */
    public void showUnseenMessage(Map<ComplainFeedbackModel, List<ReplyModel>> complainMap) {
        if (preferenceMap != null) {

            if (complainMap == null) return;
            Set<String> serverIds = new HashSet<>();
            Set<String> preIds = new HashSet<>();

            for (Map.Entry<ComplainFeedbackModel, List<ReplyModel>> entry : complainMap.entrySet()) {
                serverIds.add(entry.getKey().getId());
            }

            for (Map.Entry<ComplainFeedbackModel, List<ReplyModel>> entry : preferenceMap.entrySet()) {
                preIds.add(entry.getKey().getId());
            }

            // Set difference: what is left are ids that only the fresh list has.
            serverIds.removeAll(preIds);

            SharedPreferences.Editor editor = sharedPreferences.edit();
            try {
                // The stored value is a JSON array string; "[]" is the default when nothing was
                // stored yet.
                JSONArray array = new JSONArray(sharedPreferences.getString("unseen_notification_id", "[]"));
                for (String s : serverIds) {
                    array.put(s);
                }
                editor.putString("unseen_notification_id", array.toString());
                editor.commit();
                for (int i = 0; i < array.length(); i++) {
                    String id = array.getString(i);
                    for (Map.Entry<ComplainFeedbackModel, List<ReplyModel>> entry : complainMap.entrySet()) {
                        ComplainFeedbackModel model = entry.getKey();
                        if (id.equals(model.getId())) {
                            model.setSeen(true);
                        }
                    }
                }
                // Reply ids are handled next, before the one adapter refresh that shows both kinds
                // of marks.
                showUnseenMessageForReply(complainMap);
                suggestionAndAppreciationExpandableListViewAdapter.notifyDataSetChanged();
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Drops the opened group's id from "unseen_notification_id", clears its flag and does the same
     * for its first reply id. The stored array is rebuilt through a HashSet, so duplicates go away
     * and order is not kept.
     */
    private void clearUnseenId(int position) {
        ComplainFeedbackModel model = headerList.get(position);
        Set<String> strings = new HashSet<>();
        try {
            JSONArray jsonArray = new JSONArray(sharedPreferences.getString("unseen_notification_id", "[]"));
            for (int i = 0; i < jsonArray.length(); i++) {
                strings.add(jsonArray.getString(i));
            }
            strings.remove(model.getId());
            SharedPreferences.Editor editor = sharedPreferences.edit();
            JSONArray jArray = new JSONArray();
            for (String s : strings) {
                jArray.put(s);
            }
            editor.putString("unseen_notification_id", jArray.toString());
            editor.commit();
            model.setSeen(false);
            clearUnseenReplyId(position);
            suggestionAndAppreciationExpandableListViewAdapter.notifyDataSetChanged();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Removes the id of the group's first reply, index 0 of its list in complainMap, from
     * "unseen_suggestion_reply_id". With no server replies index 0 is the empty placeholder, whose
     * id matches nothing stored.
     */
    private void clearUnseenReplyId(int position) {
        ComplainFeedbackModel model = headerList.get(position);
        Set<String> strings = new HashSet<>();
        try {
            JSONArray jsonArray = new JSONArray(sharedPreferences.getString("unseen_suggestion_reply_id", "[]"));
            for (int i = 0; i < jsonArray.length(); i++) {
                strings.add(jsonArray.getString(i));
            }
            // Looks up the model taken from headerList; both collections hold the same instances
            // from the latest parse.
            strings.remove(complainMap.get(model).get(0).getId());
            SharedPreferences.Editor editor = sharedPreferences.edit();
            JSONArray jArray = new JSONArray();
            for (String s : strings) {
                jArray.put(s);
            }
            editor.putString("unseen_suggestion_reply_id", jArray.toString());
            editor.commit();
            model.setSeen(false);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same set difference as showUnseenMessage, applied to the first reply of each group: its id
     * counts only if it parses to a positive number. Example: a group's first reply id is "12" in
     * the fresh list, and no group's first reply had "12" in the snapshot, so "12" is stored and
     * that group gets setSeen(true). Callers must have a non-null preferenceMap.
     */
    private void showUnseenMessageForReply(Map<ComplainFeedbackModel, List<ReplyModel>> complainMap) {
        Set<String> serverIds = new HashSet<>();
        Set<String> preIds = new HashSet<>();

        for (Map.Entry<ComplainFeedbackModel, List<ReplyModel>> entry : complainMap.entrySet()) {
            ReplyModel replyModel = entry.getValue().get(0);
            if (replyModel.getId() != null && Integer.parseInt(replyModel.getId()) > 0)
                serverIds.add(replyModel.getId());
        }
        for (Map.Entry<ComplainFeedbackModel, List<ReplyModel>> entry : preferenceMap.entrySet()) {
            ReplyModel replyModel = entry.getValue().get(0);
            if (replyModel.getId() != null && Integer.parseInt(replyModel.getId()) > 0)
                preIds.add(replyModel.getId());
        }

        // Only first-reply ids that appear in no snapshot group stay.
        serverIds.removeAll(preIds);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        try {
            JSONArray array = new JSONArray(sharedPreferences.getString("unseen_suggestion_reply_id", "[]"));
            for (String s : serverIds) {
                array.put(s);
            }
            editor.putString("unseen_suggestion_reply_id", array.toString());
            editor.commit();
            // Marks every group whose first reply id is stored, from this load or from earlier
            // ones not yet cleared.
            for (int i = 0; i < array.length(); i++) {
                String id = array.getString(i);
                for (Map.Entry<ComplainFeedbackModel, List<ReplyModel>> entry : complainMap.entrySet()) {
                    ReplyModel replyModel = entry.getValue().get(0);
                    if (replyModel.getId() != null && id.equals(replyModel.getId())) {
                        entry.getKey().setSeen(true);
                    }
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Passes the chosen grade label to the adapter as a filter and shows it in a toast. Selections
     * made before the list is built are ignored, so no filter is set until the adapter exists.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {

        if (adapterView.getId() == R.id.grade) {
            if (suggestionAndAppreciationExpandableListViewAdapter != null){
                suggestionAndAppreciationExpandableListViewAdapter.addFilterClass(adapterView.getSelectedItem().toString());
                Toast.makeText(getContext(),adapterView.getSelectedItem().toString(),(Toast.LENGTH_SHORT)).show();
            }

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
