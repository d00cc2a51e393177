/*
 * Lists leave reasons in a dialog, ticks the one matching the stored absence code and reports a
 * tap as a 1-based code string. The constructor turns the stored code into selectedPosition, and
 * onBindViewHolder compares that value with position + 1 to place the tick.
 */
package com.quamevan.organisatiom.activity.teacherapp.brunei.attendance;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;

import java.util.ArrayList;

public class LeaveReasonBruneiAdapter extends RecyclerView.Adapter<LeaveReasonBruneiAdapter.ViewHolder> {

    ArrayList<String> reasons;
    int selectedPosition;
    LeaveReasonBruneiInterface listener;

    public LeaveReasonBruneiAdapter(ArrayList<String> reasons, String selectedPositionInString, LeaveReasonBruneiInterface listener) {
        this.reasons = new ArrayList<>();
        this.selectedPosition = 0;
        this.reasons = reasons;
        this.listener = listener;
        // Code "0" (no reason) preselects the first reason, so the dialog opens with sick leave
        // ticked. Other codes are parsed as numbers; a non-numeric code makes Integer.parseInt
        // throw NumberFormatException.
        if (selectedPositionInString.equalsIgnoreCase("0")){
            selectedPosition = 1;
        }else {
            selectedPosition = Integer.parseInt(selectedPositionInString);
        }
    }

    public interface LeaveReasonBruneiInterface {
        void onLeaveReasonSelected(String leaveReason);
    }

    @NonNull
    @Override
    public LeaveReasonBruneiAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.leave_reason_row,parent,false);
        return new LeaveReasonBruneiAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LeaveReasonBruneiAdapter.ViewHolder holder, final int position) {

        String reason = reasons.get(position);
        holder.reasonText.setText(reason);
        // For example, selectedPosition 2 ticks the row at position 1, the second reason.
        if (selectedPosition == (position+1)){
            holder.checkedImageView.setVisibility(View.VISIBLE);
        }else {
            holder.checkedImageView.setVisibility(View.GONE);
        }

        // The listener receives the code rather than the reason text. The tick is not moved here,
        // because the caller closes the dialog on selection.
        holder.itemView.setOnClickListener(view -> listener.onLeaveReasonSelected(String.valueOf(position+1)));
    }

    @Override
    public int getItemCount() {
        return reasons.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView reasonText;
        ImageView checkedImageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            reasonText = itemView.findViewById(R.id.reasonText);
            checkedImageView = itemView.findViewById(R.id.checkedImageView);
        }
    }
}
