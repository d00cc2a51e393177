/*
 * Shows the staff remarks list page by page and keeps an offline copy as JSON in the default
 * SharedPreferences under "staff_remarks_list". onCreateView sets up the RecyclerView and its
 * scroll listener and calls SeenMessageRequest; the first onResume after that runs populateData,
 * which reads the cache when no network is available and otherwise requests the first page. Each
 * page arrives in the callback of prepareNotificationList, and parseNotificationList appends its
 * rows to allNotificationModelList, keeps one footer row at the end, refreshes the adapter and
 * rewrites the cache. jsonRequest holds the offset for the next page and isLoading stops
 * overlapping requests, while scrolling onto the footer row asks for more.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.adapters.RemarksListAdapter;
import com.quamevan.organisatiom.activity.teacherapp.classes.ConnectionManager;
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

public class RemarksList extends Fragment {
    private RecyclerView staffSentNotificationList;

    private RelativeLayout no_data_placeholder;

    /**
     * 0 means the current view has not loaded its data yet; onResume sets it to 1 after loading so
     * later resumes do not reload, and prepareRecyclerView sets it back to 0 for each new view.
     */
    int loadState = 0;

    /**
     * Backing list shared with RemarksListAdapter, so changes here show after
     * notifyDataSetChanged; once a non-empty page has been parsed its last element is a footer
     * row, not a remark.
     */
    private List<StaffNotificationModel> allNotificationModelList;

    /**
     * Offset sent with the next page request: the number of rows received so far, or the number of
     * cached rows when the list came from SharedPreferences.
     */
    private int jsonRequest = 0;

    /** True while a page request is in flight, so scrolling does not request the same page again. */
    private boolean isLoading = false;

    @Override
    public void onResume() {
        super.onResume();
        // onCreateView runs before onResume, so the RecyclerView and adapter already exist when
        // populateData fills them.
        if (loadState == 0) {
            populateData();
            loadState = 1;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the view gets no layout parameters from the container.
        View button = View.inflate(getActivity(), R.layout.notification_list, null);

        staffSentNotificationList = button.findViewById(R.id.notification_list);
        no_data_placeholder = button.findViewById(R.id.no_data_placeholder);

        prepareRecyclerView();
        // Runs on every view creation, whether the list later comes from the cache or from the
        // network.
        sendSeenMessageToServer();

        return button;
    }

    private void prepareRecyclerView() {
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        staffSentNotificationList.setLayoutManager(linearLayoutManager);
        staffSentNotificationList.setHasFixedSize(false);
        allNotificationModelList = new ArrayList<>();
        // A new view starts with an empty list, so loading starts again from the first page.
        jsonRequest = 0;
        // Resetting this lets the next onResume load data into the newly created adapter instead
        // of leaving it empty.
        loadState = 0;
        RemarksListAdapter studentNotificationListAdaptor = new RemarksListAdapter(getActivity(), allNotificationModelList);
        staffSentNotificationList.setAdapter(studentNotificationListAdaptor);
        staffSentNotificationList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Fires on every scroll event while the last row is fully visible; no new page is
                // requested while one is still in flight.
                if (!isLoading && linearLayoutManager.findLastCompletelyVisibleItemPosition() == allNotificationModelList.size() - 1) {
                    // Requests the page starting at the current offset without showing the
                    // progress dialog, so background paging does not block the screen.
                    prepareNotificationList(jsonRequest, false);
                }
            }
        });
    }

    /**
     * Builds a SeenMessageRequest for the activity and calls requestSeenMessage; no result is read
     * back here.
     */
    private void sendSeenMessageToServer() {
        SeenMessageRequest seenMessageRequest = new SeenMessageRequest(getActivity());
        seenMessageRequest.requestSeenMessage();
    }

    /**
     * Offline, the cached list is shown and jsonRequest is set to its size so later paging
     * continues after it; online, the first page is always requested from offset 0 with the dialog
     * visible.
     */
    private void populateData() {
        ConnectionManager connectionManager = new ConnectionManager(getActivity().getApplicationContext());
        if (!connectionManager.isNetworkAvailable()) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

            try {
                // Cached text that is missing or is not a JSON object throws JSONException here,
                // which falls back to a network request.
                JSONObject circularJsonObject = new JSONObject(sharedPreferences.getString("staff_remarks_list", ""));
                if (circularJsonObject.has("status")) {
                    // The cache stores "message" as a JSON array; getString returns its text,
                    // which is parsed back into an array.
                    String message = circularJsonObject.getString("message");
                    JSONArray jsonArray = new JSONArray(message);
                    jsonRequest = jsonArray.length();
                    parseNotificationList(jsonArray);
                }
            } catch (JSONException e) {
                // Uses jsonRequest as the offset, which is still 0 unless the array parse above
                // already set it.
                prepareNotificationList(jsonRequest, true);
            }
        } else {
            prepareNotificationList(0, true);
        }
    }

    /**
     * Sends one page request at the given offset; dialogVisibility decides whether the progress
     * dialog is shown and is also passed on to StaffNotificationRequest.
     */
    private void prepareNotificationList(int requestNotificationNumber, final boolean dialogVisibility) {
        SweetAlertDialog sweetAlertDialog1 = new SweetAlertDialog(getActivity(), 5);
        sweetAlertDialog1.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog1.setTitleText(getString(R.string.getting_remarks_list));

        if (dialogVisibility)
            sweetAlertDialog1.show();

        // Set before the request and cleared first thing in the callback, on success and failure
        // alike, so the scroll listener can ask again after any answer.
        isLoading = true;
        StaffNotificationRequest staffNotificationRequest = new StaffNotificationRequest(getActivity());
        staffNotificationRequest.requestRemarks(sweetAlertDialog1, String.valueOf(requestNotificationNumber), dialogVisibility, (notificationStatus, notificationMessage) -> {
            isLoading = false;
            if (notificationStatus.equals("true")) {
                if (dialogVisibility)
                    sweetAlertDialog1.dismissWithAnimation();

                try {
                    JSONArray jsonArray = new JSONArray(notificationMessage);
                    // Adds the page size to the offset; for example, pages of 50 and then 12 rows
                    // give offsets 50 and then 62 for the following requests.
                    jsonRequest = jsonRequest + jsonArray.length();
                    // An empty page is not parsed, so the list and cache stay as they were and
                    // only the placeholder state is refreshed.
                    if (jsonArray.length() > 0) {
                        parseNotificationList(jsonArray);
                    }

                    setEmptyDataMessage();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // On a non-"true" status the same dialog changes type and shows the returned
                // message as its title.
                sweetAlertDialog1.changeAlertType(3);
                sweetAlertDialog1.setTitleText(notificationMessage);
            }
        });
    }

    /**
     * Keeps the invariant that the list ends with exactly one footer row. For a non-empty page it
     * removes the old footer, appends the rows, appends a new footer, refreshes the adapter and
     * saves the cache; an empty array only hides the current footer's progress bar.
     */
    private void parseNotificationList(JSONArray notificationList) {
        try {
            int circularArraylength = notificationList.length();
            if (circularArraylength > 0) {
                try {
                    // On the first page the list is empty, so remove(-1) throws
                    // IndexOutOfBoundsException, which is caught and ignored.
                    allNotificationModelList.remove(allNotificationModelList.size() - 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                for (int i = 0; i < circularArraylength; i++) {

                    // getString throws JSONException for any missing key, which abandons the rest
                    // of this page, with rows already added staying in the list.
                    final JSONObject circularJsonObject = notificationList.getJSONObject(i);
                    StaffNotificationModel staffNotificationModel = new StaffNotificationModel();

                    staffNotificationModel.setId(circularJsonObject.getString("id"));
                    staffNotificationModel.setTitle(circularJsonObject.getString("header"));
                    staffNotificationModel.setMessage(circularJsonObject.getString("message"));
                    staffNotificationModel.setAddedBy(circularJsonObject.getString("send_by"));
                    staffNotificationModel.setAddedTo(circularJsonObject.getString("send_to"));
                    staffNotificationModel.setDate(circularJsonObject.getString("date"));
                    staffNotificationModel.setIsSeen(circularJsonObject.getString("is_seen"));
                    staffNotificationModel.setSeenDate(circularJsonObject.getString("seen_date"));
                    staffNotificationModel.setNotifyParents(circularJsonObject.getString("notify_parents"));

                    allNotificationModelList.add(staffNotificationModel);

                }

                // Footer row: its fields hold literal key names rather than data, and it is left
                // out of the cache by saveNotificationDataToSharedPrefrence.
                StaffNotificationModel staffNotificationModel = new StaffNotificationModel();

                staffNotificationModel.setId("id");
                staffNotificationModel.setTitle("header");
                staffNotificationModel.setMessage("message");
                staffNotificationModel.setAddedBy("added_by");
                staffNotificationModel.setDate("date");
                staffNotificationModel.setSeenDate("seen_date");
                staffNotificationModel.setNotifyParents("notify_parents");
                // A full page of 50 or more rows may have more after it, so the footer shows a
                // progress bar; a shorter page marks the end, for example 12 rows give a footer
                // with no progress bar.
                if (notificationList.length() >= 50) {
                    staffNotificationModel.setProgressBarVisible(true);
                } else {
                    staffNotificationModel.setProgressBarVisible(false);
                }

                allNotificationModelList.add(staffNotificationModel);
                Objects.requireNonNull(staffSentNotificationList.getAdapter()).notifyDataSetChanged();
                setEmptyDataMessage();

                saveNotificationDataToSharedPrefrence();

            } else {
                try {
                    // With an empty list get(-1) throws and is caught, so the adapter and
                    // placeholder are not refreshed here in that case.
                    allNotificationModelList.get(allNotificationModelList.size() - 1).setProgressBarVisible(false);
                    Objects.requireNonNull(staffSentNotificationList.getAdapter()).notifyDataSetChanged();
                    setEmptyDataMessage();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rewrites the whole cache from the current list, in the same shape populateData reads back;
     * skipped when the fragment is no longer attached.
     */
    private void saveNotificationDataToSharedPrefrence() {
        if (getActivity() != null) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
            final JSONObject circularJsonObject = new JSONObject();

            try {
                circularJsonObject.put("status", "true");
                final JSONArray jsonArray = new JSONArray();
                // Stops one short of the end so the footer row is not written to the cache.
                for (int j = 0; j < allNotificationModelList.size() - 1; j++) {

                    StaffNotificationModel staffNotificationModel = allNotificationModelList.get(j);
                    final JSONObject messageJsonObject = new JSONObject();

                    messageJsonObject.put("id", staffNotificationModel.getId());
                    messageJsonObject.put("send_by", staffNotificationModel.getAddedBy());
                    messageJsonObject.put("header", staffNotificationModel.getTitle());
                    messageJsonObject.put("message", staffNotificationModel.getMessage());
                    messageJsonObject.put("date", staffNotificationModel.getDate());
                    messageJsonObject.put("is_seen", staffNotificationModel.getIsSeen());
                    messageJsonObject.put("send_to", staffNotificationModel.getAddedTo());
                    messageJsonObject.put("seen_date", staffNotificationModel.getSeenDate());
                    messageJsonObject.put("notify_parents", staffNotificationModel.getNotifyParents());

                    jsonArray.put(messageJsonObject);
                }
                circularJsonObject.put("message", jsonArray);
                // apply() writes asynchronously, so the stored value may lag behind the list for a
                // moment.
                sharedPreferencesEditor.putString("staff_remarks_list", circularJsonObject.toString());
                sharedPreferencesEditor.apply();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void setEmptyDataMessage() {
        // The footer row is always counted, so a count of 1 or less means there are no real
        // remarks; only the placeholder changes, and the RecyclerView stays visible.
        if (Objects.requireNonNull(staffSentNotificationList.getAdapter()).getItemCount() > 1) {
            no_data_placeholder.setVisibility(View.INVISIBLE);
        } else {
            no_data_placeholder.setVisibility(View.VISIBLE);
            ImageView emptyImageView = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
            try {
                // requireNonNull throws when the fragment has no context, and the catch then skips
                // only the image load.
                Glide.with(Objects.requireNonNull(getContext())).load(R.mipmap.no_notification).into(emptyImageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ((TextView) no_data_placeholder.findViewById(R.id.no_data_header)).setText("No Remarks");
            ((TextView) no_data_placeholder.findViewById(R.id.no_data_footer)).setText("Looks like you dont have anything in your remarks.");
        }
    }
}
