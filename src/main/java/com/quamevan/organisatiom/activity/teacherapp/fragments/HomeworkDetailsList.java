/*
 * Shows the homework of one class as a vertical list. It expects its arguments bundle to carry a
 * HomeWorkDetailModel under "data", which HomeworkAllFragment's pager supplies. onCreateView reads
 * that model, finds the RecyclerView, builds the adapter from the model's homework list and then
 * attaches it, in that order.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.adapters.HomeworkAdapter;
import com.quamevan.organisatiom.activity.teacherapp.models.HomeWorkDetailModel;

import java.util.ArrayList;
import java.util.List;

public class HomeworkDetailsList extends Fragment {
    private RecyclerView recyclerViewHomeWorkDetail;
    private LinearLayoutManager linearLayoutManager;
    private HomeworkAdapter homeworkAdapter;
    private List<String> subject = new ArrayList<>();
    private List<String> title = new ArrayList<>();
    private List<String> day = new ArrayList<>();
    HomeWorkDetailModel mHomework;

    /**
     * The no-argument constructor is the one the framework uses when it recreates a fragment; the
     * data then comes only from the arguments bundle.
     */
    public HomeworkDetailsList() {


    }

    public HomeworkDetailsList(List<String> subject, List<String> title, List<String> day) {
        this.subject = subject;
        this.title = title;
        this.day = day;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_homework_details_list, container, false);

        Bundle bundle = getArguments();

        if (bundle != null) {
            // A bundle with "data" is required, since initaliseListener and prepareRecyclerView
            // both dereference mHomework.
            mHomework = (HomeWorkDetailModel) bundle.getSerializable("data");
        }
        // Views come first, then the adapter, then prepareRecyclerView, which needs both.
        initaliseViews(view);
        initaliseListener();
        prepareRecyclerView();
        return view;
    }

    //initialise the views
    private void initaliseViews(View itemView) {
        recyclerViewHomeWorkDetail = itemView.findViewById(R.id.recycler_view_home_work_list);
    }

    //initialise listener
    private void initaliseListener() {
        homeworkAdapter = new HomeworkAdapter(getActivity(),mHomework.getHomeworkModel());
    }

    //prepare the recycler view
    private void prepareRecyclerView() {
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerViewHomeWorkDetail.setLayoutManager(linearLayoutManager);
        recyclerViewHomeWorkDetail.setAdapter(homeworkAdapter);
        homeworkAdapter.addHomeworkModel(mHomework.getHomeworkModel());
        homeworkAdapter.notifyDataSetChanged();
    }
}
