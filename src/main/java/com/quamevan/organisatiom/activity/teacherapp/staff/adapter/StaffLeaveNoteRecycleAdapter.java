/*
 * A RecyclerView adapter that shows staff leave notes, one row per model in the list given to the
 * constructor. Each row shows the absence start and end dates, the cause, the detail and the
 * submission date, each date formatted for display and the labels taken from string resources. The
 * approval status is drawn as an icon plus coloured text, and a null status blanks both.
 */
package com.quamevan.organisatiom.activity.teacherapp.staff.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.staff.modal.StaffLeaveNoteModal;

import java.util.List;

public class StaffLeaveNoteRecycleAdapter extends RecyclerView.Adapter<StaffLeaveNoteRecycleAdapter.VHStaffLeaveNote> {
    /**
     * Held by reference rather than copied, so changes the caller makes to this list show only
     * after the usual RecyclerView notify calls.
     */
    private List<StaffLeaveNoteModal> staffLeaveNoteModalList;
    private Context context;

    public StaffLeaveNoteRecycleAdapter(Context context, List<StaffLeaveNoteModal> staffLeaveNoteModalList) {
        this.context = context;
        this.staffLeaveNoteModalList = staffLeaveNoteModalList;
    }

    @NonNull
    @Override
    public VHStaffLeaveNote onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflater = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_row_staff_leave_note, parent, false);
        return new VHStaffLeaveNote(inflater);
    }

    @Override
    public void onBindViewHolder(@NonNull VHStaffLeaveNote holder, int position) {
        // Only the from-date line goes through fromHtml, so markup in the R.string.from text is
        // rendered there while the other labels are plain concatenations.
        holder.tv_from_date.setText(AppConstants.fromHtml(context.getString(R.string.from) + new Util().formatDateForDisplay(staffLeaveNoteModalList.get(position).getAbsent_from())));
        holder.tv_to_date.setText(context.getString(R.string.to) + new Util().formatDateForDisplay(staffLeaveNoteModalList.get(position).getAbsent_to()));
        holder.tv_cause.setText(staffLeaveNoteModalList.get(position).getCause());
        holder.tv_detail.setText(staffLeaveNoteModalList.get(position).getDetail());
        holder.tv_submitted_on.setText(context.getString(R.string.submitted_on) + new Util().formatDateForDisplay(staffLeaveNoteModalList.get(position).getAdded_date()));
        // A null status clears the icon and text so a recycled row does not show its previous
        // item's status.
        if (staffLeaveNoteModalList.get(position).getApproved_status() != null) {
            // "Accepted" matches in any letter case and shows a green check with the status text
            // as stored.
            if (staffLeaveNoteModalList.get(position).getApproved_status().equalsIgnoreCase("Accepted")) {
                holder.statusImage.setImageResource(R.drawable.check_green);
                holder.statusTV.setTextColor(Color.parseColor("#4caf50"));
                holder.statusTV.setText(staffLeaveNoteModalList.get(position).getApproved_status());
            } else if (staffLeaveNoteModalList.get(position).getApproved_status().equals("")) {
                holder.statusImage.setImageResource(R.drawable.time_icon);
                holder.statusTV.setTextColor(Color.parseColor("#000000"));
                holder.statusTV.setText("In Review");
            } else {
                holder.statusImage.setImageResource(R.drawable.clear_red);
                holder.statusTV.setTextColor(Color.parseColor("#FF7F7F"));

                holder.statusTV.setText(staffLeaveNoteModalList.get(position).getApproved_status());
            }
        } else {
            holder.statusImage.setImageDrawable(null);
            holder.statusTV.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return staffLeaveNoteModalList.size();
    }


    /**
     * Looks up each row view once when the holder is created, so onBindViewHolder only has to set
     * values on recycled rows.
     */
    class VHStaffLeaveNote extends RecyclerView.ViewHolder {
        private TextView tv_detail, tv_from_date, tv_to_date, tv_cause, tv_submitted_on, statusTV;
        private ImageView statusImage;

        public VHStaffLeaveNote(View itemView) {
            super(itemView);
            tv_detail = itemView.findViewById(R.id.tv_detail);
            tv_from_date = itemView.findViewById(R.id.tv_from_date);
            tv_to_date = itemView.findViewById(R.id.tv_to_date);
            tv_cause = itemView.findViewById(R.id.tv_cause);
            tv_submitted_on = itemView.findViewById(R.id.tv_submitted_on);
            statusTV = itemView.findViewById(R.id.statusTV);
            statusImage = itemView.findViewById(R.id.statusImage);


        }
    }
}
