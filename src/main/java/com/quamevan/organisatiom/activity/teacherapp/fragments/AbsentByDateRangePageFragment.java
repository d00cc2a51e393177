/*
 * One page of the absentee range. The page reads an AbsentByDateRangeModel from its arguments and
 * lists that model's per-subject absentees through AbsentListDefaultRecyclerViewAdapter in a
 * vertical list. All binding happens in onCreateView; the fragment keeps no fields.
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
import com.quamevan.organisatiom.activity.teacherapp.adapters.AbsentListDefaultRecyclerViewAdapter;
import com.quamevan.organisatiom.activity.teacherapp.models.AbsentByDateRangeModel;

/**
 * One date's tab of the absentee range: the absent students of each subject, from the
 * AbsentByDateRangeModel given as argument "data".
 */
public class AbsentByDateRangePageFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_absent_by_date_range_page, container, false);
        // requireArguments throws if no Bundle was set, so whoever creates the page must put the
        // model under "data" first.
        AbsentByDateRangeModel model = (AbsentByDateRangeModel) requireArguments().getSerializable("data");
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        // A LinearLayoutManager lays the subjects out top to bottom, one row each.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new AbsentListDefaultRecyclerViewAdapter(getContext(), model.getStudentAbsentForAllSubjectModel()));
        return view;
    }
}
