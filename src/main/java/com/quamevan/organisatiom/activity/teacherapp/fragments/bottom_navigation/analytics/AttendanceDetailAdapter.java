/*
 * Shows attendance detail rows numbered from 1, with alternating background colours. Built from
 * only a list, it is a preview capped at three rows; given any non-null keyViewAll, whatever its
 * text, it shows every row.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.analytics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.analytics_models.AttendanceDetailModel;

import java.util.ArrayList;
import java.util.List;

public class AttendanceDetailAdapter extends RecyclerView.Adapter {

    //Context
    private Context context;

    //List
    List<Object> attendanceDetailModelList = new ArrayList<>();

    //STRING
    private String keyViewAll;

    public AttendanceDetailAdapter(Context context, List<Object> attendanceDetailModelList) {
        this.attendanceDetailModelList = attendanceDetailModelList;
        this.context = context;
    }

    /**
     * keyViewAll is only ever checked against null; its text is never read.
     */
    public AttendanceDetailAdapter(Context context, List<Object> attendanceDetailModelList, String keyViewAll) {
        this.context = context;
        this.attendanceDetailModelList = attendanceDetailModelList;
        this.keyViewAll = keyViewAll;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        return new AttendanceDetailHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.attendance_detail_dashboard_rv, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        AttendanceDetailHolder attendanceDetailHolder = (AttendanceDetailHolder) viewHolder;

        // Even positions get colorPrimary and odd ones white, so row 0 always starts with the
        // primary colour.
        if (i % 2 == 0) {
            attendanceDetailHolder.parentLayout.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            attendanceDetailHolder.parentLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        // The list holds Objects; any element that is not an AttendanceDetailModel throws
        // ClassCastException here.
        AttendanceDetailModel attendanceDetailModel = (AttendanceDetailModel) attendanceDetailModelList.get(i);

        // Display numbering is one-based: position 0 shows as "1.Name".
        int t = i + 1;

        attendanceDetailHolder.teacher.setText(t + "." + attendanceDetailModel.getTeacherName());
        attendanceDetailHolder.className.setText(attendanceDetailModel.getClassName() + "-" + attendanceDetailModel.getSection());
        // Present and late are joined with a slash, so 12 present and 2 late show as "12/2".
        attendanceDetailHolder.presentLate.setText(attendanceDetailModel.getPresent() + "/" + attendanceDetailModel.getLate());
        attendanceDetailHolder.absent.setText(attendanceDetailModel.getAbsent());

    }

    /**
     * A null list gives 0 rows. Without keyViewAll, 5 rows give 3, 3 rows give 3 and 2 rows give
     * 2; with keyViewAll, 5 rows give 5.
     */
    @Override
    public int getItemCount() {

        if (attendanceDetailModelList == null) {
            return 0;
        }

        if (keyViewAll != null) {
            return attendanceDetailModelList.size();
        }

        if (attendanceDetailModelList.size() < 4) {
            return attendanceDetailModelList.size();
        } else {
            return 3;
        }

    }

    /**
     * Holds the row container, whose colour alternates, and the four text views filled in
     * onBindViewHolder.
     */
    private class AttendanceDetailHolder extends RecyclerView.ViewHolder {

        //LinearLayout
        private LinearLayout parentLayout;

        //TextView
        private TextView teacher, className, presentLate, absent;

        public AttendanceDetailHolder(View itemView) {
            super(itemView);

            parentLayout = itemView.findViewById(R.id.parentLayout);
            teacher = itemView.findViewById(R.id.teacher);
            className = itemView.findViewById(R.id.className);
            presentLate = itemView.findViewById(R.id.presentLate);
            absent = itemView.findViewById(R.id.absent);

        }
    }
}
