/*
 * Adapts four parallel string lists to two-line list rows, one row for each period. The first line
 * of a row shows the subject, and the second shows the start and end times followed by the
 * teacher.
 */
package com.quamevan.organisatiom.activity.teacherapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * A day's periods: the subject, then its time and teacher. The four lists are index-aligned.
 */
public class ClassRoutineAdapter extends BaseAdapter {

    private Context context;
    private List<String> subjectList, startTimeList, endTimeList, teacherList;

    public ClassRoutineAdapter(Context context, List<String> subjectList, List<String> startTimeList,
                               List<String> endTimeList, List<String> teacherList) {
        this.context = context;
        this.subjectList = subjectList;
        this.startTimeList = startTimeList;
        this.endTimeList = endTimeList;
        this.teacherList = teacherList;
    }

    @Override
    public int getCount() {
        // The count comes from subjectList alone, so the other three lists must be at least as
        // long.
        return subjectList.size();
    }

    @Override
    public Object getItem(int position) {
        return subjectList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when there is one; otherwise the built-in two-line layout is
        // inflated. A row then reads, for example, "09:00 - 09:45, " followed by the teacher's
        // name.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(subjectList.get(position));
        ((TextView) view.findViewById(android.R.id.text2)).setText(startTimeList.get(position) + " - "
                + endTimeList.get(position) + ", " + teacherList.get(position));
        return view;
    }
}
