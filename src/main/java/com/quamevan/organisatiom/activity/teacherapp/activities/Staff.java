/*
 * Shows the staff list cached in preferences under "staff_list" at once, then requests a fresh
 * list, caches it and redraws. showStaffList rebuilds the group headers, the map from each header
 * to its members and the flat staffModelList, and hands all three to a new
 * StaffRecyclerViewAdapter. The search box filters through that adapter. sendNotification collects
 * the checked staff from staffModelList, checks the title, the message and that someone is
 * selected, and sends them along with any forwarded image. After a successful send it closes in
 * forward mode, and otherwise clears the form and the ticks.
 */
package com.quamevan.organisatiom.activity.teacherapp.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.adapters.StaffRecyclerViewAdapter;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.json.StaffListRequest;
import com.quamevan.organisatiom.activity.teacherapp.json.StaffNotificationRequest;
import com.quamevan.organisatiom.activity.teacherapp.models.ImageModelSuggestion;
import com.quamevan.organisatiom.activity.teacherapp.models.StaffHeaderModel;
import com.quamevan.organisatiom.activity.teacherapp.models.StaffModel;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Staff directory grouped by position. Staff can be ticked to send them a notification; opened
 * with "title", "message", "name" (and "imageList") extras it forwards that message instead, and
 * closes once it is sent. A tap on a staff member opens StaffProfile.
 */
public class Staff extends AppCompatActivity {
    private SharedPreferences preferences;
    private ExpandableListView staffListView;
    private EditText search, notificationTitle, notificationMessage;
    private StaffRecyclerViewAdapter adapter;
    /**
     * Every staff member across all groups, as the same StaffModel objects placed in the children
     * map for the adapter. sendNotification reads isChecked from them.
     */
    private final List<StaffModel> staffModelList = new ArrayList<>();
    /**
     * File of the first forwarded image, or null when not forwarding. It becomes the
     * notification's image.
     */
    private String forwardedImage;
    /**
     * Decides whether a successful send closes the screen.
     */
    private boolean isForward;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.staff_title);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        staffListView = findViewById(R.id.staff_list);
        search = findViewById(R.id.search);
        notificationTitle = findViewById(R.id.notification_title);
        notificationMessage = findViewById(R.id.notification_message);
        findViewById(R.id.send).setOnClickListener(v -> sendNotification());
        if (AppConstants.isStaffFeatureRestriction(this))
            findViewById(R.id.compose_layout).setVisibility(View.GONE);

        // Forward mode is any launch with a "message" extra unless "from" is "homepage". Calling
        // equals on the literal also handles a missing "from" extra.
        isForward = !"homepage".equals(getIntent().getStringExtra("from")) && getIntent().hasExtra("message");
        if (isForward) {
            notificationTitle.setText(getIntent().getStringExtra("title"));
            // The sender's name goes on its own line under the message, e.g. "Exam on Monday" and
            // "Principal" give "Exam on Monday\nPrincipal".
            notificationMessage.setText(getIntent().getStringExtra("message") + "\n" + getIntent().getStringExtra("name"));
            // Only the first image of the list is forwarded.
            List<ImageModelSuggestion> images = (List<ImageModelSuggestion>) getIntent().getSerializableExtra("imageList");
            if (images != null && !images.isEmpty())
                forwardedImage = images.get(0).getFile();
        }

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter is null until a list has been shown, so typing before that does
                // nothing.
                if (adapter != null)
                    adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The cached copy fills the screen while the request runs. When nothing is cached,
        // showStaffList returns at once.
        showStaffList(preferences.getString("staff_list", ""));
        requestStaffList();
    }

    private void requestStaffList() {
        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.setTitleText(getString(R.string.getting_staff_list));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        new StaffListRequest(this).requestStaffList(dialog, (status, response) -> {
            if (status.equals("true")) {
                dialog.dismissWithAnimation();
                // Only a successful reply replaces the cache.
                preferences.edit().putString("staff_list", response).apply();
                showStaffList(response);
            } else {
                dialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(response);
            }
        });
    }

    /**
     * Parses the cached or fresh list: [{position, staff:[{userId, name, phone, image, display_detail}]}].
     */
    private void showStaffList(String staffList) {
        // Empty input leaves the current adapter and list as they are.
        if (staffList.isEmpty())
            return;
        List<StaffHeaderModel> headers = new ArrayList<>();
        Map<StaffHeaderModel, List<StaffModel>> children = new HashMap<>();
        // Cleared so that showing the fresh list after the cached one does not duplicate members.
        staffModelList.clear();
        try {
            JSONArray groups = new JSONArray(staffList);
            for (int i = 0; i < groups.length(); i++) {
                JSONObject group = groups.getJSONObject(i);
                StaffHeaderModel header = new StaffHeaderModel();
                header.setPosition(group.getString("position"));
                header.setCheckBoxVisibility(true);
                List<StaffModel> members = new ArrayList<>();
                JSONArray staff = new JSONArray(group.getString("staff"));
                for (int j = 0; j < staff.length(); j++) {
                    JSONObject object = staff.getJSONObject(j);
                    StaffModel staffModel = new StaffModel();
                    staffModel.setUserId(object.getString("userId"));
                    staffModel.setName(object.getString("name"));
                    staffModel.setPhone(object.optString("phone"));
                    staffModel.setImage(object.optString("image"));
                    // Missing phone and image become empty strings, and a missing display_detail
                    // becomes "1".
                    staffModel.setDisplayDetail(object.optString("display_detail", "1"));
                    staffModel.setCheckBoxVisibility(true);
                    members.add(staffModel);
                }
                headers.add(header);
                children.put(header, members);
                staffModelList.addAll(members);
            }
        } catch (JSONException e) {
            // A group that fails partway is left out entirely, because its header and members are
            // added only after its inner loop ends. Groups read before it are still shown.
            e.printStackTrace();
        }
        // A new adapter on each call, so earlier ticks and search filtering are dropped.
        adapter = new StaffRecyclerViewAdapter(this, headers, children, staffModelList, () -> { });
        staffListView.setAdapter(adapter);
    }

    private void sendNotification() {
        JSONArray users = new JSONArray();
        // Checked users are collected before the title, message and selection checks, which report
        // problems in that order.
        for (StaffModel staffModel : staffModelList) {
            if (staffModel.isChecked())
                users.put(staffModel.getUserId());
        }
        String title = notificationTitle.getText().toString().trim();
        String message = notificationMessage.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            notificationTitle.setError(getString(R.string.staff_enter_title));
            return;
        }
        if (TextUtils.isEmpty(message)) {
            notificationMessage.setError(getString(R.string.staff_enter_message));
            return;
        }
        if (users.length() == 0) {
            Util.CustomToast.show(getString(R.string.staff_select_staff), Util.CustomToast.WARNING);
            return;
        }
        StaffModel notification = new StaffModel();
        notification.setTitle(title);
        notification.setMessage(message);
        notification.setUsers(users.toString());
        // Stays null unless an image was forwarded.
        notification.setImage(forwardedImage);
        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.setTitleText(getString(R.string.staff_sending));
        dialog.show();
        new StaffNotificationRequest(this).requestStaffNotification(notification, (status, response) -> {
            // The dialog closes whatever the result.
            dialog.dismiss();
            if (status.equals("true")) {
                Util.CustomToast.show(response, Util.CustomToast.SUCCESS);
                if (isForward) {
                    // In forward mode the screen closes after a successful send, with nothing
                    // reset.
                    finish();
                    return;
                }
                notificationTitle.setText("");
                notificationMessage.setText("");
                for (StaffModel staffModel : staffModelList)
                    staffModel.setChecked(false);
                // Redraws the list so the cleared ticks show.
                adapter.notifyDataSetChanged();
            } else {
                Util.CustomToast.show(response, Util.CustomToast.ERROR);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
