/*
 * Adapter for one student's day-by-day attendance, showing each entry's formatted date, a status
 * badge and, for absences, the reason. It keeps a reference to the list it is given rather than a
 * copy, so the caller must notify it after changing that list.
 */
package com.quamevan.organisatiom.activity.teacherapp.attendance.report.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.attendance.report.model.StudentMonthlyAttendanceReportModel;
import com.quamevan.organisatiom.activity.teacherapp.helper.Utilities;

import java.util.ArrayList;

public class StudentWiseAttendanceReportRVAdapter extends RecyclerView.Adapter<StudentWiseAttendanceReportRVAdapter.ViewHolder> {

    ArrayList<StudentMonthlyAttendanceReportModel> monthlyAttendanceReportList;

    public StudentWiseAttendanceReportRVAdapter(ArrayList<StudentMonthlyAttendanceReportModel> monthlyAttendanceReportList) {
        this.monthlyAttendanceReportList = monthlyAttendanceReportList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.student_wise_attendance_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        StudentMonthlyAttendanceReportModel model = monthlyAttendanceReportList.get(position);

        // A new Utilities instance is built on every bind to format the date with the row's
        // context.
        holder.date.setText(new Utilities(holder.itemView.getContext()).formatDateAttendance(model.getDate()));
        // A status of "p" in either case counts as attended and splits into Present or Late by
        // whether late equals "0"; every other status shows Absent.
        if (model.getStatus_name().equalsIgnoreCase("p")) {
            if (model.getLate().equalsIgnoreCase("0"))
                holder.attendanceStatus.setText("Present");
            else
                holder.attendanceStatus.setText("Late");
            holder.attendanceStatus.setBackgroundResource(R.drawable.round_button_stroke_green);
            // Visibility is set on every path because rows are recycled, and a previous absent row
            // may have left the reason visible.
            holder.leaveReason.setVisibility(View.GONE);
        } else {
            holder.attendanceStatus.setText("Absent");
            // The reason line appears only for a non-empty reason; for example, "Sick" becomes
            // "Reason : Sick".
            if (!model.getAbsentReason().equalsIgnoreCase("")) {
                holder.leaveReason.setText("Reason : " + model.getAbsentReason());
                holder.leaveReason.setVisibility(View.VISIBLE);
            } else {
                holder.leaveReason.setVisibility(View.GONE);
            }
            holder.attendanceStatus.setBackgroundResource(R.drawable.round_button_stroke_red);
        }

        // Even rows get colorPrimary and odd rows white, the same pattern as the daily report
        // list.
        if (position % 2 == 0) {
            holder.itemView.setBackgroundColor(holder.itemView.getContext().getResources().getColor(R.color.colorPrimary));
        } else {
            holder.itemView.setBackgroundColor(holder.itemView.getContext().getResources().getColor(R.color.white));
        }

    }

    @Override
    public int getItemCount() {
        return monthlyAttendanceReportList.size();
    }

    /**
     * Holder that caches the date, reason and status views of one row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView date;
        TextView leaveReason;
        TextView attendanceStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            date = (TextView) itemView.findViewById(R.id.date);
            leaveReason = (TextView) itemView.findViewById(R.id.leaveReason);
            attendanceStatus = (TextView) itemView.findViewById(R.id.attendanceStatus);
        }
    }
}
