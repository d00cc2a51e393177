/*
 * Shows one class's daily report details as a vertical list. The details come from the "data"
 * argument set by the tabbed parent. The school name arrives through the constructor and is
 * carried across recreation in the saved instance state. Both are handed to
 * DailyReportDetailByDateAdapter in initView.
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
import com.quamevan.organisatiom.activity.teacherapp.dailyreport.adapter.DailyReportDetailByDateAdapter;
import com.quamevan.organisatiom.activity.teacherapp.dailyreport.modal.DailyReportListModal;

import java.util.ArrayList;

public class DailyReportListDetail extends Fragment {

    /**
     * Starts empty, so the adapter gets an empty list when no arguments are set.
     */
    private ArrayList<DailyReportListModal.DailyReportDetail> details = new ArrayList<>();

    private RecyclerView recycler_daily_report_list;

    private String schoolName;

    /**
     * The school name is kept in a field and not in the arguments; it is carried in the saved
     * instance state so a page recreated by the system still receives it.
     */
    public DailyReportListDetail(String schoolName) {
        this.schoolName = schoolName;
    }

    public DailyReportListDetail() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the saved name replaces any constructor value. A page rebuilt through the
        // no-argument constructor has a null name until this line runs.
        if (null != savedInstanceState) schoolName = savedInstanceState.getString("schoolName");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("schoolName", schoolName);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Read in onCreateView, so each new view reloads the list from the arguments, including
        // after recreation.
        if(null != bundle) details = (ArrayList<DailyReportListModal.DailyReportDetail>) bundle.getSerializable("data");
        View view = inflater.inflate(R.layout.fragment_daily_report_list_detail, container, false);
        initView(view);
        return view;
    }


    private void initView(View view) {

        recycler_daily_report_list = (RecyclerView) view.findViewById(R.id.recycler_daily_report_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recycler_daily_report_list.setLayoutManager(linearLayoutManager);
        // The school name goes to the adapter along with the context, so rows can vary by school
        // the same way parsing does in the parent.
        DailyReportDetailByDateAdapter dailyReportDetailByDateAdapter = new DailyReportDetailByDateAdapter(getContext(), schoolName);
        recycler_daily_report_list.setAdapter(dailyReportDetailByDateAdapter);
        dailyReportDetailByDateAdapter.addHomeworkModel(details);
        // Called after the rows are handed over, so the RecyclerView redraws with them.
        dailyReportDetailByDateAdapter.notifyDataSetChanged();
    }
}
