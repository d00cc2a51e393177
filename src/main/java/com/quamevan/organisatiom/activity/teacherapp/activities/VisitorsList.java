/*
 * Fetches the visit records from the server, groups them by date and shows them in an expandable
 * list. getVisitorList shows a progress dialog while VisitorCheckInRequest runs. On success the
 * reply text goes to populateVisitorList, which parses it and builds the VisitorCheckInAdapter.
 * The search field filters through that adapter once it exists, and onClick shows one visit's
 * details in a dialog.
 */
package com.quamevan.organisatiom.activity.teacherapp.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.adapters.VisitorCheckInAdapter;
import com.quamevan.organisatiom.activity.teacherapp.json.VisitorCheckInRequest;
import com.quamevan.organisatiom.activity.teacherapp.models.VisitorCheckIn;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the recorded visits grouped by date, newest first as the server sends them; typing in the
 * search field filters by student name, and tapping a visit shows its details.
 */
public class VisitorsList extends AppCompatActivity implements VisitorCheckInAdapter.OnVisitorClick {

    private ExpandableListView visitorListView;
    private TextView noData;
    /**
     * Stays null until the list has loaded, which is why the search watcher checks for it.
     */
    private VisitorCheckInAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitors_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.title)).setText(R.string.visitor_list);

        visitorListView = findViewById(R.id.visitor_list);
        noData = findViewById(R.id.no_data);
        EditText search = findViewById(R.id.search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text typed before the list has loaded is not filtered, and it is not applied
                // again once the adapter is set.
                if (adapter != null) {
                    adapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        getVisitorList();
    }

    private void getVisitorList() {
        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.setTitleText(getString(R.string.getting_visitor_list));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        new VisitorCheckInRequest(this).requestVisitorList(dialog, (status, message) -> {
            // Only the exact status string "true" counts as success. Any other status turns the
            // progress dialog into a warning that shows the message and stays on screen.
            if (status.equals("true")) {
                dialog.dismissWithAnimation();
                populateVisitorList(message);
            } else {
                dialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(message);
            }
        });
    }

    private void populateVisitorList(String message) {
        List<String> dates = new ArrayList<>();
        // A LinkedHashMap together with the dates list keeps the dates in the order they are first
        // seen. Visits dated A, B, A give the groups [A, B], and A holds two visits.
        Map<String, List<VisitorCheckIn>> visitsByDate = new LinkedHashMap<>();
        List<VisitorCheckIn> visitors = new ArrayList<>();
        try {
            // getString throws if a key is missing, and the JSONException then ends the loop.
            // Entries parsed before the failing one are still shown, and the ones after it are
            // dropped.
            JSONArray jsonArray = new JSONArray(message);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                VisitorCheckIn visitor = new VisitorCheckIn();
                visitor.setStudentId(object.getString("student_id"));
                visitor.setStudentName(object.getString("student_name"));
                visitor.setVisitorType(object.getString("visitor_type"));
                visitor.setVisitorName(object.getString("visitor_name"));
                visitor.setVisitorDate(object.getString("date"));
                visitor.setVisitorTime(object.getString("visit_time"));
                visitor.setLeaveTime(object.getString("leave_time"));
                visitor.setVisitingStaff(object.getString("staff_name"));
                visitor.setRemarks(object.getString("remarks"));
                visitor.setPhone(object.getString("phone"));
                // Only the first visit with a given date adds that date to dates, so each date
                // appears once as a group header.
                if (!visitsByDate.containsKey(visitor.getVisitorDate())) {
                    dates.add(visitor.getVisitorDate());
                    visitsByDate.put(visitor.getVisitorDate(), new ArrayList<>());
                }
                visitsByDate.get(visitor.getVisitorDate()).add(visitor);
                // The flat list is given to the adapter alongside the groups, and its size decides
                // whether the "no data" text is shown.
                visitors.add(visitor);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        adapter = new VisitorCheckInAdapter(this, dates, visitsByDate, visitors, this);
        visitorListView.setAdapter(adapter);
        // The "no data" text is shown when nothing was parsed, including when the reply could not
        // be parsed at all.
        noData.setVisibility(visitors.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(VisitorCheckIn visitor) {
        String details = getString(R.string.visitors_name) + ": " + visitor.getVisitorName()
                + "\n" + getString(R.string.phone_label) + ": " + visitor.getPhone()
                + "\n" + getString(R.string.staff_visited) + ": " + visitor.getVisitingStaff()
                + "\n" + getString(R.string.remarks_label) + ": " + visitor.getRemarks();
        // A visit whose student name is empty gets no student line; otherwise that line goes above
        // the other details.
        if (!visitor.getStudentName().isEmpty()) {
            details = getString(R.string.student_name) + ": " + visitor.getStudentName() + "\n" + details;
        }
        new AlertDialog.Builder(this)
                .setTitle(visitor.getVisitorDate() + "  " + visitor.getVisitorTime())
                .setMessage(details)
                .setPositiveButton(R.string.dismiss, null)
                .show();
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
