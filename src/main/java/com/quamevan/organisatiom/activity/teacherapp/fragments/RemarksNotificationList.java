/*
 * Shows a paged list of remarks notifications, merging runs of consecutive entries that share
 * title, message, sender, class and section into one row. The first resume loads data: offline it
 * reads the last cached list from default SharedPreferences, online it requests offset 0. Each
 * page is parsed into a flat list, regrouped into groupedNotificationList and cached again.
 * Scrolling to the last group asks for the next offset. The sort menu opens a dialog of date,
 * staff and class spinners, and a separate filtered list, offset and grouped list then drive
 * paging until refresh resets the unfiltered state.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.adapters.CustomNotificationListAdapterNew;
import com.quamevan.organisatiom.activity.teacherapp.adapters.SpinnerAdapter;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.classes.ConnectionManager;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.json.AllNotificationList;
import com.quamevan.organisatiom.activity.teacherapp.json.FilterNotificationList;
import com.quamevan.organisatiom.activity.teacherapp.json.StaffListRequest;
import com.quamevan.organisatiom.activity.teacherapp.models.AllNotificationModel;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the adapter's RefreshAfterSubmit callback so a row action can trigger refreshSubmit
 * and reload the list from offset 0.
 */
public class RemarksNotificationList extends Fragment implements CustomNotificationListAdapterNew.RefreshAfterSubmit {

    private RecyclerView notificationList;
    private RelativeLayout no_data_placeholder;
    private CustomNotificationListAdapterNew customNotificationListAdapterNew;
    /**
     * Flat list of parsed items in server order; after every non-empty page it ends with one extra
     * placeholder item that carries the progress bar flag.
     */
    private List<AllNotificationModel> allNotificationModelList;
    /**
     * Flat list for filter results, rebuilt each time the sort dialog's OK passes validation; like
     * the unfiltered list it ends with a placeholder after each non-empty page.
     */
    private List<AllNotificationModel> filterNotificationModelList;

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    private Spinner date;
    private Spinner sendBy;
    private Spinner classes;
    /**
     * Maps staff display names to their userId for the filter request, with "All" mapped to
     * itself; built only in prepareStaffSpinner.
     */
    private Map<String, String> map;

    /**
     * Only showLoadingDialog creates this dialog; the request methods declare locals with the same
     * name, so they reach this field through RemarksNotificationList.this.
     */
    private SweetAlertDialog sweetAlertDialog;
    /**
     * Offset for the next unfiltered request, grown by each page's item count; after pages of 50
     * and 50 it is 100. Offline it starts at the cached item count.
     */
    private int jsonRequest = 0;
    /**
     * Offset for the next filtered request, reset to 0 whenever the sort dialog opens.
     */
    private int filterJsonRequest = 0;
    /**
     * Either "non_filter" or "filter"; chooses which list the scroll listener pages through.
     */
    private String from = "non_filter";
    private int count = 0;

    /**
     * True when the latest parsed page had 50 or more items; the scroll listener shows a blocking
     * dialog for the next load only then.
     */
    private boolean showProgressBar = false;
    /**
     * Set before an unfiltered request and cleared when its callback runs, on success or failure,
     * so scroll events during a load send no second request.
     */
    private boolean isLoadingPage = false;
    /**
     * Set when an unfiltered page comes back empty; only refreshSubmit sets it back to false.
     */
    private boolean lastPageReached = false;
    /**
     * Grouped rows for the unfiltered list; it is cleared and refilled in place, never reassigned,
     * so the adapter built from it keeps the same list object.
     */
    private List<List<AllNotificationModel>> groupedNotificationList = new ArrayList<>();
    /**
     * Grouped rows for the filtered list, cleared and refilled in place like
     * groupedNotificationList.
     */
    private List<List<AllNotificationModel>> groupedFilterNotificationList = new ArrayList<>();

    @Override
    public void onResume() {
        super.onResume();
        // count works as a first-load flag, so returning to the fragment does not reload; the
        // refresh menu action reloads through refreshSubmit.
        if (count == 0) {
            // The adapter is built over groupedNotificationList, which getCustomNotificationList
            // fills through parseNotificationList.
            allNotificationModelList = new ArrayList<>();
            customNotificationListAdapterNew = new CustomNotificationListAdapterNew(groupedNotificationList, this, RemarksNotificationList.this, "RemarksNotificationList");
            notificationList.setAdapter(customNotificationListAdapterNew);
            getCustomNotificationList();
            count = 1;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Lets this fragment add the sort and refresh items of custom_notification_menu.
        setHasOptionsMenu(true);
        View view = View.inflate(getActivity(), R.layout.notification_list, null);
        notificationList = view.findViewById(R.id.notification_list);
        no_data_placeholder = view.findViewById(R.id.no_data_placeholder);
        notificationList.setClipToPadding(false);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        notificationList.setLayoutManager(linearLayoutManager);
        // Drives paging: onScrolled runs on every scroll step, so each branch checks whether the
        // last group is on screen before asking for more.
        notificationList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (from.equals("non_filter")) {
                    // Reaching the last group triggers another page load, one at a time, until a page
                    // comes back empty; showProgressBar only controls whether a dialog is shown.
                    if (linearLayoutManager.findLastVisibleItemPosition() == groupedNotificationList.size() - 1) {
                        if (groupedNotificationList.size() > 0 && !isLoadingPage && !lastPageReached) {
                            if (showProgressBar) {
                                showLoadingDialog();
                            }
                            prepareNotificationList(jsonRequest, false);
                        }
                    }
                } else {
                    // This branch uses the last completely visible group and is gated only by the
                    // group count and visibility; no loading or last-page flag is checked, and
                    // each request uses the current filterJsonRequest offset.
                    if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == groupedFilterNotificationList.size() - 1) {
                        if (groupedFilterNotificationList.size() > 0) {
                            if (showProgressBar) {
                                showLoadingDialog();
                            }
                            filterNotification(false);
                        }
                    }
                }
            }
        });
        return view;
    }

    /**
     * Picks the data source for the first or refreshed load: the cache when offline, otherwise the
     * server from offset 0.
     */
    private void getCustomNotificationList() {
        ConnectionManager connectionManager = new ConnectionManager(getActivity());
        if (!connectionManager.isNetworkAvailable()) {
            JSONObject jsonObject;
            SharedPreferences shref = PreferenceManager.getDefaultSharedPreferences(getActivity());
            try {
                // If the cached text does not parse as JSON, the catch below falls back to a
                // network request at the current jsonRequest offset.
                jsonObject = new JSONObject(shref.getString("remarks_notification_list", ""));
                if (jsonObject.has("status")) {
                    // The cache stores the items as an array under "message"; getString returns
                    // its JSON text, which is parsed again as an array.
                    String response = jsonObject.getString("message");
                    JSONArray jsonArray = new JSONArray(response);
                    // Setting the offset to the cached count makes the next scroll request
                    // continue after the cached items; 50 cached items give offset 50.
                    jsonRequest = jsonArray.length();
                    parseNotificationList(jsonArray, true);
                }
            } catch (JSONException je) {
                prepareNotificationList(jsonRequest, true);
            }
        } else {
            prepareNotificationList(0, true);
        }
    }

    /**
     * Requests one page of "remarks" starting at offset result. saveData is true for the first and
     * refresh loads, which show the dialog at once; scroll loads pass false and show it only on
     * failure.
     */
    private void prepareNotificationList(int result, final boolean saveData) {
        final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), 5);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setTitleText(getString(R.string.getting_remarks_list));
        if (saveData) {
            sweetAlertDialog.show();
        }
        isLoadingPage = true;
        AllNotificationList aNotificationList = new AllNotificationList(getActivity());
        // The callback receives status as the text "true" on success and message as the JSON array
        // text or an error message.
        aNotificationList.requestAllNotificationList(sweetAlertDialog, "remarks", String.valueOf(result), saveData, (status, message) -> {
            isLoadingPage = false;
            if (status.equals("true")) {
                if (saveData) {
                    sweetAlertDialog.dismissWithAnimation();
                }
                try {
                    JSONArray jsonArray = new JSONArray(message);
                    // The offset grows by the page size, so a page of 50 fetched at offset 50
                    // moves it to 100.
                    jsonRequest += jsonArray.length();
                    // An empty page marks the end, which stops further scroll requests until a
                    // refresh.
                    lastPageReached = jsonArray.length() == 0;
                    parseNotificationList(jsonArray, true);
                    setEmptyDataMessage();
                } catch (JSONException je) {
                    je.printStackTrace();
                }
            } else {
                // On failure the scroll dialog from showLoadingDialog is cancelled and the local
                // dialog is reused to display the server's message.
                if (RemarksNotificationList.this.sweetAlertDialog != null) {
                    RemarksNotificationList.this.sweetAlertDialog.cancel();
                }
                // Scroll loads never showed the local dialog, so it is shown here before its type
                // and title change to display the error.
                if (!saveData)
                    sweetAlertDialog.show();
                sweetAlertDialog.changeAlertType(3);
                sweetAlertDialog.setTitleText(message);
            }
        });
    }

    /**
     * Appends one page to allNotificationModelList, rebuilds the grouped list, refreshes the
     * adapter and, when loadProgress is true, rewrites the cache. Both callers pass true.
     */
    private void parseNotificationList(JSONArray response, boolean loadProgress) {
        AllNotificationModel anm;
        try {
            int arrayLength = response.length();
            if (arrayLength > 0) {
                try {
                    // Removes the previous page's trailing placeholder so only one stays at the
                    // end; on the first page the list is empty, remove(-1) throws and the catch
                    // ignores it.
                    allNotificationModelList.remove(allNotificationModelList.size() - 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // getString throws JSONException for any missing key, and the outer catch then
                // ends parsing with the items added so far still in the flat list.
                for (int index = 0; index < arrayLength; index++) {
                    JSONObject responseObject = response.getJSONObject(index);
                    anm = new AllNotificationModel();
                    anm.setId(responseObject.getString("id"));
                    anm.setTitle(responseObject.getString("header"));
                    anm.setMessage(responseObject.getString("message"));
                    anm.setAddedBy(responseObject.getString("send_by"));
                    anm.setAddedTo(responseObject.getString("send_to"));
                    anm.setDate(responseObject.getString("date"));
                    anm.setImage(responseObject.getString("image"));
                    anm.setImageThumb(responseObject.getString("image_thumb"));
                    anm.setIsSeen(responseObject.getString("is_seen"));
                    anm.setSeenDate(responseObject.getString("seen_date"));
                    anm.setNotifyParents(responseObject.getString("notify_parents"));
                    anm.setNameStudent(responseObject.getString("name"));
                    anm.setSectionStudent(responseObject.getString("section"));
                    anm.setClassStudent(responseObject.getString("class"));
                    allNotificationModelList.add(anm);
                }
                // Trailing placeholder item that carries the loading indicator
                anm = new AllNotificationModel();
                anm.setId("id");
                anm.setTitle("header");
                anm.setMessage("message");
                anm.setAddedBy("added_by");
                anm.setDate("date");
                anm.setImage("image");
                anm.setImageThumb("image_thumb");
                anm.setNotifyParents("notify_parents");
                // A full page of 50 or more suggests more may follow, so the placeholder shows a
                // progress bar; a page of 37 hides it.
                if (response.length() >= 50) {
                    anm.setProgressBarVisible(true);
                    showProgressBar = true;
                } else {
                    anm.setProgressBarVisible(false);
                    showProgressBar = false;
                }
                // Grouping runs before the placeholder is appended, so after a non-empty page the
                // grouped list holds only real items and the placeholder exists only in the flat
                // list.
                groupNotifications(allNotificationModelList);
                allNotificationModelList.add(anm);
                notificationList.getAdapter().notifyDataSetChanged();
                if (sweetAlertDialog != null) {
                    sweetAlertDialog.cancel();
                }
                setEmptyDataMessage();
                if (loadProgress) {
                    // The whole flat list is written each time, so the cache grows with every page
                    // loaded.
                    saveNotificationDataToSharedPrefrence();
                }
            } else {
                // An empty page adds nothing. The loop runs at most once and only when the list is
                // non-empty; it hides the progress bar on the trailing placeholder and regroups,
                // this time with the placeholder included.
                try {
                    for (int i = 0; i < allNotificationModelList.size(); i++) {
                        anm = allNotificationModelList.get(allNotificationModelList.size() - 1);
                        anm.setProgressBarVisible(false);
                        groupNotifications(allNotificationModelList);
                        notificationList.getAdapter().notifyDataSetChanged();
                        if (sweetAlertDialog != null) {
                            sweetAlertDialog.cancel();
                        }
                        setEmptyDataMessage();
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles filter pages the same way as parseNotificationList, but without setEmptyDataMessage.
     * Its only caller passes loadProgress false, so filter results are never cached.
     */
    private void parseFilterNotificationList(JSONArray response, boolean loadProgress) {
        AllNotificationModel anm;
        try {
            int arrayLength = response.length();
            if (arrayLength > 0) {
                try {
                    // Drops the previous placeholder; on the first filtered page the list is empty
                    // and the thrown exception is caught.
                    filterNotificationModelList.remove(filterNotificationModelList.size() - 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                for (int index = 0; index < arrayLength; index++) {
                    JSONObject responseObject = response.getJSONObject(index);
                    anm = new AllNotificationModel();
                    anm.setId(responseObject.getString("id"));
                    anm.setTitle(responseObject.getString("header"));
                    anm.setMessage(responseObject.getString("message"));
                    anm.setAddedBy(responseObject.getString("send_by"));
                    anm.setAddedTo(responseObject.getString("send_to"));
                    anm.setDate(responseObject.getString("date"));
                    anm.setImage(responseObject.getString("image"));
                    anm.setImageThumb(responseObject.getString("image_thumb"));
                    anm.setIsSeen(responseObject.getString("is_seen"));
                    anm.setSeenDate(responseObject.getString("seen_date"));
                    anm.setNotifyParents(responseObject.getString("notify_parents"));
                    anm.setNameStudent(responseObject.getString("name"));
                    anm.setSectionStudent(responseObject.getString("section"));
                    anm.setClassStudent(responseObject.getString("class"));
                    filterNotificationModelList.add(anm);
                }
                anm = new AllNotificationModel();
                anm.setId("id");
                anm.setTitle("header");
                anm.setMessage("message");
                anm.setAddedBy("added_by");
                anm.setImage("image");
                anm.setImageThumb("image_thumb");
                anm.setDate("date");
                anm.setNotifyParents("notify_parents");
                // Same 50-item threshold as the unfiltered list decides whether the placeholder
                // shows a progress bar.
                if (response.length() >= 50) {
                    anm.setProgressBarVisible(true);
                    showProgressBar = true;
                } else {
                    anm.setProgressBarVisible(false);
                    showProgressBar = false;
                }
                // Grouped before the placeholder is appended, so the filtered grouped list holds
                // only real items after a non-empty page.
                groupNotificationsFiltered(filterNotificationModelList);
                filterNotificationModelList.add(anm);
                notificationList.getAdapter().notifyDataSetChanged();
                if (sweetAlertDialog != null) {
                    sweetAlertDialog.cancel();
                }
                if (loadProgress) {
                    saveNotificationDataToSharedPrefrence();
                }
            } else {
                // For an empty filter page the list is regrouped with its placeholder included,
                // and then the loop, which runs at most once, hides that placeholder's progress
                // bar.
                try {
                    groupNotificationsFiltered(filterNotificationModelList);
                    notificationList.getAdapter().notifyDataSetChanged();
                    if (sweetAlertDialog != null) {
                        sweetAlertDialog.cancel();
                    }
                    for (int i = 0; i < filterNotificationModelList.size(); i++) {
                        anm = filterNotificationModelList.get(filterNotificationModelList.size() - 1);
                        anm.setProgressBarVisible(false);
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds groupedNotificationList by merging runs of adjacent matching items; only neighbours
     * are compared, so A, A, B, A gives the groups [A, A], [B], [A]. An empty input leaves the
     * grouped list empty.
     */
    private void groupNotifications(List<AllNotificationModel> allNotificationModels) throws IndexOutOfBoundsException {
        groupedNotificationList.clear();
        // This local count is the index of the current model, used to fetch its predecessor, and
        // is separate from the first-load field with the same name.
        int count = 0;
        for (AllNotificationModel model : allNotificationModels) {
            if (count != 0) {
                if (compareNotifications(model, allNotificationModels.get(count - 1))) {
                    // Appends to the last group and then removes and re-adds that same list at the
                    // end, which leaves it at the same position.
                    List<AllNotificationModel> groupedNotificationModels = groupedNotificationList.get(groupedNotificationList.size() - 1);
                    groupedNotificationModels.add(model);
                    groupedNotificationList.remove(groupedNotificationList.size() - 1);
                    groupedNotificationList.add(groupedNotificationModels);
                } else {
                    groupedNotificationList.add(new ArrayList<>(Arrays.asList(model)));
                }
            } else {
                // The first item always opens the first group.
                groupedNotificationList.add(new ArrayList<>(Arrays.asList(model)));
            }
            count++;
        }
    }

    /**
     * Same run-merging as groupNotifications, but writes into groupedFilterNotificationList.
     */
    private void groupNotificationsFiltered(List<AllNotificationModel> allNotificationModels) throws IndexOutOfBoundsException {
        groupedFilterNotificationList.clear();
        int count = 0;
        for (AllNotificationModel model : allNotificationModels) {
            if (count != 0) {
                if (compareNotifications(model, allNotificationModels.get(count - 1))) {
                    List<AllNotificationModel> groupedNotificationModels = groupedFilterNotificationList.get(groupedFilterNotificationList.size() - 1);
                    groupedNotificationModels.add(model);
                    groupedFilterNotificationList.remove(groupedFilterNotificationList.size() - 1);
                    groupedFilterNotificationList.add(groupedNotificationModels);
                } else {
                    groupedFilterNotificationList.add(new ArrayList<>(Arrays.asList(model)));
                }
            } else {
                groupedFilterNotificationList.add(new ArrayList<>(Arrays.asList(model)));
            }
            count++;
        }
    }

    /**
     * Two items match when title, message, sender, class and section are equal, with nulls
     * compared safely by Objects.equals. Id, date and images are not compared. Below API 19 it
     * returns false, so each item becomes its own group.
     */
    private boolean compareNotifications(AllNotificationModel notification, AllNotificationModel previousNotifications) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return Objects.equals(notification.getTitle(), previousNotifications.getTitle())
                    && Objects.equals(notification.getMessage(), previousNotifications.getMessage())
                    && Objects.equals(notification.getAddedBy(), previousNotifications.getAddedBy())
                    && Objects.equals(notification.getClassStudent(), previousNotifications.getClassStudent())
                    && Objects.equals(notification.getSectionStudent(), previousNotifications.getSectionStudent());
        }
        return false;
    }

    /**
     * Writes the flat list as {"status":"true","message":[...]}, the shape
     * getCustomNotificationList expects. It does nothing when the fragment has no activity, for
     * example when a reply arrives after detach.
     */
    private void saveNotificationDataToSharedPrefrence() {
        if (getActivity() != null) {
            SharedPreferences shp = PreferenceManager.getDefaultSharedPreferences(getActivity());
            SharedPreferences.Editor editor = shp.edit();
            JSONObject json = new JSONObject();
            try {
                json.put("status", "true");
                JSONArray jArray = new JSONArray();
                // The size minus one bound skips the trailing placeholder. Name, section and class
                // are written too, so parseNotificationList finds every key it reads.
                for (int s = 0; s < allNotificationModelList.size() - 1; s++) {
                    AllNotificationModel anm = allNotificationModelList.get(s);
                    JSONObject jObject = new JSONObject();
                    jObject.put("id", anm.getId());
                    jObject.put("send_by", anm.getAddedBy());
                    jObject.put("header", anm.getTitle());
                    jObject.put("message", anm.getMessage());
                    jObject.put("send_to", anm.getAddedTo());
                    jObject.put("notify_parents", anm.getNotifyParents());
                    jObject.put("date", anm.getDate());
                    jObject.put("image", anm.getImage());
                    jObject.put("image_thumb", anm.getImageThumb());
                    jObject.put("is_seen", anm.getIsSeen());
                    jObject.put("seen_date", anm.getSeenDate());
                    jObject.put("name", anm.getNameStudent());
                    jObject.put("section", anm.getSectionStudent());
                    jObject.put("class", anm.getClassStudent());
                    jArray.put(jObject);
                }
                json.put("message", jArray);
                // This writes under "remarks_notification_list", the key getCustomNotificationList
                // reads when offline.
                editor.putString("remarks_notification_list", json.toString());
                // apply writes in the background; the in-memory preferences see the new value at
                // once.
                editor.apply();
            } catch (JSONException je) {
                je.printStackTrace();
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears items already in the menu before inflating, so the host's entries are replaced by
        // this menu rather than duplicated.
        menu.clear();
        inflater.inflate(R.menu.custom_notification_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_sort) {

            // Each new filter starts from the first page of results.
            filterJsonRequest = 0;

            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            View view = View.inflate(getActivity(), R.layout.custom_notification_sort_dialog, null);
            // Binds the three spinners and fills them, fetching the staff list first when online.
            prepareDialogSpinner(view);
            Button ok = view.findViewById(R.id.ok);
            builder.setView(view);
            final AlertDialog alertDialog = builder.create();
            alertDialog.show();
            ok.setOnClickListener(view1 -> {
                // Every spinner needs a selection whose text is not its prompt "Date", "Staff" or
                // "Class"; otherwise a warning toast is shown and the dialog stays open.
                if (date.getSelectedItem() != null && sendBy.getSelectedItem() != null && classes.getSelectedItem() != null &&
                        !date.getSelectedItem().toString().equals("Date") && !sendBy.getSelectedItem().toString().equals("Staff") && !classes.getSelectedItem().toString().equals("Class")) {
                    from = "filter";
                    // Starting a fresh filtered list puts from into "filter" mode, so scrolling
                    // pages through the filter results. Refresh switches it back to "non_filter".
                    filterNotificationModelList = new ArrayList<>();
                    // The filter adapter is built over groupedFilterNotificationList with a
                    // different constructor argument order from the unfiltered one.
                    notificationList.setAdapter(new CustomNotificationListAdapterNew(RemarksNotificationList.this, groupedFilterNotificationList, "RemarksNotificationList"));
                    alertDialog.dismiss();
                    // The first filter page shows its dialog at once, like the first unfiltered
                    // load.
                    filterNotification(true);
                } else {
                    Util.CustomToast.show(getResources().getString(R.string.all_fields_are_mandatory), Util.CustomToast.WARNING);
                }
            });
        }
        if (itemId == R.id.action_refresh) {
            from = "non_filter";
            // Clears the grouped rows before the reload; setting count to 1 stops the next
            // onResume from loading a second time.
            groupedNotificationList.clear();
            jsonRequest = 0;
            count = 1;
            refreshSubmit();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Online, the spinners stay disabled until populateStaffList has stored the staff list and
     * prepareStaffSpinner has filled them. Offline, they are filled from the stored list directly.
     */
    private void prepareDialogSpinner(View view) {
        date = view.findViewById(R.id.date);
        sendBy = view.findViewById(R.id.send_by);
        classes = view.findViewById(R.id.classes);
        ConnectionManager connectionManager = new ConnectionManager(getActivity());
        if (connectionManager.isNetworkAvailable()) {
            sendBy.setEnabled(false);
            date.setEnabled(false);
            classes.setEnabled(false);
            populateStaffList();
        } else {
            prepareStaffSpinner();
        }
    }

    /**
     * Requests a page of "remarksFilter" results at filterJsonRequest, sending the formatted date,
     * the class text and the userId looked up in map for the chosen staff name. The flag passed to
     * the request is always true, whatever saveData is.
     */
    private void filterNotification(boolean saveData) {
        final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), 5);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setTitleText(getString(R.string.getting_remarks_list));
        if (saveData) {
            sweetAlertDialog.show();
        }
        FilterNotificationList aNotificationList = new FilterNotificationList(getActivity());
        aNotificationList.requestFilterNotificationList(sweetAlertDialog, "remarksFilter", String.valueOf(filterJsonRequest), formatDate(date.getSelectedItem().toString()), classes.getSelectedItem().toString(), map.get(sendBy.getSelectedItem().toString()), true, (status, message) -> {
            if (status.equals("true")) {
                if (saveData) {
                    sweetAlertDialog.dismissWithAnimation();
                }
                try {
                    JSONArray jsonArray = new JSONArray(message);
                    // Advances the filtered offset by the page size; loadProgress false keeps
                    // filter results out of the remarks cache.
                    filterJsonRequest += jsonArray.length();
                    parseFilterNotificationList(jsonArray, false);
                } catch (JSONException je) {
                    je.printStackTrace();
                }
            } else {
                // Failure handling matches prepareNotificationList: cancel the scroll dialog, then
                // show the message in the local dialog.
                if (RemarksNotificationList.this.sweetAlertDialog != null) {
                    RemarksNotificationList.this.sweetAlertDialog.cancel();
                }
                if (!saveData)
                    sweetAlertDialog.show();
                sweetAlertDialog.changeAlertType(3);
                sweetAlertDialog.setTitleText(message);
            }
        });
    }

    /**
     * Builds the staff, class and date spinners. The stored staff list is an array of objects
     * whose "staff" value is itself JSON array text of entries with name and userId.
     */
    private void prepareStaffSpinner() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String staffDetails = sharedPreferences.getString("staff_list", "");
        if (!staffDetails.equals("")) {
            try {
                JSONArray jsonArray = new JSONArray(staffDetails);
                ArrayList<String> staffList = new ArrayList<>();
                map = new HashMap<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String staff = jsonObject.getString("staff");
                    JSONArray jsonArray1 = new JSONArray(staff);
                    // "All" is put on each pass, which only overwrites the same mapping.
                    map.put("All", "All");
                    for (int j = 0; j < jsonArray1.length(); j++) {
                        jsonObject = jsonArray1.getJSONObject(j);
                        map.put(jsonObject.getString("name"), jsonObject.getString("userId"));
                        staffList.add(jsonObject.getString("name"));
                    }
                    // Sorting after each outer entry leaves the full list sorted alphabetically
                    // once the loop ends.
                    Collections.sort(staffList);
                }
                // "All" is inserted at index 0 after sorting, so it stays first in the staff
                // spinner.
                if (!staffList.contains("All")) {
                    staffList.add(0, "All");
                }
                ArrayAdapter arrayAdapter = new SpinnerAdapter(getActivity()).spinnerAdapter();
                for (String staffName : staffList) {
                    arrayAdapter.add(staffName);
                }
                sendBy.setAdapter(arrayAdapter);
                // The spinners are enabled only after the staff list parses; with nothing stored
                // or invalid JSON the staff spinner gets no adapter.
                sendBy.setEnabled(true);
                date.setEnabled(true);
                classes.setEnabled(true);
            } catch (JSONException je) {
                je.printStackTrace();
            }
        }
        ArrayAdapter arrayAdapter3 = new SpinnerAdapter(getActivity()).spinnerAdapter();
        // Class choices are "All" followed by the keys of the authenticated section map, in that
        // map's iteration order.
        Map<String, List<String>> sectionDetails = AppConstants.getAuthenticatedSection(getActivity());
        arrayAdapter3.add("All");
        for (String section : sectionDetails.keySet()) {
            arrayAdapter3.add(section);
        }
        classes.setAdapter(arrayAdapter3);
        ArrayAdapter arrayAdapter4 = new SpinnerAdapter(getActivity()).spinnerAdapter();
        // Date choices are "All" followed by the labels from getDate.
        List<String> dateList = getDate();
        arrayAdapter4.add("All");
        for (String s : dateList) {
            arrayAdapter4.add(s);
        }
        date.setAdapter(arrayAdapter4);
    }

    /**
     * Fetches the staff list, stores the raw reply under "staff_list" and then rebuilds the
     * spinners from it. On failure the dialog shows the message and the spinners stay disabled.
     */
    private void populateStaffList() {
        final SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), 5);
        dialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        dialog.setTitleText("Getting staff list");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        StaffListRequest staffListRequest = new StaffListRequest(getActivity());
        staffListRequest.requestStaffList(dialog, (status, message) -> {
            if (status.equals("true")) {
                dialog.dismissWithAnimation();
                sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                editor = sharedPreferences.edit();
                editor.putString("staff_list", message);
                // commit writes synchronously, so the value is already stored when
                // prepareStaffSpinner reads it back.
                editor.commit();
                prepareStaffSpinner();
            } else {
                dialog.changeAlertType(3);
                dialog.setTitleText(message);
            }
        });
    }

    /**
     * Returns 14 labels, today first and then each of the 13 previous days, since the loop runs
     * for i from 12 down to 0. Each label is a weekday abbreviation, a comma, a month abbreviation
     * and the unpadded day number.
     */
    private List<String> getDate() {
        Calendar cal = Calendar.getInstance();
        String todayDate = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
        String todayDayInWeek = String.valueOf(cal.get(Calendar.DAY_OF_WEEK));
        // Calendar.MONTH is zero-based, which is why returnMonth maps "0" to the first month.
        String todayMonth = String.valueOf(cal.get(Calendar.MONTH));
        todayDayInWeek = returnDay(todayDayInWeek);
        todayMonth = returnMonth(todayMonth);
        List<String> date = new ArrayList<>();
        date.add(todayDayInWeek + ", " + todayMonth + " " + todayDate);
        for (int i = 12; i >= 0; i--) {
            // Stepping DAY_OF_YEAR back by one also rolls the month and year at their boundaries.
            cal.add(Calendar.DAY_OF_YEAR, -1);
            todayDate = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
            String chkDayInWeek = String.valueOf(cal.get(Calendar.DAY_OF_WEEK));
            todayMonth = String.valueOf(cal.get(Calendar.MONTH));
            chkDayInWeek = returnDay(chkDayInWeek);
            todayMonth = returnMonth(todayMonth);
            date.add(chkDayInWeek + ", " + todayMonth + " " + todayDate);
        }
        return date;
    }

    /**
     * Maps Calendar.DAY_OF_WEEK values given as text, with Sunday as 1, to English abbreviations;
     * any other input is returned unchanged.
     */
    private String returnDay(String day) {
        switch (day) {
            case "1":
                day = "Sun";
                break;
            case "2":
                day = "Mon";
                break;
            case "3":
                day = "Tue";
                break;
            case "4":
                day = "Wed";
                break;
            case "5":
                day = "Thu";
                break;
            case "6":
                day = "Fri";
                break;
            case "7":
                day = "Sat";
                break;
        }
        return day;
    }

    /**
     * Maps zero-based Calendar.MONTH values given as text to English abbreviations; any other
     * input is returned unchanged.
     */
    private String returnMonth(String month) {
        switch (month) {
            case "0":
                month = "Jan";
                break;
            case "1":
                month = "Feb";
                break;
            case "2":
                month = "Mar";
                break;
            case "3":
                month = "Apr";
                break;
            case "4":
                month = "May";
                break;
            case "5":
                month = "Jun";
                break;
            case "6":
                month = "Jul";
                break;
            case "7":
                month = "Aug";
                break;
            case "8":
                month = "Sep";
                break;
            case "9":
                month = "Oct";
                break;
            case "10":
                month = "Nov";
                break;
            case "11":
                month = "Dec";
                break;
        }
        return month;
    }

    /**
     * Turns a getDate label back into request form: parse weekday, month and day in English,
     * format as zero-padded MM-dd and prefix the current year and a hyphen. A single-digit day
     * gains a leading zero.
     */
    private String formatDate(String oldDate) {
        String date;
        try {
            SimpleDateFormat sdfInput = new SimpleDateFormat("EEE, MMM dd", Locale.ENGLISH);
            Date d = sdfInput.parse(oldDate);
            SimpleDateFormat newRequiredDate = new SimpleDateFormat("MM-dd", Locale.ENGLISH);
            String reformattedStr = newRequiredDate.format(d);
            Calendar cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);
            date = year + "-" + reformattedStr;
        } catch (ParseException pe) {
            pe.printStackTrace();
            date = "All";
        }
        return date;
    }

    /**
     * Shows the "No Remarks" placeholder unless the adapter reports more than one item.
     */
    private void setEmptyDataMessage() {
        if (notificationList.getAdapter().getItemCount() > 1) {
            no_data_placeholder.setVisibility(View.GONE);
        } else {
            no_data_placeholder.setVisibility(View.VISIBLE);
            ImageView noDataImage = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
            Glide.with(getContext()).load(R.mipmap.no_notification).into(noDataImage);
            TextView header = no_data_placeholder.findViewById(R.id.no_data_header);
            header.setText("No Remarks");
            TextView footer = no_data_placeholder.findViewById(R.id.no_data_footer);
            footer.setText("Looks like you dont have anything in your remarks.");
        }
    }

    /**
     * Cancels any earlier scroll dialog first so only one is kept in the field; the parse methods
     * and failed requests cancel it.
     */
    private void showLoadingDialog() {
        if (sweetAlertDialog != null) {
            sweetAlertDialog.cancel();
        }
        sweetAlertDialog = new SweetAlertDialog(getActivity(), 5);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setTitleText(getString(R.string.getting_notification_list));
        sweetAlertDialog.show();
    }

    /**
     * Used by the adapter callback and by the refresh menu. It rebuilds the flat list, resets the
     * offset and end flag, and attaches a new adapter over groupedNotificationList, which the next
     * grouping clears and refills.
     */
    @Override
    public void refreshSubmit() {
        allNotificationModelList = new ArrayList<>();
        jsonRequest = 0;
        lastPageReached = false;
        customNotificationListAdapterNew = new CustomNotificationListAdapterNew(groupedNotificationList, this, RemarksNotificationList.this, "RemarksNotificationList");
        notificationList.setAdapter(customNotificationListAdapterNew);
        getCustomNotificationList();
    }
}
