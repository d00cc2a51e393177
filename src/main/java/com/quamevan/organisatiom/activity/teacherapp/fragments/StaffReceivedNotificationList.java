/*
 * Shows the staff member's received notifications in a paged RecyclerView. When the connection
 * check reports no network, it uses a cached copy kept in default SharedPreferences. onCreateView
 * sets up the list and adapter, loads either the cache or the page at offset 0, then issues the
 * seen-message request. Each successful page goes through parseNotificationList, which swaps the
 * trailing progress placeholder for the new items plus a fresh placeholder, refreshes the adapter
 * and empty view, and rewrites the cache. The adapter shares allNotificationModelList by
 * reference. jsonRequest, the count of notifications received, is the next offset, and
 * isLoadingPage stops scroll-triggered requests from overlapping.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.adapters.StaffSpecificNotificationListAdapter;
import com.quamevan.organisatiom.activity.teacherapp.classes.ConnectionManager;
import com.quamevan.organisatiom.activity.teacherapp.helper.MyApplication;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.JSONResponseHolder;
import com.quamevan.organisatiom.activity.teacherapp.json.SeenMessageRequest;
import com.quamevan.organisatiom.activity.teacherapp.json.StaffNotificationRequest;
import com.quamevan.organisatiom.activity.teacherapp.models.StaffNotificationModel;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StaffReceivedNotificationList extends Fragment {
    /**
     * RecyclerView that shows the notifications; later methods reach the adapter through it to
     * refresh rows and read the item count.
     */
    private RecyclerView staffSentNotificationList;
    /**
     * Backing list handed to the adapter by reference, so edits show up after
     * notifyDataSetChanged. After each completed page its last element is the progress placeholder
     * rather than a notification.
     */
    private List<StaffNotificationModel> allNotificationModelList;
    /**
     * Number of notifications received so far, sent as the start offset of the next page request.
     * For example, after pages of 50 and 20 items it is 70.
     */
    private int jsonRequest =0;
    /**
     * True from the start of a page request until its response arrives; the scroll listener checks
     * it so a second request is not sent meanwhile.
     */
    private boolean isLoadingPage = false;
    private RelativeLayout no_data_placeholder;


    /**
     * The order matters here. The list and adapter must exist before populateData, because the
     * cache path parses straight into the list and a response reads the adapter. The seen-message
     * request goes out on every view creation, whatever the load outcome.
     */
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = View.inflate(getActivity(), R.layout.notification_list, (ViewGroup) null);
        this.staffSentNotificationList = (RecyclerView) inflate.findViewById(R.id.notification_list);
        this.no_data_placeholder = (RelativeLayout) inflate.findViewById(R.id.no_data_placeholder);
        // Kept hidden until setEmptyDataMessage decides from the adapter's item count.
        this.no_data_placeholder.setVisibility(View.GONE);
        prepareRecyclerView();
        populateData();
        sendSeenMessageToServer();
        return inflate;
    }

    /**
     * The layout manager is final so the anonymous scroll listener can ask it for the last fully
     * visible position.
     */
    private void prepareRecyclerView() {

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(StaffReceivedNotificationList.this.getActivity());

        this.staffSentNotificationList.setLayoutManager(linearLayoutManager);
        this.staffSentNotificationList.setHasFixedSize(false);
        // A new list is made on each view creation, but jsonRequest is a field and keeps its
        // value.
        this.allNotificationModelList = new ArrayList();
        RecyclerView recyclerView = this.staffSentNotificationList;
        recyclerView.setAdapter(new StaffSpecificNotificationListAdapter(getActivity(),allNotificationModelList));
        // Called while the list is still empty, so the empty view reflects the adapter's count
        // before any data arrives.
        setEmptyDataMessage();

        staffSentNotificationList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fires on every scroll callback while the last item is fully visible; a new page
                // request goes out only when no other request is pending. An
                // empty list also matches, since both sides are -1.
                if(!StaffReceivedNotificationList.this.isLoadingPage && linearLayoutManager.findLastCompletelyVisibleItemPosition() == StaffReceivedNotificationList.this.allNotificationModelList.size() - 1) {
                    // Follow-up pages use jsonRequest as offset and show no dialog. There is no
                    // end-of-data flag in this class, so each scroll that reaches the bottom after
                    // a short or empty page requests again at the current offset.
                    StaffReceivedNotificationList.this.prepareNotificationList(StaffReceivedNotificationList.this.jsonRequest,false);
                }
            }
        });
    }

    /**
     * Sends the seen-message request; its result is not observed in this class.
     */
    private void sendSeenMessageToServer(){
        SeenMessageRequest seenMessageRequest = new SeenMessageRequest(StaffReceivedNotificationList.this.getActivity());
        seenMessageRequest.requestSeenMessage();
    }

    /**
     * With network, it loads the first page from offset 0 with a visible dialog. Without network,
     * it reads the cached list; if that cache has no status key, nothing is loaded at all.
     */
    private void populateData(){
        ConnectionManager cm = new ConnectionManager(getActivity().getApplicationContext());
        boolean isNetworkAvailable = cm.isNetworkAvailable();
        if(!isNetworkAvailable){
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(StaffReceivedNotificationList.this.getActivity());
            try {
                // With no cached value the default empty string is not valid JSON, so the
                // constructor throws and the catch falls back to a network request.
                JSONObject jo = new JSONObject(sharedPreferences.getString("staff_own_notification_list", ""));
                if(jo.has("status")){
                    // The cached message is read back as text and parsed into an array, matching
                    // what saveNotificationDataToSharedPrefrence stored.
                    String notification_list_array = jo.getString("message");
                    JSONArray notification_array = new JSONArray(notification_list_array);
                    // Set before parsing so the first scroll-triggered request continues after the
                    // cached items; a cache of 30 items makes the next offset 30.
                    jsonRequest = notification_array.length();
                    parseNotificationList(notification_array);
                }
            }catch (JSONException e){
                // Reached when the cache is missing or malformed. It still issues a network
                // request with the dialog shown, even though the connection check reported no
                // network.
                prepareNotificationList(StaffReceivedNotificationList.this.jsonRequest,true);
            }
        }else{
            prepareNotificationList(0,true);
        }
    }

    /**
     * Fetches one page starting at startAt and hands it to parseNotificationList. The dialog is
     * built even when showPrograss is false, because the request call takes it; showPrograss only
     * controls showing and dismissing it.
     */
    private void prepareNotificationList(int startAt, final boolean showPrograss){
        // Set before the request so scroll events during the round trip do not start another one.
        isLoadingPage = true;
        final SweetAlertDialog staffSpeceficNotificationListPDialog = new SweetAlertDialog(StaffReceivedNotificationList.this.getActivity(), 5);
        staffSpeceficNotificationListPDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        staffSpeceficNotificationListPDialog.setTitleText(getString(R.string.getting_notification_list));
        if(showPrograss) {
            staffSpeceficNotificationListPDialog.show();
        }
        final StaffNotificationRequest staffNotificationRequest = new StaffNotificationRequest(StaffReceivedNotificationList.this.getActivity());
        staffNotificationRequest.requestStaffSpeceficNotificationList(staffSpeceficNotificationListPDialog,  String.valueOf(startAt),showPrograss, new JSONResponseHolder() {
            public void onResponse(String status, String response) {
                // Cleared on every response, success or failure, so a later scroll can request
                // again.
                StaffReceivedNotificationList.this.isLoadingPage = false;
                if (status.equals("true")) {
                    if(showPrograss){
                        staffSpeceficNotificationListPDialog.dismissWithAnimation();
                    }
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        // The offset grows by the raw page length before parsing. A page whose
                        // parsing fails partway still advances it, and an empty page adds 0.
                        StaffReceivedNotificationList.this.jsonRequest+=jsonArray.length();

                        // An empty page is not parsed, so the list and its current placeholder
                        // stay as they were.
                        if(jsonArray.length() > 0){
                            StaffReceivedNotificationList.this.parseNotificationList(jsonArray);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs for every successful response, including an empty or unparseable one.
                    setEmptyDataMessage();
                } else {
                    // On failure the dialog is not dismissed: it switches to type 3 and shows the
                    // response text as its title.
                    staffSpeceficNotificationListPDialog.changeAlertType(3);
                    staffSpeceficNotificationListPDialog.setTitleText(response);
                }
            }
        });
    }



    /**
     * Appends one page to the list: drops the old placeholder, adds one model per JSON object,
     * adds a new placeholder, then refreshes the adapter and empty view and rewrites the cache. It
     * is fed both network pages and the cached array.
     */
    private void parseNotificationList(JSONArray jsonArray){

        try {
            int jsonArrayLength = jsonArray.length();
            Log.d("Staff\u00a0Received\u00a0Notifi", "Response : "+jsonArray);

            if(jsonArrayLength > 0){
                // Captured before the placeholder is removed; it is true only when nothing has
                // been loaded yet, from network or cache.
                boolean firstPage = allNotificationModelList.isEmpty();
                try {
                    // Removes the previous page's placeholder so it does not end up between pages;
                    // this assumes the last element is that placeholder.
                    if (!allNotificationModelList.isEmpty()) {
                        allNotificationModelList.remove(allNotificationModelList.size() - 1);
                    }
                }catch (Exception e){e.printStackTrace();}
                for (int i = 0; i < jsonArrayLength; i++) {
                    // A missing key makes getString throw. The outer catch then ends the method,
                    // leaving models already added in the list with no new placeholder, refresh or
                    // cache write.
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    StaffNotificationModel staffNotificationModel = new StaffNotificationModel();

                    staffNotificationModel.setId(jsonObject.getString("id"));
                    staffNotificationModel.setTitle(jsonObject.getString("header"));
                    staffNotificationModel.setMessage(jsonObject.getString("message"));
                    staffNotificationModel.setAddedBy(jsonObject.getString("send_by"));
                    staffNotificationModel.setAddedTo(jsonObject.getString("send_to"));
                    staffNotificationModel.setDate(jsonObject.getString("date"));
                    staffNotificationModel.setIsSeen(jsonObject.getString("is_seen"));
                    staffNotificationModel.setSeenDate(jsonObject.getString("seen_date"));
                    staffNotificationModel.setImageThumb(jsonObject.getString("image_thumb"));
                    staffNotificationModel.setImage(jsonObject.getString("image"));

                    this.allNotificationModelList.add(staffNotificationModel);

                    // Only the first item of the first page overwrites the stored
                    // latest id, so the order of items from the server decides which id is kept.
                    if(i == 0 && firstPage){
                        SharedPreferences setupNotificationPrefs = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance().getApplicationContext());
                        SharedPreferences.Editor setupNotificationPrefsEditor = setupNotificationPrefs.edit();
                        // Integer.parseInt needs the id to be integer text. The value goes to the
                        // application's default preferences, not the activity's.
                        setupNotificationPrefsEditor.putInt("latest_seen_notification_id",Integer.parseInt(jsonObject.getString("id")));
                        setupNotificationPrefsEditor.apply();
                    }
                }
                // Trailing placeholder item that carries the load-more progress bar
                StaffNotificationModel progressModel = new StaffNotificationModel();
                // Filler values only; the cache writer skips the last element, so these are never
                // stored.
                progressModel.setId("id");
                progressModel.setTitle("header");
                progressModel.setMessage("message");
                progressModel.setAddedBy("added_by");
                progressModel.setDate("date");
                progressModel.setImageThumb("image_thumb");
                progressModel.setImage("image");
                progressModel.setSeenDate("seen_date");
                // A page of at least 50 items shows the loading bar on the placeholder: 50 items
                // show it, 20 hide it.
                if(jsonArray.length() >= 50) {
                    progressModel.setProgressBarVisible(true);
                }else{
                    progressModel.setProgressBarVisible(false);
                }
                this.allNotificationModelList.add(progressModel);

                // Since the adapter holds this same list, one full refresh shows both the new rows
                // and the replaced placeholder.
                StaffReceivedNotificationList.this.staffSentNotificationList.getAdapter().notifyDataSetChanged();
                setEmptyDataMessage();
                // The whole list is reserialised after each page, so the cache grows with every
                // page loaded.
                saveNotificationDataToSharedPrefrence();
            }else {
                try {
                    // Reached only from the cache path with an empty array, since the response
                    // path skips empty pages. On an empty list get(-1) throws and the catch
                    // swallows it.
                    allNotificationModelList.get(allNotificationModelList.size() - 1).setProgressBarVisible(false);
                    StaffReceivedNotificationList.this.staffSentNotificationList.getAdapter().notifyDataSetChanged();
                    setEmptyDataMessage();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores every element except the last as {"status":"true","message":[...]} under
     * staff_own_notification_list, the shape populateData reads back. It does nothing when the
     * fragment has no activity.
     */
    private void saveNotificationDataToSharedPrefrence() {
        if (StaffReceivedNotificationList.this.getActivity() != null) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(StaffReceivedNotificationList.this.getActivity());
            SharedPreferences.Editor editor = sharedPreferences.edit();
            JSONObject notification_list = new JSONObject();
            try {
                notification_list.put("status", "true");
                JSONArray notification_array = new JSONArray();
                // Stopping at size()-1 leaves out the placeholder; it is only called right after a
                // placeholder was added, so the list is never empty here.
                for (int i = 0; i < allNotificationModelList.size()-1; i++) {
                    StaffNotificationModel staffNotificationModel = allNotificationModelList.get(i);
                    JSONObject jo = new JSONObject();
                    jo.put("id", staffNotificationModel.getId());
                    jo.put("send_by", staffNotificationModel.getAddedBy());
                    jo.put("header", staffNotificationModel.getTitle());
                    jo.put("message", staffNotificationModel.getMessage());
                    jo.put("date", staffNotificationModel.getDate());
                    jo.put("is_seen", staffNotificationModel.getIsSeen());
                    jo.put("send_to", staffNotificationModel.getAddedTo());
                    jo.put("seen_date", staffNotificationModel.getSeenDate());
                    jo.put("image", staffNotificationModel.getImage());
                    jo.put("image_thumb", staffNotificationModel.getImageThumb());
                    notification_array.put(jo);
                }
                notification_list.put("message", notification_array);
                editor.putString("staff_own_notification_list", notification_list.toString());
                editor.apply();
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    private void setEmptyDataMessage(){
        // The empty view is shown only when the adapter reports zero items; any reported item
        // hides it.
        if(StaffReceivedNotificationList.this.staffSentNotificationList.getAdapter().getItemCount() > 0){
            no_data_placeholder.setVisibility(View.GONE);
        }else{
            no_data_placeholder.setVisibility(View.VISIBLE);
            ImageView no_data_holder_iv = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
            // Glide is bound to this fragment, so the image load follows the fragment's lifecycle.
            Glide.with(this).load(R.mipmap.no_notification).into(no_data_holder_iv);
            ((TextView) no_data_placeholder.findViewById(R.id.no_data_header)).setText("No Received Notifications");
            ((TextView) no_data_placeholder.findViewById(R.id.no_data_footer)).setText("Looks like you dont have anything in your received notifications.");
        }
    }
}
