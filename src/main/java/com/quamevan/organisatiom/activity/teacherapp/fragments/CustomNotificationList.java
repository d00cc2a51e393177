/*
 * Shows a paged list of notifications sent by staff, folds runs of similar consecutive
 * notifications into single rows, and offers a filtered view by date, class and sender, plus an
 * image and PDF picker for other screens. Loading starts in onResume, which either reads a cached
 * JSON copy from shared preferences when offline or asks the server for the first page. Each page
 * is parsed into a flat model list that ends with a footer placeholder model. The flat list is
 * regrouped into a list of groups that the adapter holds by reference, and scrolling to the last
 * group fetches the next page using a running item count as the skip offset. The filter path
 * mirrors this with its own offset, lists and adapter; the field from picks which path scrolling
 * extends, and previousNotificationListSize and isLoadingPage are shared by both paths.
 * selectImage launches a gallery, camera or PDF picker, and onActivityResult adds each chosen Uri
 * to addedImagePaths and reports back through OnPhotoSelected.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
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
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quamevan.organisatiom.activity.teacherapp.FilePath;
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

import java.io.File;
import java.io.IOException;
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
 * for custom notification (notification sent to certian users by any of the staff)
 */


public class CustomNotificationList extends Fragment implements CustomNotificationListAdapterNew.RefreshAfterSubmit {

    /**
     * Flat list of parsed notifications in server order. After each non-empty page it ends with a
     * footer placeholder model whose progress flag marks whether more may follow; that footer is
     * removed before the next page is appended.
     */
    private List<AllNotificationModel> allNotificationModelList;
    /**
     * Dialog created by showLoadingDialog when scrolling triggers a page load; it is cancelled
     * once a page is parsed or the request fails.
     */
    private SweetAlertDialog sweetAlertDialog;
    /**
     * Groups rebuilt from allNotificationModelList. The adapter built in onResume keeps this same
     * instance, so it is cleared and refilled in place and must not be replaced, or that adapter
     * would go stale.
     */
    private List<List<AllNotificationModel>> groupedNotificationList=new ArrayList<>();
    /**
     * Groups for filtered results. A new instance is made each time a filter is applied, and the
     * new adapter is given that instance.
     */
    private List<List<AllNotificationModel>> groupedFilterNotificationList=new ArrayList<>();

    /**
     * Flat list of filtered results, following the same footer convention as
     * allNotificationModelList.
     */
    private  List<AllNotificationModel> filterNotificationModelList;
    private RecyclerView notificationListRecyclerView;
    private CustomNotificationListAdapterNew customNotificationListAdapterNew;
    private RelativeLayout no_data_placeholder;
    private  ImageView noData;

    /**
     * Number of unfiltered items received so far, sent as the skip offset for the next page.
     * Offline it is set to the number of cached items.
     */
    private int jsonRequest = 0;
    /**
     * Skip offset for filtered pages. It is reset to zero whenever the sort dialog is opened, so a
     * new filter starts from its first page.
     */
    private int filterJsonRequest = 0;
    /**
     * Either "non_filter" or "filter". It picks which list scroll pagination extends; OK in the
     * sort dialog sets "filter" and refresh sets it back.
     */
    private String from="non_filter";
    /**
     * 0 until the first load in onResume, then 1; refreshSubmit reloads only once it is 1. The
     * grouping methods declare a local count that hides this field.
     */
    private int count = 0;
    /**
     * Group count after the last grouping, shared by the filtered and unfiltered paths. If a new
     * page leaves the count unchanged, grouping asks for another page at once; -1 is set before
     * regrouping an empty page so no request follows.
     */
    private int previousNotificationListSize = 0;
    private boolean extraPaginationCheckKey = false;
    /**
     * True while a page request is in flight, so scroll events cannot start a second one.
     */
    private boolean isLoadingPage = false;

    private SharedPreferences sharedPreferences;


    /**
     * Refresh the notification List
     */

    @Override
    public void onResume() {
        super.onResume();
        // The count flag makes the first load happen only once per instance; refresh reloads the
        // list itself.
        if (count == 0) {
            allNotificationModelList = new ArrayList<>();
            // Passes this fragment as the RefreshAfterSubmit listener. Because the adapter shares
            // groupedNotificationList, later regrouping appears after notifyDataSetChanged without
            // a new adapter.
            customNotificationListAdapterNew = new CustomNotificationListAdapterNew(CustomNotificationList.this,groupedNotificationList,this,"CustomNotificationList");
            notificationListRecyclerView.setAdapter(customNotificationListAdapterNew);
            // Must follow setAdapter, since parsing calls getAdapter().notifyDataSetChanged() and
            // a missing adapter would throw.
            getCustomNotificationList();
            count = 1;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needed so onCreateOptionsMenu and onOptionsItemSelected are called for this fragment.
        setHasOptionsMenu(true);
        View view = View.inflate(getActivity(), R.layout.notification_list, null);
        notificationListRecyclerView = view.findViewById(R.id.notification_list);
        no_data_placeholder = view.findViewById(R.id.no_data_placeholder);
        // Lets rows draw into the list's padding while it scrolls.
        notificationListRecyclerView.setClipToPadding(false);

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        notificationListRecyclerView.setLayoutManager(linearLayoutManager);

        /**
         * attach scroll listner ang get notification list depeneding on scroll
         */

        notificationListRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only one path is extended at a time: the unfiltered groups, or the filtered
                // groups once a filter has been applied.
                if(from.equals("non_filter")) {
                    // Fires when the last group is fully visible; a scroll event in that state
                    // starts a new request and dialog only while no page request is running.
                    if (!isLoadingPage && linearLayoutManager.findLastCompletelyVisibleItemPosition() == groupedNotificationList.size() - 1 && groupedNotificationList.size() > 0) {
                        // The loading dialog is kept in sweetAlertDialog, and the parse or error
                        // branch cancels it.
                        showLoadingDialog();
                        // Passing false keeps the request's own progress dialog hidden, because
                        // showLoadingDialog already shows one; that dialog is still used to show
                        // an error.
                        prepareNotificationList(jsonRequest,false);
                    }
                } else{
                    if (!isLoadingPage && linearLayoutManager.findLastCompletelyVisibleItemPosition() == groupedFilterNotificationList.size() - 1 && groupedFilterNotificationList.size() > 0) {
                        showLoadingDialog();
                        // Loads the next filtered page from filterJsonRequest; the flag is false
                        // for the same reason as in the unfiltered branch.
                        filterNotification(false);
                    }
                }

            }
        });
        return view;
    }

    /**
     * @methodName : getCustomNotificationList
     * Getting the notification list from server or local database depending on Internet connection available or not
     */

    private void getCustomNotificationList() {
        // Offline, the list comes from the copy saved by saveNotificationDataToSharedPrefrence;
        // online, it always starts again from the first page.
        if (!new ConnectionManager(getActivity()).isNetworkAvailable()) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            // checking if data is available or not in shared prefrence
            JSONObject responseObject;
            try {
                // If the stored text cannot be parsed as a JSON object, the catch below falls back
                // to a server request from the current offset.
                responseObject = new JSONObject(sharedPreferences.getString("custom_notification_list", ""));
                if (responseObject.has("status")) {
                    String jsonArrayString = responseObject.getString("message");
                    JSONArray jsonArray = new JSONArray(jsonArrayString);
                    // The offset is set to the cached count, so a later page request continues
                    // after the cached items.
                    jsonRequest = jsonArray.length();
                    // saveData true writes the same items back to the cache after they are
                    // grouped.
                    parseNotificationList(jsonArray, true);
                }
            } catch (JSONException e) {
                prepareNotificationList(jsonRequest,true);
            }
        } else {
            // Offset 0 with a visible dialog; jsonRequest then grows by each page's length in the
            // callback.
            prepareNotificationList(0,true);
        }
    }


    /**
     * @methodName : prepareNotificationList
     * @param  skipKeyNumber skipKeyNumber to be used for pagination of total list
     * @param showDialog used to show the dialog box if you are grtting the list from server
     *
     */


    private void prepareNotificationList(int skipKeyNumber, final boolean showDialog) {
        // Set before the request and cleared in the callback on success and on failure, which
        // re-enables scroll pagination.
        isLoadingPage = true;

        // A dialog is built on every call but shown only when showDialog is true. On failure it is
        // shown anyway, to carry the error text.
        final SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), 5);
        dialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        dialog.setTitleText(getString(R.string.getting_notification_list));
        if (showDialog)
            dialog.show();
        // The skip offset is sent as text; the callback gets a status string and either a JSON
        // array text or an error message.
        new AllNotificationList(getActivity()).requestAllNotificationList(dialog,"custom",String.valueOf(skipKeyNumber),showDialog, (status, response) -> {
            isLoadingPage = false;
            if(status.equals("true"))
            { if (showDialog)
                dialog.dismissWithAnimation();
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // Advances the offset by the page size. For example, pages of 20 and then 20
                    // items make the next request skip 40.
                    jsonRequest = jsonRequest + jsonArray.length();
                    parseNotificationList(jsonArray, true);
                    setEmptyDataMessage();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else {
                // Closes the scroll-triggered dialog so only the error dialog remains.
                if (sweetAlertDialog != null) {
                    sweetAlertDialog.cancel();
                }
                if (!showDialog)
                    dialog.show();
                // Reuses the progress dialog to show the error, with the server's response text as
                // its title.
                dialog.changeAlertType(3);
                dialog.setTitleText(response);
            }
        });
    }

    /**
     * @param saveData used to verify if the data needs to be saved in local database
     * @methodName : parseNotificationList
     * @param jsonArray response received from server
     */

    private void parseNotificationList(JSONArray jsonArray, boolean saveData) {
        try {
            int length = jsonArray.length();
            // A non-empty page is appended. An empty page only updates the footer and the
            // grouping.
            if (length > 0) {
                try {
                    // Drops the footer left by the previous page so it ends up only at the end. On
                    // the first page the list is empty and nothing is removed.
                    if (!allNotificationModelList.isEmpty())
                        allNotificationModelList.remove(allNotificationModelList.size() - 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Every key read below must be present in each object. Otherwise getString throws,
                // and the outer catch ends parsing with the items read so far left ungrouped and
                // without a footer.
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    AllNotificationModel customNotificationModel = new AllNotificationModel();

                    customNotificationModel.setId(jsonObject.getString("id"));
                    customNotificationModel.setTitle(jsonObject.getString("header"));
                    customNotificationModel.setMessage(jsonObject.getString("message"));
                    customNotificationModel.setAddedBy(jsonObject.getString("send_by"));
                    customNotificationModel.setAddedTo(jsonObject.getString("send_to"));
                    customNotificationModel.setDate(jsonObject.getString("date"));
                    customNotificationModel.setImage(jsonObject.getString("image"));
                    customNotificationModel.setImageThumb(jsonObject.getString("image_thumb"));
                    customNotificationModel.setIsSeen(jsonObject.getString("is_seen"));
                    customNotificationModel.setSeenDate(jsonObject.getString("seen_date"));
                    customNotificationModel.setParentsAvailability(jsonObject.getString("can_attend"));

                    customNotificationModel.setNameStudent(jsonObject.getString("name"));
                    customNotificationModel.setSectionStudent(jsonObject.getString("section"));
                    customNotificationModel.setClassStudent(jsonObject.getString("class"));
                    allNotificationModelList.add(customNotificationModel);
                }

                // Footer placeholder added after the real items. Its fields hold literal key names
                // rather than data; the adapter only needs it for its progress flag.
                AllNotificationModel model = new AllNotificationModel();
                model.setId("id");
                model.setTitle("header");
                model.setMessage("message");
                model.setAddedBy("added_by");
                model.setDate("date");
                model.setImage("image");
                model.setImageThumb("image_thumb");
                model.setParentsAvailability("can_attend");
                // This branch runs only for a non-empty page, so the footer is marked to show a
                // progress bar here; only the empty-page branch clears it.
                if (jsonArray.length() >= 1) {
                    model.setProgressBarVisible(true);
                } else {
                    model.setProgressBarVisible(false);
                }

                // Grouping runs before the footer is appended, so the footer never forms a group.
                // Grouping may start another page request when the group count does not change.
                groupNotifications(allNotificationModelList);
                allNotificationModelList.add(model);
                // The adapter reads groupedNotificationList by reference, so this notification is
                // what shows the regrouped rows.
                notificationListRecyclerView.getAdapter().notifyDataSetChanged();
                if (sweetAlertDialog != null) {
                    sweetAlertDialog.cancel();
                }
                setEmptyDataMessage();
                // Caches the flat list for offline use; the save leaves out the footer.
                if (saveData)
                    saveNotificationDataToSharedPrefrence();
            } else {
                try {
                    // The last element is the previous page's footer, and its progress bar is
                    // hidden to mark the end. With an empty list, get(-1) throws and the catch
                    // skips the rest.
                    allNotificationModelList.get(allNotificationModelList.size() - 1).setProgressBarVisible(false);
                    // An empty page ends the list: regroup without asking for a next page.
                    previousNotificationListSize = -1;
                    groupNotifications(allNotificationModelList);
                    notificationListRecyclerView.getAdapter().notifyDataSetChanged();
                    if (sweetAlertDialog != null) {
                        sweetAlertDialog.cancel();
                    }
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
     * @param jsonArray response received from search
     * @method : parseFilterNotificationList
     * @param saveData used to verify if the data needs to be saved in local database
     */

    private void parseFilterNotificationList(JSONArray jsonArray, boolean saveData) {
        try {
            int length = jsonArray.length();
            // Same steps as parseNotificationList, applied to the filtered lists.
            if (length > 0) {
                try {
                    if (!filterNotificationModelList.isEmpty())
                        filterNotificationModelList.remove(filterNotificationModelList.size() - 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    AllNotificationModel customNotificationModel = new AllNotificationModel();

                    customNotificationModel.setId(jsonObject.getString("id"));
                    customNotificationModel.setTitle(jsonObject.getString("header"));
                    customNotificationModel.setMessage(jsonObject.getString("message"));
                    customNotificationModel.setAddedBy(jsonObject.getString("send_by"));
                    customNotificationModel.setAddedTo(jsonObject.getString("send_to"));
                    customNotificationModel.setDate(jsonObject.getString("date"));
                    customNotificationModel.setImage(jsonObject.getString("image"));
                    customNotificationModel.setImageThumb(jsonObject.getString("image_thumb"));


                    customNotificationModel.setIsSeen(jsonObject.getString("is_seen"));
                    customNotificationModel.setSeenDate(jsonObject.getString("seen_date"));
                    customNotificationModel.setParentsAvailability(jsonObject.getString("can_attend"));

                    customNotificationModel.setNameStudent(jsonObject.getString("name"));
                    customNotificationModel.setSectionStudent(jsonObject.getString("section"));
                    customNotificationModel.setClassStudent(jsonObject.getString("class"));
                    filterNotificationModelList.add(customNotificationModel);
                }

                AllNotificationModel model = new AllNotificationModel();
                model.setId("id");
                model.setTitle("header");
                model.setMessage("message");
                model.setAddedBy("added_by");
                model.setImage("image");
                model.setImageThumb("image_thumb");
                model.setDate("date");
                model.setParentsAvailability("can_attend");

                // Unlike the unfiltered path, the footer shows a progress bar only when the page
                // held at least 50 items. For example, a page of 12 marks the end at once.
                if (jsonArray.length() >= 50) {
                    model.setProgressBarVisible(true);
                } else {
                    model.setProgressBarVisible(false);
                }
                // Runs before the footer is added. It may call filterNotification(true) when the
                // group count did not change.
                groupNotificationsFiltered(filterNotificationModelList);
                filterNotificationModelList.add(model);
                notificationListRecyclerView.getAdapter().notifyDataSetChanged();
                if (sweetAlertDialog != null) {
                    sweetAlertDialog.cancel();
                }
                // filterNotification passes false, so filtered results are not cached. The save,
                // when requested, writes allNotificationModelList, not this list.
                if (saveData)
                    saveNotificationDataToSharedPrefrence();
            } else {
                try {
                    // An empty page ends the list: regroup without asking for a next page.
                    previousNotificationListSize = -1;
                    groupNotificationsFiltered(filterNotificationModelList);
                    notificationListRecyclerView.getAdapter().notifyDataSetChanged();
                    if (sweetAlertDialog != null) {
                        sweetAlertDialog.cancel();
                    }
                    // The footer flag is cleared after notifyDataSetChanged, so the row shows it
                    // only when it is next bound.
                    filterNotificationModelList.get(filterNotificationModelList.size() - 1).setProgressBarVisible(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * @param allNotificationModelList list of notification received
     * @method to add the notifications send to multiple users as 1 notification. For eg :- is a notification for announcement is send to 4 people,
     * 4 notification will be received in your inbox, so in inbox it will be displayed as notice for 4 users
     */
    private void groupNotifications(List<AllNotificationModel> allNotificationModelList) throws IndexOutOfBoundsException {
        // Groups are rebuilt from scratch over the whole flat list on every call, including items
        // from earlier pages.
        groupedNotificationList.clear();
        int count = 0;
        for (AllNotificationModel event : allNotificationModelList) {
            // The first item always starts a new group.
            if (count != 0) {
                AllNotificationModel previousNotification = allNotificationModelList.get(count - 1);
                // Each item is compared only with the item directly before it, so only consecutive
                // matches merge. For example, A, A, B, A gives the groups [A, A], [B], [A].
                if (compareNotifications(event, previousNotification)) {
                    List<AllNotificationModel> list = groupedNotificationList.get(groupedNotificationList.size() - 1);
                    list.add(event);
                    // Removing the last group and adding the same list back keeps it in last
                    // place, so the order of groups does not change.
                    groupedNotificationList.remove(groupedNotificationList.size() - 1);
                    groupedNotificationList.add(list);
                } else {
                    groupedNotificationList.add(new ArrayList<>(Arrays.asList(event)));
                }
            } else {
                groupedNotificationList.add(new ArrayList<>(Arrays.asList(event)));
            }
            count++;
        }
        // If this page did not add a group, another page is fetched straight away so the user sees
        // new rows. For example, with 5 groups before and all 20 new items merged into the last
        // group, the count stays 5 and a request follows.
        if (previousNotificationListSize != groupedNotificationList.size()) {
            previousNotificationListSize = groupedNotificationList.size();
        } else {
            // Requests from the current offset with no visible dialog. Its result passes through
            // grouping again, so this can repeat page by page until the count changes or an empty
            // page sets -1.
            prepareNotificationList(jsonRequest,false);
        }
    }

    /**
     * @param filterNotificationModelList list of filtered notification received after the search
     * @method to add the notifications send to multiple users as 1 notification. For eg :- is a notification for announcement is send to 4 people,
     * 4 notification will be received in your inbox, so in inbox it will be displayed as notice for 4 users
     */
    private void groupNotificationsFiltered(List<AllNotificationModel> filterNotificationModelList) throws IndexOutOfBoundsException {
        // Same grouping rule as groupNotifications, over the filtered flat list.
        groupedFilterNotificationList.clear();
        int count = 0;
        for (AllNotificationModel event : filterNotificationModelList) {
            if (count != 0) {

                AllNotificationModel previousNotification = filterNotificationModelList.get(count - 1);
                if (compareNotifications(event, previousNotification)) {
                    List<AllNotificationModel> list = groupedFilterNotificationList.get(groupedFilterNotificationList.size() - 1);
                    list.add(event);
                    groupedFilterNotificationList.remove(groupedFilterNotificationList.size() - 1);
                    groupedFilterNotificationList.add(list);
                } else {
                    groupedFilterNotificationList.add(new ArrayList<>(Arrays.asList(event)));
                }
            } else{
                groupedFilterNotificationList.add(new ArrayList<>(Arrays.asList(event)));
            }
            count++;
        }
        // previousNotificationListSize is shared with the unfiltered path, so the first filtered
        // grouping is compared with the count left by whichever path grouped last.
        if (previousNotificationListSize != groupedFilterNotificationList.size()) {
            previousNotificationListSize = groupedFilterNotificationList.size();
        } else {
           // Fetches the next filtered page with a visible dialog when this page added no group.
           filterNotification(true);
        }
    }

    /**
     *
     * @param notification notification in recyclerview
     * @param previousNotifications pevious notification to notification
     * @return true when title, message, sender, class and section of both notifications match
     */

    private boolean compareNotifications(AllNotificationModel notification, AllNotificationModel previousNotifications) {
        boolean isSimilar = false;
        // Below KitKat this returns false, so no notifications merge. Objects.equals treats two
        // null fields as equal.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            isSimilar = Objects.equals(notification.getTitle(), previousNotifications.getTitle()) &&
                    Objects.equals(notification.getMessage(), previousNotifications.getMessage()) &&
                    Objects.equals(notification.getAddedBy(), previousNotifications.getAddedBy()) &&
                    Objects.equals(notification.getClassStudent(), previousNotifications.getClassStudent()) &&
                    Objects.equals(notification.getSectionStudent(), previousNotifications.getSectionStudent());
        }
        return isSimilar;
    }

    /**
     * @method :  to save the notification list in shared prefrence
     */

    private void saveNotificationDataToSharedPrefrence() {
        // Skipped when the fragment is detached, since preferences need a context.
        if (getActivity() != null) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            SharedPreferences.Editor sharedPreferenceEditor = sharedPreferences.edit();

            JSONObject responseObject = new JSONObject();
            try {
                responseObject.put("status", "true");
                JSONArray jsonArray = new JSONArray();
                // Stops one short of the end to leave out the footer row. The name, section and
                // class fields are stored too, so the offline parse finds every key it reads.
                for (int abc = 0; abc < allNotificationModelList.size() - 1; abc++) {
                    AllNotificationModel model = allNotificationModelList.get(abc);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("id", model.getId());
                    jsonObject.put("send_by", model.getAddedBy());
                    jsonObject.put("header", model.getTitle());
                    jsonObject.put("message", model.getMessage());
                    jsonObject.put("send_to", model.getAddedTo());
                    jsonObject.put("can_attend", model.getParentsAvailability());
                    jsonObject.put("date", model.getDate());
                    jsonObject.put("image", model.getImage());
                    jsonObject.put("image_thumb", model.getImageThumb());

                    jsonObject.put("image", model.getImage());
                    jsonObject.put("image_thumb", model.getImageThumb());
                    jsonObject.put("is_seen", model.getIsSeen());
                    jsonObject.put("seen_date", model.getSeenDate());
                    jsonObject.put("name", model.getNameStudent());
                    jsonObject.put("section", model.getSectionStudent());
                    jsonObject.put("class", model.getClassStudent());
                    jsonArray.put(jsonObject);
                }
                // The array is stored under "message". The offline reader calls getString on it,
                // which returns its JSON text, and then parses that text again.
                responseObject.put("message", jsonArray);

                // Same key that getCustomNotificationList reads. Each call replaces the whole
                // cached list.
                sharedPreferenceEditor.putString("custom_notification_list", responseObject.toString());
                // apply writes to disk in the background; the in-memory preferences show the new
                // value at once.
                sharedPreferenceEditor.apply();

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes items added by the host before this fragment's menu is inflated.
        menu.clear();
        inflater.inflate(R.menu.custom_notification_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int menuItemId = item.getItemId();
        if (menuItemId == R.id.action_sort) {
            // Reset when the dialog opens, so a new filter always asks for its first page.
            filterJsonRequest = 0;
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            View view = View.inflate(getActivity(), R.layout.custom_notification_sort_dialog, null);
            // Assigns the date, sendBy and classes spinner fields; the OK handler and
            // filterNotification read them later.
            prepareDialogSpinner(view);
            Button ok = view.findViewById(R.id.ok);
            builder.setView(view);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            ok.setOnClickListener((event)->{
                // Rejects empty spinners and any selection still showing a prompt label such as
                // Date, Staff or Class; "All" is accepted.
                if (date.getSelectedItem() != null && sendBy.getSelectedItem() != null && classes.getSelectedItem() != null &&
                        !date.getSelectedItem().toString().equals("Date") &&
                        !sendBy.getSelectedItem().toString().equals("Staff") &&
                        !classes.getSelectedItem().toString().equals("Class")) {
                    from = "filter";
                    // Fresh lists and an adapter without a refresh listener, so results from an
                    // earlier filter do not carry over.
                    filterNotificationModelList = new ArrayList<>();
                    groupedFilterNotificationList = new ArrayList<>();
                    notificationListRecyclerView.setAdapter(new CustomNotificationListAdapterNew(CustomNotificationList.this, groupedFilterNotificationList,"CustomNotificationList"));
                    alertDialog.dismiss();
                    // Loads the first filtered page with a visible dialog.
                    filterNotification(true);
                } else {
                    Util.CustomToast.show(getResources().getString(R.string.all_fields_are_mandatory), Util.CustomToast.WARNING);
                }
            });

        }
        if (menuItemId == R.id.action_refresh) {
            from = "non_filter";
            // Cleared in place, because customNotificationListAdapterNew still holds this
            // instance.
            groupedNotificationList.clear();
            jsonRequest = 0;
            count = 0;
            // Clears state and reloads the unfiltered list at once.
            setUserVisibleHint(true);
            allNotificationModelList = new ArrayList<>();
            // Puts back the unfiltered adapter, replacing any filter adapter.
            notificationListRecyclerView.setAdapter(customNotificationListAdapterNew);
            getCustomNotificationList();
            count = 1;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Editor used to store the fetched staff list under staff_list.
     */
    private SharedPreferences.Editor editor;
    private Spinner sendBy;

    /**
     * @method : to request the staff list from server on filter button click
     * @param promptsView fliter notification dialog
     */

    private void prepareDialogSpinner(View promptsView) {
        date = promptsView.findViewById(R.id.date);
        sendBy = promptsView.findViewById(R.id.send_by);
        classes = promptsView.findViewById(R.id.classes);
        // Online, the spinners stay disabled until the staff list arrives and prepareStaffSpinner
        // enables them. Offline, they are filled from the cached list straight away.
        if (new ConnectionManager(getActivity()).isNetworkAvailable()) {
            sendBy.setEnabled(false);
            date.setEnabled(false);
            classes.setEnabled(false);
            populateStaffList();
        } else {
            prepareStaffSpinner();
        }
    }

    /**
     * @param tag shows the progress dialog when true
     * @method to filter notification received from staff, class and date
     */
    private void filterNotification(final boolean tag) {
        // Same request pattern as prepareNotificationList, with the filter offset and the dialog
        // selections.
        isLoadingPage = true;
        final SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), 5);
        dialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        dialog.setTitleText(getString(R.string.getting_notification_list));
        if(tag)
            dialog.show();
        // Sends the offset, the formatted date, the class label and the sender's user id looked up
        // in map. A name not in map gives null.
        new FilterNotificationList(getActivity()).requestFilterNotificationList(dialog,"customFilter",
                String.valueOf(filterJsonRequest), formatDate(date.getSelectedItem().toString()), classes.getSelectedItem().toString(),
                map.get(sendBy.getSelectedItem().toString()),true, (status, response) -> {
                    isLoadingPage = false;
                    if(status.equals("true"))
                    { if (tag)
                        dialog.dismissWithAnimation();
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            // Advances the filter offset by the page size, for example from 0 to
                            // 50 after a full page.
                            filterJsonRequest = filterJsonRequest + jsonArray.length();
                            parseFilterNotificationList(jsonArray,false);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else {
                        if (sweetAlertDialog != null) {
                            sweetAlertDialog.cancel();
                        }
                        if (!tag)
                            dialog.show();
                        dialog.changeAlertType(3);
                        dialog.setTitleText(response);
                    }
                });

    }

    /**
     * Class and date spinners in the sort dialog, assigned by prepareDialogSpinner.
     */
    private Spinner classes;
    private Spinner date;
    // hashMap to save the staff list
    private Map<String, String> map;

    /**
     * @method to prepare An arry Adapter to populate data in dialog spinner
     */
    private void prepareStaffSpinner() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The cached staff list is a JSON array of groups; each group holds a "staff" value that
        // is itself JSON array text of name and userId objects.
        String teacherListSP = sharedPreferences.getString("staff_list", "");
        if (!teacherListSP.equals("")) {
            try {
                JSONArray jsonArray = new JSONArray(teacherListSP);
                List<String> list = new ArrayList<>();
                map = new HashMap<>();
                for (int a = 0; a < jsonArray.length(); a++) {
                     String subJsonArr = jsonArray.getJSONObject(a).getString("staff");
                    // The "staff" value is read as text and parsed again as an array.
                    JSONArray subJsonArray = new JSONArray(subJsonArr);
                    map.put("All", "All");
                    for (int i = 0; i < subJsonArray.length(); i++) {
                        JSONObject jsonObject = subJsonArray.getJSONObject(i);
                        String name = jsonObject.getString("name");
                        String userID = jsonObject.getString("userId");
                        map.put(name, userID);
                        list.add(jsonObject.getString("name"));
                    }
                    // Sorting inside the outer loop sorts all names gathered so far, so the final
                    // list is sorted overall.
                    Collections.sort(list);

                }
                // "All" goes first unless a staff member is named All, in which case it stays in
                // sorted order.
                if(!list.contains("All"))
                    list.add(0,"All");

                ArrayAdapter<String> arrayAdapter = new SpinnerAdapter(getActivity()).spinnerAdapter();
                for (String item:list) {
                    arrayAdapter.add(item);
                }
                sendBy.setAdapter(arrayAdapter);
                // Enables the spinners that prepareDialogSpinner disabled while the staff list was
                // loading.
                sendBy.setEnabled(true);
                date.setEnabled(true);
                classes.setEnabled(true);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The class and date spinners are filled whether or not the staff list was found. With no
        // cached staff list, sendBy gets no adapter, so its selection stays null and the OK check
        // rejects the dialog.
        ArrayAdapter<String> arrayAdapter = new SpinnerAdapter(getActivity()).spinnerAdapter();
        // Class labels are the keys of the authenticated section map, after a leading "All".
        Map<String, List<String>> sectionList = AppConstants.getAuthenticatedSection(getActivity());
        arrayAdapter.add("All");
        for (String key : sectionList.keySet()) {
            arrayAdapter.add(key);
        }
        classes.setAdapter(arrayAdapter);

        ArrayAdapter<String> arrayAdapter1 = new SpinnerAdapter(getActivity()).spinnerAdapter();
        // Date labels are today and the previous 13 days, after a leading "All"; formatDate turns
        // the chosen label back into a date.
        List<String> listDate = getDate();
        arrayAdapter1.add("All");
        for (String key : listDate) {
            arrayAdapter1.add(key);
        }
        date.setAdapter(arrayAdapter1);

    }

    /**
     * @method to get the staff list from server
     */

    private void populateStaffList() {
        final SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), 5);
        dialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        dialog.setTitleText(getString(R.string.getting_staff_list));
        // Keeps the dialog open until the staff request finishes.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        new StaffListRequest(getActivity()).requestStaffList(dialog, (status, response) -> {
            if(status.equals("true"))
            {
                dialog.dismissWithAnimation();
                sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                editor = sharedPreferences.edit();
                // Stored before prepareStaffSpinner reads it back from the same preferences.
                editor.putString("staff_list", response);
                editor.commit();
                prepareStaffSpinner();
            }else {
                // On failure the error replaces the progress text, and the spinners stay disabled.
                dialog.changeAlertType(3);
                dialog.setTitleText(response);
            }
        });

    }

    /**
     *
     * @method to get the current date and the 13 days before it in string format
     */

    private List<String> getDate() {
        Calendar calendar = Calendar.getInstance();
        // DATE is the day of the month without zero padding; DAY_OF_WEEK and MONTH are numbers
        // turned into short names below.
        String date = String.valueOf(calendar.get(Calendar.DATE));
        String day = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        String month = String.valueOf(calendar.get(Calendar.MONTH));
        day = returnDay(day);
        month = returnMonth(month);
        List<String> dateList = new ArrayList<>();
        // Label format "Day, Mon d", for example "Mon, Mar 3".
        dateList.add(day + ", " + month + " " + date);

        // Runs 13 times, stepping back one day each time, so the list holds 14 labels. Calendar
        // handles month and year changes; for example, after "Mon, Mar 3" in a non-leap year the
        // last label is "Tue, Feb 18".
        for (int a = 12; a >= 0; a--) {
            calendar.add(Calendar.DAY_OF_YEAR, -1);
            date = String.valueOf(calendar.get(Calendar.DATE));
            day = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
            month = String.valueOf(calendar.get(Calendar.MONTH));
            day = returnDay(day);
            month = returnMonth(month);
            dateList.add(day + ", " + month + " " + date);
        }
        return dateList;
    }

    /**
     *
     * @param day number of days in calender
     * @return day format Mon  to Sat
     */
    private String returnDay(String day) {
        // Calendar numbers weekdays from 1 for Sunday to 7 for Saturday. Any other text is
        // returned unchanged.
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
     *
     * @param month number of month in calender
     * @return month in Jan to Dec format
     */
    private String returnMonth(String month) {
        // Calendar months start at 0 for January, so "0" gives Jan and "11" gives Dec. Any other
        // text is returned unchanged.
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
     *
     * @param unFormatedDate unformated date received from dialog box
     * @return formated date to filter datbase
     */
    private String formatDate(String unFormatedDate) {
        // "All" is the result when parsing fails, which is the case for the "All" label itself.
        String formatedDate = "All";
        Date date = null;
        try {
            String inputPattern = "EEE, MMM dd";
            SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.ENGLISH);
            // Parses labels made by getDate. The parsed date has no year, so only its month and
            // day are used below.
            date = inputFormat.parse(unFormatedDate);
            String outputPattern = "MM-dd";
            SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.ENGLISH);
            // The current year is prefixed. For example, "Mon, Mar 3" becomes the current year
            // followed by "-03-03".
            formatedDate = Calendar.getInstance().get(Calendar.YEAR) + "-" + outputFormat.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formatedDate;
    }


    /**
     * @method : shows the placeholder when no notification is received
     */
    private void setEmptyDataMessage() {
        // More than one adapter item counts as data; one or none shows the placeholder with its
        // image and texts.
        if (notificationListRecyclerView.getAdapter().getItemCount() > 1) {
            no_data_placeholder.setVisibility(View.GONE);
        } else {
            no_data_placeholder.setVisibility(View.VISIBLE);
            noData = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
            // Glide loads the placeholder image into the ImageView found inside the placeholder
            // layout.
            Glide.with(getContext()).load(R.mipmap.no_notification).into(noData);
            ((TextView) no_data_placeholder.findViewById(R.id.no_data_header)).setText(R.string.no_cus_notif);
            ((TextView) no_data_placeholder.findViewById(R.id.no_data_footer)).setText(R.string.nothing_in_cus_notif);
        }
    }

    /**
     * @method : to show the sweet alert
     */
    private void showLoadingDialog() {
        // Replaces any earlier reference. Only the dialog held here is cancelled by the parse and
        // error branches.
        sweetAlertDialog = new SweetAlertDialog(getActivity(), 5);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setTitleText(getString(R.string.getting_notification_list));
        sweetAlertDialog.show();
    }


    //Image Code

    private String cameraFilePath; //camera image path
    /**
     * Uris of every picked image or file. This fragment adds to it but never clears it, so
     * selections build up across calls.
     */
    public ArrayList<Uri> addedImagePaths = new ArrayList<>(); // list of images selected
    /**
     * Last decoded camera image, passed to afterPhotoSelected.
     */
    private Bitmap bitmap;
    /**
     * Callback stored by selectImage and used in onActivityResult; selecting a result before
     * selectImage would find it null.
     */
    OnPhotoSelected onPhotoSelected;

    /**
     * @param onPhotoSelected  interface to listen for selection of pdf or photos from gallery
     * @method to select images from camera or gallery and invoke function in Interface to listen the change
     */

    public void selectImage(OnPhotoSelected onPhotoSelected) {
        // Stored before any picker starts, so the result handler can report back.
        this.onPhotoSelected = onPhotoSelected;

        // The order of items sets which: 0 is the gallery, 1 the camera and 2 the PDF picker.
        final CharSequence[] items = new CharSequence[]{
                getString(R.string.photo_lib),
                getString(R.string.cam),
                getString(R.string.pdf),
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.select_pic_from).setItems(items, (dialog, which) -> {
            switch (which) {
                case 0:
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    // Request code 2 is handled in onActivityResult as a gallery image.
                    startActivityForResult(intent, 2);
                    break;
                case 1:
                    // On Android M and later the camera permission is checked first. If it is
                    // missing, camera and storage permissions are requested under code 1 and the
                    // camera is not started here.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int hasCameraPermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA);
                        if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
                            ((AppCompatActivity) getActivity()).requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        } else {
                            Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            try {
                                // createImageFile sets cameraFilePath to the file given as
                                // EXTRA_OUTPUT, so case 1 can decode what the camera wrote. The
                                // authority must match the FileProvider declared by the app; if
                                // file creation fails, the camera starts without an output file.
                                intent1.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(), "com.quamevan.organisatiom.activity.teacherapp.provider", createImageFile()));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            startActivityForResult(intent1, 1);
                        }
                    } else {
                        Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        try {
                            intent1.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(((AppCompatActivity) getContext()), "com.quamevan.organisatiom.activity.teacherapp.provider", createImageFile()));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        startActivityForResult(intent1, 1);
                    }
                    break;
                case 2:
                    // Any openable file marked as PDF; the chooser result comes back under request
                    // code 3.
                    Intent intent2 = new Intent(Intent.ACTION_GET_CONTENT);
                    intent2.addCategory(Intent.CATEGORY_OPENABLE);
                    intent2.setType("application/pdf");
                    try {
                        startActivityForResult(Intent.createChooser(intent2, getString(R.string.select_file_to_upload)), 3);
                    } catch (ActivityNotFoundException e) {
                        // A toast is shown instead when no app can handle the picker.
                        Toast.makeText(getContext(), getString(R.string.install_file_manager), Toast.LENGTH_SHORT).show();
                    }
                    break;

            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }


    @Override
    public void refreshSubmit() {
        // Ignored before the first load in onResume; afterwards it reloads from the first page or
        // from the offline cache.
        if(count == 1) {
            jsonRequest = 0;
            allNotificationModelList = new ArrayList<>();
            // The new adapter gets no refresh listener, but it shares groupedNotificationList,
            // which is regrouped from the new flat list.
            notificationListRecyclerView.setAdapter(new CustomNotificationListAdapterNew(CustomNotificationList.this,groupedNotificationList,"CustomNotificationList"));
            getCustomNotificationList();
        }
    }

    public File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Saved so onActivityResult can find the image after the camera returns.
        cameraFilePath = image.getAbsolutePath();
        return image;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // The path is the file created in createImageFile before the camera was
                        // launched.
                        cameraFilePath = getImagePath();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            int hasWriteExternalStoragePermission = ContextCompat.checkSelfPermission(getContext(),
                                    Manifest.permission.READ_EXTERNAL_STORAGE);
                            if (hasWriteExternalStoragePermission != PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 124);
                            } else {
                                cameraFilePath = getImagePath();
                            }
                        } else {
                            cameraFilePath = getImagePath();
                        }

                        // decodeFile returns null for an unreadable file. The callback is then
                        // skipped, but the Uri is still added.
                        bitmap = BitmapFactory.decodeFile(cameraFilePath);
                        if (bitmap != null) {
                            onPhotoSelected.afterPhotoSelected(bitmap);
                        }
                        // A null path throws here, and the catch skips adding a Uri.
                        Objects.requireNonNull(cameraFilePath);
                        Uri imageUri = Uri.fromFile(new File(cameraFilePath));
                        addedImagePaths.add(imageUri);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    // Gallery result: the bitmap goes to the callback first, then the resolved
                    // file path is turned into a file Uri.
                    Uri mImageUri = data.getData();
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), mImageUri);
                        if (bitmap != null) {
                            onPhotoSelected.afterPhotoSelected(bitmap);
                        }
                        String filePath = FilePath.getPath(getActivity(), data.getData());
                        // If FilePath cannot resolve a path, this throws and no Uri is added,
                        // although the callback already got the bitmap.
                        Objects.requireNonNull(filePath);
                        Uri imageUri = Uri.fromFile(new File(filePath));
                        addedImagePaths.add(imageUri);
                    } catch (IOException | NullPointerException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        Uri mPdfUri = data.getData();
                        // A Uri whose text already shows .pdf, .png or .jpg is checked directly.
                        // Otherwise the real file path is resolved through FilePath and its
                        // extension is checked.
                        if (mPdfUri.toString().contains(".pdf") || mPdfUri.toString().contains(".png") || mPdfUri.toString().contains(".jpg")) {
                            if (Util.checkFileType(mPdfUri).equalsIgnoreCase(".pdf") || Util.checkFileType(mPdfUri).equalsIgnoreCase(".png") || Util.checkFileType(mPdfUri).equalsIgnoreCase(".jpg")) {
                                addedImagePaths.add(mPdfUri);
                                // afterPdfSelected is called for PNG and JPG files on this path as
                                // well as for PDFs.
                                onPhotoSelected.afterPdfSelected();
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                                String filePdfPath = FilePath.getPath(getActivity(), mPdfUri);

                                // A null path from FilePath makes new File throw; the catch below
                                // drops the selection without a message.
                                Uri pdfUri = Uri.fromFile(new File(filePdfPath));
                                if (Util.checkFileType(pdfUri).equalsIgnoreCase(".pdf") || Util.checkFileType(pdfUri).equalsIgnoreCase(".png") || Util.checkFileType(pdfUri).equalsIgnoreCase(".jpg")) {
                                    addedImagePaths.add(pdfUri);
                                    onPhotoSelected.afterPdfSelected();
                                    Util.showDebug(filePdfPath);
                                } else {
                                    Util.CustomToast.show(getString(R.string.select_img_pdf), Util.CustomToast.WARNING);
                                }
                            }
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                                String filePdfPath = FilePath.getPath(getActivity(), mPdfUri);

                                Uri pdfUri = Uri.fromFile(new File(filePdfPath));
                                // Accepted only when Util.checkFileType gives .pdf, .png or .jpg,
                                // ignoring case; anything else shows a warning toast.
                                if (Util.checkFileType(pdfUri).equalsIgnoreCase(".pdf") || Util.checkFileType(pdfUri).equalsIgnoreCase(".png") || Util.checkFileType(pdfUri).equalsIgnoreCase(".jpg")) {
                                    addedImagePaths.add(pdfUri);
                                    onPhotoSelected.afterPdfSelected();
                                    Util.showDebug(filePdfPath);
                                } else {
                                    Util.CustomToast.show(getString(R.string.select_img_pdf), Util.CustomToast.WARNING);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }

    }

    /**
     *
     * @return path of the captured camera image
     */
    public String getImagePath() {
        // Returns the path set by createImageFile, or null before any camera capture.
        return cameraFilePath;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // Needs at least two results, with camera and read storage granted, matching the
                // order requested in selectImage; the write permission result is not checked.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    // Starts the camera the same way as selectImage once permission is granted.
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    try {
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getActivity(), "com.quamevan.organisatiom.activity.teacherapp.provider", createImageFile()));
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    startActivityForResult(intent, 1);
                } else {
                    Util.CustomToast.show(getString(R.string.access_req), Util.CustomToast.WARNING);
                }
                break;
        }
    }

    /**
     * afterPhotoSelected gets the decoded bitmap from the camera or gallery. afterPdfSelected has
     * no argument, so the caller reads the new entry from addedImagePaths.
     */
    public interface OnPhotoSelected {
        void afterPhotoSelected(Bitmap bitmap);
        void afterPdfSelected();
    }

}
