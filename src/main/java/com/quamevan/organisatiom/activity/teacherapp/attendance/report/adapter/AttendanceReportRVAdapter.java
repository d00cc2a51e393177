/*
 * Adapter for the daily attendance report list. The host passes rows to setRequiredData, and each
 * row shows a student's name, present count with late count, absent count, phone and photo. A tap
 * hands that row's model back through the listener given at construction.
 */
package com.quamevan.organisatiom.activity.teacherapp.attendance.report.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.attendance.report.AttendanceReportRVClickListener;
import com.quamevan.organisatiom.activity.teacherapp.attendance.report.model.AttendanceReportModel;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class AttendanceReportRVAdapter extends RecyclerView.Adapter<AttendanceReportRVAdapter.ViewHolder> {

    AttendanceReportRVClickListener listener;
    /**
     * This copy is owned by the adapter and starts empty, so the list shows nothing until
     * setRequiredData is called.
     */
    ArrayList<AttendanceReportModel> dailyAllAttendanceList = new ArrayList<>();

    public AttendanceReportRVAdapter(AttendanceReportRVClickListener listener) {
        this.listener = listener;
    }

    public void setRequiredData(ArrayList<AttendanceReportModel> dailyAllAttendanceList) {
        // Clearing and copying, rather than keeping the caller's list, means later edits to that
        // list do not reach the adapter until this is called again; notifyDataSetChanged then
        // rebinds every row.
        this.dailyAllAttendanceList.clear();
        this.dailyAllAttendanceList.addAll(dailyAllAttendanceList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.student_list_attendance_report_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AttendanceReportModel models = dailyAllAttendanceList.get(position);
        holder.studentName.setText(models.getName());
        // A late count of "0" shows only the present count; otherwise the late count is appended
        // in brackets, so present "20" and late "3" give "20(3)".
        if (models.getLate().equalsIgnoreCase("0"))
            holder.presentCount.setText(models.getPresent());
        else
            holder.presentCount.setText(models.getPresent() + "(" + models.getLate() + ")");
        holder.absentCount.setText(models.getAbsent());
        holder.studentPhoneNumber.setText(models.getPhone());
        Util.loadImage(holder.itemView.getContext(), models.getImage(), holder.image);

        // Even rows get colorPrimary and odd rows white; both branches set a colour, so a recycled
        // row never keeps a stale one.
        if (position % 2 == 0) {
            holder.itemView.setBackgroundColor(holder.itemView.getContext().getResources().getColor(R.color.colorPrimary));
        } else {
            holder.itemView.setBackgroundColor(holder.itemView.getContext().getResources().getColor(R.color.white));
        }
        // The lambda captures this row's model, so a tap reports the student bound at that moment.
        holder.itemView.setOnClickListener(view -> {
            listener.onAttendanceReportStudentClick(models);
        });
    }

    @Override
    public int getItemCount() {
        return dailyAllAttendanceList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView studentName;
        TextView presentCount;
        TextView absentCount;
        TextView studentPhoneNumber;
        CircleImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            studentName = (TextView) itemView.findViewById(R.id.studentName);
            presentCount = (TextView) itemView.findViewById(R.id.presentCount);
            absentCount = (TextView) itemView.findViewById(R.id.absentCount);
            studentPhoneNumber = (TextView) itemView.findViewById(R.id.studentPhoneNumber);
            image = (CircleImageView) itemView.findViewById(R.id.image);
        }
    }
}
