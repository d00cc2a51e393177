/*
 * Shows the students in an attendance report as numbered rows and lets a tap on a row's contact
 * field dial that student's phone. addData swaps in the list and refreshes the view. Both binding
 * and the contact tap read from that same list by adapter position.
 */
package com.quamevan.organisatiom.activity.teacherapp.onlineclass.zoom.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.helper.Utilities;
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.zoom.model.ZoomAbsentReportModel;

import java.util.List;

public class ZoomOnlineClassAttendanceReportAdapter extends RecyclerView.Adapter<ZoomOnlineClassAttendanceReportAdapter.StudentVH> {
    private Context context;
    /**
     * Stays null until addData is called; getItemCount reports zero rows for null, so
     * onBindViewHolder never runs before data arrives.
     */
    List<ZoomAbsentReportModel.ZoomAttendanceStudentDetail> studentDetails;

    public ZoomOnlineClassAttendanceReportAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list reference rather than copying it, then notifyDataSetChanged rebinds
     * every visible row against the new contents.
     */
    public void addData(List<ZoomAbsentReportModel.ZoomAttendanceStudentDetail> studentDetails) {
        this.studentDetails = studentDetails;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public StudentVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StudentVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_zoom_attendance_report_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StudentVH holder, int position) {
        final ZoomAbsentReportModel.ZoomAttendanceStudentDetail detail = studentDetails.get(position);
        // Numbering comes from the adapter position plus one, so position 0 shows "1. " followed
        // by the name.
        holder.tvStudentName.setText((position + 1) + ". " + detail.getName());
        holder.tvClass.setText("Class: " + detail.getGrade());
        holder.tvSection.setText("Section: " + detail.getSection());
        holder.tvRollNumber.setText("Roll No: " + detail.getClass_roll_no());
        // The phone number is wrapped in an HTML font tag that colours it blue, and the whole
        // string is converted by AppConstants.fromHtml before it is set on the view.
        holder.tvContact.setText(AppConstants.fromHtml("Contact: <font color='blue'>" + detail.getPhone() + "</font>"));
    }

    @Override
    public int getItemCount() {
        return studentDetails != null ? studentDetails.size() : 0;
    }

    class StudentVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvStudentName, tvClass, tvSection, tvRollNumber, tvContact;

        public StudentVH(View itemView) {
            super(itemView);
            tvContact = itemView.findViewById(R.id.tvContact);
            tvRollNumber = itemView.findViewById(R.id.tvRollNumber);
            tvSection = itemView.findViewById(R.id.tvSection);
            tvClass = itemView.findViewById(R.id.tvClass);
            tvStudentName = itemView.findViewById(R.id.tvStudentName);
            // Only the contact view gets a click listener, and the holder itself serves as that
            // listener.
            tvContact.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The number dialled is the getPhone value shown in the row; a tap on a row that is no
            // longer bound (NO_POSITION) is ignored.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            ZoomAbsentReportModel.ZoomAttendanceStudentDetail detail = studentDetails.get(position);
            Utilities.callPhone(context, detail.getPhone());
        }
    }
}
