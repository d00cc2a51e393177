/*
 * Shows one date's daily reports as a vertical list. The model arrives in the arguments bundle
 * under "data", and the school name comes from the constructor or, after recreation, from the
 * saved state. Both are handed to AdapterDailyReportByDateRange together with the model's class
 * entries.
 */
package com.quamevan.organisatiom.activity.teacherapp.dailyreport.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.dailyreport.adapter.AdapterDailyReportByDateRange;
import com.quamevan.organisatiom.activity.teacherapp.dailyreport.modal.DailyReportByDateRangeModal;

public class DailyReportsByDateRangeDetail extends Fragment {
    /**
     * Null when no arguments were set.
     */
    private DailyReportByDateRangeModal model;
    private RecyclerView rv_DailyReport;
    private String schoolName;

    /**
     * Public no-argument form lets the system recreate the fragment; schoolName is then null until
     * restored from the saved state.
     */
    public DailyReportsByDateRangeDetail() {
    }

    /**
     * schoolName is not stored in the arguments bundle; it is carried in the saved instance state
     * so a page recreated by the system still receives it.
     */
    public DailyReportsByDateRangeDetail(String schoolName) {
        this.schoolName = schoolName;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("schoolName", schoolName);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            model = (DailyReportByDateRangeModal) getArguments().getSerializable("data");
        }
        if (savedInstanceState != null) {
            // The current value is the default, so a missing key keeps whatever the constructor
            // set.
            schoolName = savedInstanceState.getString("schoolName", schoolName);
        }

        View view = inflater.inflate(R.layout.fragment_daily_reports_by_date_range_detail, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        rv_DailyReport = view.findViewById(R.id.rv_DailyReport);
        // Without a model, no layout manager or adapter is attached and the list shows nothing.
        if (model != null) {
            rv_DailyReport.setHasFixedSize(true);
            rv_DailyReport.setClipToPadding(false);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            rv_DailyReport.setLayoutManager(layoutManager);
            AdapterDailyReportByDateRange adapter = new AdapterDailyReportByDateRange(
                    model.getcLassListModalArrayList(),
                    getContext(), schoolName
            );
            rv_DailyReport.setAdapter(adapter);

        }
    }
}
