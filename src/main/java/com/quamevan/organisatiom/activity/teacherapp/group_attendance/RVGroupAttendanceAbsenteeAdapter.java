/*
 * Shows a read-only, numbered list of absent students in a RecyclerView, one row per
 * GAAbsenteeStudent. Each row has an alternating background colour, the student's photo and a line
 * of phone, class, section and roll number. The list passed in is kept by reference and is not
 * changed here.
 */
package com.quamevan.organisatiom.activity.teacherapp.group_attendance;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.group_attendance.model.GAAbsenteeStudent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class RVGroupAttendanceAbsenteeAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<GAAbsenteeStudent> gaStudentList;
    private Context context;
    /**
     * Read once in the constructor from the default shared preferences; it is false when the key
     * is absent.
     */
    private boolean userHasLeaveReasonPermission;

    /**
     * Looks up the row's views once per inflated row, so binding does not search the view tree
     * again.
     */
    public class VHGroupSummaryAbsentee extends RecyclerView.ViewHolder {
        RelativeLayout studentImage;
        TextView studentName;
        TextView studentDetails;
        TextView studentLeaveReason;
        protected CircleImageView image;
        LinearLayout ll_absent_student;

        public VHGroupSummaryAbsentee(View v) {
            super(v);

            studentImage = (RelativeLayout) v.findViewById(R.id.student_image);
            studentName = (TextView) v.findViewById(R.id.student_name);
            studentDetails = (TextView) v.findViewById(R.id.student_details);
            studentLeaveReason = (TextView) v.findViewById(R.id.studentLeaveReason);

            image = (CircleImageView) v.findViewById(R.id.image);
            ll_absent_student=(LinearLayout)v.findViewById(R.id.ll_absent_student);


        }


    }


    public RVGroupAttendanceAbsenteeAdapter(Context context,
                                            List<GAAbsenteeStudent> gaStudentList) {
        this.context = context;
        this.gaStudentList = gaStudentList;
        SharedPreferences sh = PreferenceManager.getDefaultSharedPreferences(context);
        userHasLeaveReasonPermission = sh.getBoolean("show_leave_reason_option", false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_group_attendance_absentee_view, parent, false);
        return new RVGroupAttendanceAbsenteeAdapter.VHGroupSummaryAbsentee(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof RVGroupAttendanceAbsenteeAdapter.VHGroupSummaryAbsentee) {
            final RVGroupAttendanceAbsenteeAdapter.VHGroupSummaryAbsentee vh =
                    (RVGroupAttendanceAbsenteeAdapter.VHGroupSummaryAbsentee) holder;

            // Rows are recycled, so a colour is set on every bind: position 0 is white, 1 is
            // colorPrimary, 2 is white, and so on.
            if (position % 2 == 0) {
                vh.ll_absent_student.setBackgroundColor(context.getResources().getColor(R.color.white));
            } else {
                vh.ll_absent_student.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            }
            // Numbering starts at one: position 0 shows "1. " before the name.
            vh.studentName.setText((position + 1) + ". " + gaStudentList.get(position).getName());
            // The labels between the values come from string resources, so any spacing or
            // punctuation around class and roll is set there.
            vh.studentDetails.setText(gaStudentList.get(position).getPhone() + context.getString(R.string.clss) + gaStudentList.get(position).getClassName() + " - " + gaStudentList.get(position).getSection() + context.getString(R.string.roll) + gaStudentList.get(position).getClass_roll_no());
            // The placeholder shows while the image loads and also replaces an image that fails to
            // load.
            Glide.with(context)
                    .load(gaStudentList.get(position).getImage())
                    .placeholder(R.mipmap.ic_placeholder)
                    .error(R.mipmap.ic_placeholder)
                    .into(vh.image);
            // Hidden on every bind, so no recycled row shows it.
            vh.studentLeaveReason.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before data arrives.
        return this.gaStudentList == null ? 0 : this.gaStudentList.size();
    }
}
