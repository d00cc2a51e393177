/*
 * Shows one page of a class routine as a list. The four parallel lists of subjects, start times,
 * end times and teachers travel in the fragment arguments. Once the activity exists, they are read
 * back and handed to ClassRoutineAdapter, which is attached to the list view inflated earlier in
 * onCreateView.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.adapters.ClassRoutineAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The argument constructor keeps the four lists in the fragment's arguments, so a fragment that
 * the system recreates through the empty constructor still has them.
 */
@SuppressLint("ValidFragment")
public class ClassRoutinePages extends Fragment {

    /**
     * These start as empty lists, so the adapter still gets non-null lists when the fragment has
     * no arguments.
     */
    List<String> subjectList = new ArrayList<>();
    List<String> teacherList = new ArrayList<>();
    List<String> startTimeList = new ArrayList<>();
    List<String> endTimeList = new ArrayList<>();

    ListView routineListView;

    public ClassRoutinePages() {
    }

    @SuppressLint("ValidFragment")
    public ClassRoutinePages(List<String> subjectList, List<String> startTimeList,
                             List<String> endTimeList, List<String> teacherNameList) {
        Bundle args = new Bundle();
        // Each list is copied into an ArrayList because a Bundle stores string lists only as
        // ArrayList. The keys here must match the ones read back in onActivityCreated.
        args.putStringArrayList("subjects", new ArrayList<>(subjectList));
        args.putStringArrayList("start_times", new ArrayList<>(startTimeList));
        args.putStringArrayList("end_times", new ArrayList<>(endTimeList));
        args.putStringArrayList("teachers", new ArrayList<>(teacherNameList));
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_class_routine_pages, container, false);

        routineListView = (ListView) view. findViewById(R.id.routineListView);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The arguments are read here, not in the constructor, so a recreated fragment restores
        // the lists. A missing key yields null for that list.
        if (getArguments() != null) {
            subjectList = getArguments().getStringArrayList("subjects");
            startTimeList = getArguments().getStringArrayList("start_times");
            endTimeList = getArguments().getStringArrayList("end_times");
            teacherList = getArguments().getStringArrayList("teachers");
        }
        // Entry i of each list describes row i, so the four lists are expected to be index-aligned
        // and of equal length.
        ClassRoutineAdapter classRoutineAdapter = new ClassRoutineAdapter(getContext(), subjectList, startTimeList, endTimeList, teacherList);
        routineListView.setAdapter(classRoutineAdapter);
    }
}
