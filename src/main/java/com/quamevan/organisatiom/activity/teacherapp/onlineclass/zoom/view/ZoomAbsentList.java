/*
 * Reads the report passed as the serializable extra zoomAbsentReportModel and shows its date and
 * two tabs. The tab labels carry the absent and present totals. One adapter serves both tabs: the
 * absent students are given first, and each tab change hands it that tab's list.
 */
package com.quamevan.organisatiom.activity.teacherapp.onlineclass.zoom.view;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.zoom.model.ZoomAbsentReportModel;

/**
 * Attendance of one online class: the absent students, and on the second tab those present.
 */
public class ZoomAbsentList extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoom_absent_list);
        // Every view below reads from this report, so callers must pass it under this key.
        ZoomAbsentReportModel report = (ZoomAbsentReportModel) getIntent().getSerializableExtra("zoomAbsentReportModel");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.title)).setText(getString(R.string.attendance));
        ((TextView) findViewById(R.id.tvDate)).setText(report.getDate());

        ZoomOnlineClassAttendanceReportAdapter adapter = new ZoomOnlineClassAttendanceReportAdapter(this);
        RecyclerView rvStudents = findViewById(R.id.rvStudents);
        rvStudents.setLayoutManager(new LinearLayoutManager(this));
        rvStudents.setAdapter(adapter);
        adapter.addData(report.getAbsentStudents());

        TabLayout tabs = findViewById(R.id.tabs);
        // Each label is the string followed by the total in brackets; 3 absent students give a
        // first label ending in " (3)".
        tabs.addTab(tabs.newTab().setText(getString(R.string.abscent) + " (" + report.getTotalAbsent() + ")"));
        tabs.addTab(tabs.newTab().setText(getString(R.string.present) + " (" + report.getTotalPresent() + ")"));
        // The listener is added after both tabs exist, so the automatic selection of the first tab
        // does not reach it; the absent list was already given above.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 is the absent tab; any other position shows the present students.
                adapter.addData(tab.getPosition() == 0 ? report.getAbsentStudents() : report.getPresentStudents());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Tapping the tab already shown does nothing, so its list is not given again.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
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
