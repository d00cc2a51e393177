/*
 * Shows an exam timetable as a list built from four parallel string lists: subject, date, start
 * time and end time. The four-list constructor packs them into the fragment's argument Bundle,
 * onActivityCreated reads them back, and the inner adapter renders row i from index i of each
 * list. getCount uses only the subject list, so each of the other three lists must hold at least
 * as many entries as the subject list, or getView throws IndexOutOfBoundsException.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quamevan.organisatiom.activity.teacherapp.R;

import java.util.ArrayList;
import java.util.List;

public class ExamRoutinePages extends Fragment {
    private ListView examListView;
    /**
     * Each list starts empty and is replaced by the matching argument list in onActivityCreated
     * when arguments exist.
     */
    private List<String> subjectList = new ArrayList<>();
    private List<String> examDateList = new ArrayList<>();
    private List<String> startTimeList = new ArrayList<>();
    private List<String> endTimeList = new ArrayList<>();

    public ExamRoutinePages() {
        // Required empty public constructor
    }

    public ExamRoutinePages(List<String> subjectList, List<String> examDateList, List<String> startTimeList, List<String> endTimeList) {
        Bundle args = new Bundle();
        // Each list is copied into a new ArrayList because putStringArrayList takes an ArrayList,
        // whatever List type the caller passed in.
        args.putStringArrayList("subjects", new ArrayList<>(subjectList));
        args.putStringArrayList("exam_dates", new ArrayList<>(examDateList));
        args.putStringArrayList("start_times", new ArrayList<>(startTimeList));
        args.putStringArrayList("end_times", new ArrayList<>(endTimeList));
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_exam_routine_pages, container, false);
        examListView = view.findViewById(R.id.examRoutineListView);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            subjectList = getArguments().getStringArrayList("subjects");
            examDateList = getArguments().getStringArrayList("exam_dates");
            startTimeList = getArguments().getStringArrayList("start_times");
            endTimeList = getArguments().getStringArrayList("end_times");
        }
        // Runs after onCreateView, so examListView is already bound. The lists come from the
        // arguments, so a fragment the system recreates through the no-arg constructor keeps them;
        // one built with no arguments gets four empty lists and shows an empty list.
        ExamRoutineAdapter examRoutineAdapter = new ExamRoutineAdapter(getContext(), subjectList, examDateList, startTimeList, endTimeList);
        examListView.setAdapter(examRoutineAdapter);
    }

    /**
     * Row count comes from subjectList alone; rows are built straight from the four lists by
     * position.
     */
    class ExamRoutineAdapter extends BaseAdapter {
        List<String> subjectList = new ArrayList<>();
        List<String> examDateList = new ArrayList<>();
        List<String> startTimeList = new ArrayList<>();
        List<String> endTimeList;
        Context mContext;

        ExamRoutineAdapter(Context context, List<String> subjectList, List<String> examDatelist, List<String> startTimeList, List<String> endTimeList) {
            this.mContext = context;
            this.subjectList = subjectList;
            this.examDateList = examDatelist;
            this.startTimeList = startTimeList;
            this.endTimeList = endTimeList;
        }

        @Override
        public int getCount() {
            // With four entries in each list, this returns 4 and getView is called for positions 0
            // to 3.
            return subjectList.size();
        }

        @Override
        public Object getItem(int position) {
            // No item object backs a row, since getView reads the four lists directly by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as is, and only a fresh row is inflated, so every view
            // lookup below must work on either kind.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.exam_routine_row, null);

            }
            TextView subjectTV = convertView.findViewById(R.id.subjectTV);
            TextView dateTV = convertView.findViewById(R.id.dateTV);
            TextView startTimeTV = convertView.findViewById(R.id.startTimeTV);
            TextView endTimeTV = convertView.findViewById(R.id.endTimeTV);
            LinearLayout subjectBackground = convertView.findViewById(R.id.subjectBackground);
            LinearLayout detailLayout = convertView.findViewById(R.id.lldetail);

            final String subject = subjectList.get(position);
            subjectTV.setText(subject);

            final String date = examDateList.get(position);

            // Even positions get a white detail area. Odd positions get colorPrimary there plus a
            // light grey subject band, so positions 0 and 1 differ and position 2 matches 0.
            if (position % 2 == 0) {
                detailLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            } else {
                detailLayout.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
                subjectBackground.setBackgroundColor(mContext.getResources().getColor(R.color.light_grey1));
            }


            dateTV.setText(date);
            startTimeTV.setText(startTimeList.get(position));
            endTimeTV.setText(endTimeList.get(position));
            return convertView;
        }
    }
}
