/*
 * Shows the staff member's sent notifications in a paged RecyclerView. When the connection check
 * reports no network, it falls back to a cached copy in default SharedPreferences. onCreateView
 * builds the list and adapter, loads the cache or the page at offset 0, then sends the
 * seen-message request. Each successful non-empty response is parsed into models placed before a
 * trailing progress placeholder, after which the adapter, the empty view and the cache are
 * refreshed. jsonRequest counts received items and serves as the next offset, isLoadingPage keeps
 * requests from overlapping, and hasMorePages stops scroll paging once a short, non-empty page
 * arrives.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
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
import com.quamevan.organisatiom.activity.teacherapp.interfaces.JSONResponseHolder;
import com.quamevan.organisatiom.activity.teacherapp.json.SeenMessageRequest;
import com.quamevan.organisatiom.activity.teacherapp.json.StaffNotificationRequest;
import com.quamevan.organisatiom.activity.teacherapp.models.StaffNotificationModel;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StaffSenddNotificationList extends Fragment {
    /**
     * RecyclerView for the sent list; other methods reach its adapter to refresh rows and read the
     * item count.
     */
    private RecyclerView staffSentNotificationList;
    /**
     * Shared by reference with the adapter; after a completed page its last element is the
     * progress placeholder.
     */
    private List<StaffNotificationModel> allNotificationModelList;
    private RelativeLayout no_data_placeholder;
    /**
     * Offset for the next page, equal to the number of notifications received. For example, pages
     * of 50 and 12 make it 62.
     */
    private int jsonRequest = 0;
    /**
     * True while a page request is pending; the scroll listener skips new requests until the
     * response clears it.
     */
    private boolean isLoadingPage = false;
    /**
     * Set to false after a page of 1 to 49 items and never set back to true. Loading from the
     * cache does not change it.
     */
    private boolean hasMorePages = true;


    /**
     * The list and adapter must exist before populateData, since the cache path parses straight
     * into the list. The seen-message request is sent on every view creation.
     */
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = View.inflate(getActivity(), R.layout.notification_list, null);
        this.staffSentNotificationList = (RecyclerView) inflate.findViewById(R.id.notification_list);
        this.no_data_placeholder = (RelativeLayout) inflate.findViewById(R.id.no_data_placeholder);
        // Stays hidden until setEmptyDataMessage runs, which in this class happens only after a
        // response or a completed parse.
        this.no_data_placeholder.setVisibility(View.GONE);
        prepareRecyclerView();
        populateData();
        sendSeenMessageToServer();
        return inflate;
    }

    /**
     * The empty view is not updated here; that waits for the first response or the cached parse.
     */
    private void prepareRecyclerView() {

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(StaffSenddNotificationList.this.getActivity());

        this.staffSentNotificationList.setLayoutManager(linearLayoutManager);
        this.staffSentNotificationList.setHasFixedSize(false);
        // A new list is made per view, while jsonRequest and hasMorePages are fields that keep
        // their values.
        this.allNotificationModelList = new ArrayList<>();
        RecyclerView recyclerView = this.staffSentNotificationList;
        recyclerView.setAdapter(new StaffSpecificNotificationListAdapter(getActivity(),allNotificationModelList));

        staffSentNotificationList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Matches on each scroll event while the last item is fully visible; a page is only
                // requested when none is in flight and more pages may exist.
                if(!StaffSenddNotificationList.this.isLoadingPage && StaffSenddNotificationList.this.hasMorePages && linearLayoutManager.findLastCompletelyVisibleItemPosition() == StaffSenddNotificationList.this.allNotificationModelList.size() - 1) {
                    // Follow-up pages start at jsonRequest and show no dialog.
                    StaffSenddNotificationList.this.prepareNotificationList(StaffSenddNotificationList.this.jsonRequest,false);
                }
            }
        });
    }

    /**
     * Sends the seen-message request; its result is not used here.
     */
    private void sendSeenMessageToServer(){
        SeenMessageRequest seenMessageRequest = new SeenMessageRequest(StaffSenddNotificationList.this.getActivity());
        seenMessageRequest.requestSeenMessage();
    }

    /**
     * With network, it requests offset 0 with a visible dialog. Without network, it uses the
     * cached list; a cache lacking the status key leads to no request and no parse.
     */
    private void populateData(){
        ConnectionManager cm = new ConnectionManager(getActivity().getApplicationContext());
        boolean isNetworkAvailable = cm.isNetworkAvailable();
        if(!isNetworkAvailable){
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(StaffSenddNotificationList.this.getActivity());
            try {
                // The default empty string is not valid JSON, so a missing cache throws and
                // control moves to the catch.
                JSONObject jo = new JSONObject(sharedPreferences.getString("staff_own_sent_notification_list", ""));
                if(jo.has("status")){
                    String notification_list_array = jo.getString("message");
                    JSONArray notification_array = new JSONArray(notification_list_array);
                    // Parsed before jsonRequest is raised. Starting from 0, a cache of 30 items
                    // makes the next offset 30.
                    parseNotificationList(notification_array);
                    StaffSenddNotificationList.this.jsonRequest += notification_array.length();
                }
            }catch (JSONException e){
                // A missing or malformed cache still leads to a network request with the dialog
                // shown, even though no network was reported.
                prepareNotificationList(StaffSenddNotificationList.this.jsonRequest,true);
            }
        }else{
            prepareNotificationList(0,true);
        }
    }

    /**
     * Fetches one page from startAt and appends it through parseNotificationList. The dialog is
     * always built because the request call takes it; showPrograss only controls showing and
     * dismissing it.
     */
    private void prepareNotificationList(int startAt, final boolean showPrograss){
        // Raised before the call so scroll events during the round trip send nothing.
        StaffSenddNotificationList.this.isLoadingPage = true;
        final SweetAlertDialog staffSpeceficNotificationListPDialog = new SweetAlertDialog(StaffSenddNotificationList.this.getActivity(), 5);
        staffSpeceficNotificationListPDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        staffSpeceficNotificationListPDialog.setTitleText(getString(R.string.getting_notification_list));
        if(showPrograss) {
            staffSpeceficNotificationListPDialog.show();
        }
        final StaffNotificationRequest staffNotificationRequest = new StaffNotificationRequest(StaffSenddNotificationList.this.getActivity());
        staffNotificationRequest.requestStaffSpeceficReceivedNotificationList(staffSpeceficNotificationListPDialog,  String.valueOf(startAt),showPrograss, new JSONResponseHolder() {
            public void onResponse(String status, String response) {
                // Cleared on every response, success or failure.
                StaffSenddNotificationList.this.isLoadingPage = false;
                if (status.equals("true")) {
                    if(showPrograss){
                        staffSpeceficNotificationListPDialog.dismissWithAnimation();
                    }
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        // The raw length is added before parsing, so a page that later fails to
                        // parse still advances the offset.
                        StaffSenddNotificationList.this.jsonRequest+=jsonArray.length();
                        // A network error while paging also answers "[]", so only a short
                        // non-empty page ends paging.
                        if(jsonArray.length() > 0 && jsonArray.length() < 50){
                            StaffSenddNotificationList.this.hasMorePages = false;
                        }

                        // Empty pages are never passed on, so the list and its placeholder stay
                        // unchanged.
                        if(jsonArray.length() > 0){
                            StaffSenddNotificationList.this.parseNotificationList(jsonArray);
                        }
                        // This sits inside the try, so an unparseable response leaves the empty
                        // view as it was.
                        setEmptyDataMessage();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // On failure the dialog is not dismissed; it switches to type 3 and shows the
                    // response text as its title.
                    staffSpeceficNotificationListPDialog.changeAlertType(3);
                    staffSpeceficNotificationListPDialog.setTitleText(response);
                }
            }
        });
    }



    /**
     * Adds one page: removes the old placeholder, adds one model per object, appends a new
     * placeholder, then refreshes the adapter and empty view and rewrites the cache. It is called
     * for network pages and for the cached array.
     */
    private void parseNotificationList(JSONArray jsonArray){

        try {
            int jsonArrayLength = jsonArray.length();
            if(jsonArrayLength > 0){
                try {
                    if (!allNotificationModelList.isEmpty()) {
                        // Drops the placeholder left by the previous page so the new items follow
                        // the real ones directly.
                        allNotificationModelList.remove(allNotificationModelList.size() - 1);
                    }
                }catch (Exception e){e.printStackTrace();}
                for (int i = 0; i < jsonArrayLength; i++) {
                    // A missing key makes getString throw. The outer catch then leaves the models
                    // added so far in the list, without a placeholder, refresh or cache write.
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
                }
                // Trailing placeholder item that carries the load-more progress bar
                StaffNotificationModel progressModel = new StaffNotificationModel();
                // Filler values only; the cache writer skips the last element.
                progressModel.setId("id");
                progressModel.setTitle("header");
                progressModel.setMessage("message");
                progressModel.setAddedBy("send_by");
                progressModel.setAddedTo("send_to");
                progressModel.setDate("date");
                progressModel.setImageThumb("image_thumb");
                progressModel.setImage("image");
                progressModel.setSeenDate("seen_date");
                // Pages of 50 or more show the loading bar on the placeholder (e.g. 50 shows it,
                // 12 hides it), matching the size rule used for hasMorePages.
                if(jsonArray.length() >= 50) {
                    progressModel.setProgressBarVisible(true);
                }else{
                    progressModel.setProgressBarVisible(false);
                }
                this.allNotificationModelList.add(progressModel);

                // The adapter holds this list, so a full refresh shows the new rows and the
                // replaced placeholder.
                StaffSenddNotificationList.this.staffSentNotificationList.getAdapter().notifyDataSetChanged();
                setEmptyDataMessage();
                // The whole list is rewritten to the cache after every page.
                saveNotificationDataToSharedPrefrence();
            }else {
                try {
                    // Reached only from the cache path with an empty array, since responses with
                    // no items are filtered out. On an empty list get(-1) throws and is swallowed.
                    allNotificationModelList.get(allNotificationModelList.size() - 1).setProgressBarVisible(false);
                    StaffSenddNotificationList.this.staffSentNotificationList.getAdapter().notifyDataSetChanged();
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
     * Stores every element except the trailing placeholder as {"status":"true","message":[...]}
     * under staff_own_sent_notification_list, the shape populateData reads. It does nothing when
     * the fragment has no activity.
     */
    private void saveNotificationDataToSharedPrefrence() {
        if (StaffSenddNotificationList.this.getActivity() != null) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(StaffSenddNotificationList.this.getActivity());
            SharedPreferences.Editor editor = sharedPreferences.edit();
            JSONObject notification_list = new JSONObject();
            try {
                notification_list.put("status", "true");
                JSONArray notification_array = new JSONArray();
                // size() - 1 leaves out the placeholder; this runs right after one was appended,
                // so the list has at least two elements.
                for (int i = 0; i < allNotificationModelList.size() - 1; i++) {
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
                editor.putString("staff_own_sent_notification_list", notification_list.toString());
                editor.apply();
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }


    private void setEmptyDataMessage(){
        // The count must be above 1, so an adapter reporting a single item still shows the empty
        // view.
        if(StaffSenddNotificationList.this.staffSentNotificationList.getAdapter().getItemCount() > 1){
            no_data_placeholder.setVisibility(View.GONE);
        }else{
            no_data_placeholder.setVisibility(View.VISIBLE);
            ImageView no_data_holder_iv = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
            // The image is skipped if the fragment is no longer attached to a context.
            if (getContext() != null) {
                Glide.with(getContext()).load(R.mipmap.no_notification).into(no_data_holder_iv);
            }
            ((TextView)no_data_placeholder.findViewById(R.id.no_data_header)).setText("No Sent Notifications");
            ((TextView)no_data_placeholder.findViewById(R.id.no_data_footer)).setText("Looks like you dont have anything in your sent notifications.");
        }
    }
}
