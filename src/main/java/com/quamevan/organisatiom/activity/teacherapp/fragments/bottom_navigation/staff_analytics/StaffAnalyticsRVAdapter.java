/*
 * Lists staff members with six activity counts each, turns any zero count red, and opens
 * StaffAnalyticsDetailDialog for a tapped row. The list arrives through addData, which replaces
 * the current list and redraws every row, and until then the adapter shows no rows. Each view
 * holder listens for taps on its whole row. It passes the tapped model to the dialog in a Bundle
 * under the key the dialog reads.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.staff_analytics;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.analytics.StaffAnalyticsActivity;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;

import java.io.Serializable;
import java.util.List;

public class StaffAnalyticsRVAdapter extends RecyclerView.Adapter<StaffAnalyticsRVAdapter.StaffAnalyticsRVAdapterVH> {

    /**
     * This is null until addData is first called, and getItemCount treats that as an empty list.
     * addData keeps the list object it is given rather than a copy.
     */
    private List<StaffAnalyticsModel> staffAnalyticsModelList;
    /**
     * The context must be a StaffAnalyticsActivity, because a row tap casts it to reach the
     * support fragment manager.
     */
    private Context context;

    /**
     * A tap on a row opens that staff member's detail dialog.
     */
    class StaffAnalyticsRVAdapterVH extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvSR;
        private TextView tvAT;
        private TextView tvRS;
        private TextView tvNR;
        private TextView tvNS;
        private TextView tvHG;
        private TextView tvTeacherName;

        StaffAnalyticsRVAdapterVH(@NonNull View itemView) {
            super(itemView);
            tvSR = itemView.findViewById(R.id.tvSR);
            tvAT = itemView.findViewById(R.id.tvAT);
            tvRS = itemView.findViewById(R.id.tvRS);
            tvNR = itemView.findViewById(R.id.tvNR);
            tvNS = itemView.findViewById(R.id.tvNS);
            tvHG = itemView.findViewById(R.id.tvHG);
            // The ivDetail view is hidden in every row, and the whole row takes the tap instead.
            itemView.findViewById(R.id.ivDetail).setVisibility(View.GONE);
            tvTeacherName = itemView.findViewById(R.id.tvTeacherName);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // While a row is being removed or rebound its position can be NO_POSITION, and a tap
            // at that time is ignored.
            if(getAdapterPosition()!=RecyclerView.NO_POSITION){
                StaffAnalyticsDetailDialog staffAnalyticsDetailDialog
                        = new StaffAnalyticsDetailDialog();
                Bundle bundle = new Bundle();
                bundle.putSerializable("staffAnalyticsData",
                        (Serializable) staffAnalyticsModelList.get(getAdapterPosition()));
                staffAnalyticsDetailDialog.setArguments(bundle);
                staffAnalyticsDetailDialog.show(((StaffAnalyticsActivity)context).getSupportFragmentManager(), "staffAnalyticsDialog");
            }
        }
    }

    public StaffAnalyticsRVAdapter(Context context) {
        this.context = context;
    }

    public void addData(List<StaffAnalyticsModel> staffAnalyticsModels) {
        staffAnalyticsModelList = staffAnalyticsModels;
        Util.showDebug("size"+staffAnalyticsModels.size());
        // Every row is rebound, since no per-item changes are worked out.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public StaffAnalyticsRVAdapterVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View staffAnalyticsView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_staff_analytics_row, parent, false);
        return new StaffAnalyticsRVAdapterVH(staffAnalyticsView);
    }

    @Override
    public void onBindViewHolder(@NonNull StaffAnalyticsRVAdapterVH holder, int position) {
        holder.tvTeacherName.setText(staffAnalyticsModelList.get(position).getStaffName());

        // Each count is parsed only to pick its color: 0 makes the matching view red, and anything
        // else makes it grey. For example, an attendance count of "0" turns tvAT red, and a
        // homework count of "4" turns tvHG grey.
        try {
            if(Integer.parseInt(staffAnalyticsModelList.get(position).getAttendanceCount())==0){
                holder.tvAT.setTextColor(context.getResources().getColor(R.color.colorRed));
            }
            else {
                holder.tvAT.setTextColor(context.getResources().getColor(R.color.grey));
            }

            if(Integer.parseInt(staffAnalyticsModelList.get(position).getRemarksCount())==0){
                holder.tvSR.setTextColor(context.getResources().getColor(R.color.colorRed));
            }
            else {
                holder.tvSR.setTextColor(context.getResources().getColor(R.color.grey));
            }

            if(Integer.parseInt(staffAnalyticsModelList.get(position).getSuggestionAppreciationReplyCount())==0){
                holder.tvRS.setTextColor(context.getResources().getColor(R.color.colorRed));
            }
            else {
                holder.tvRS.setTextColor(context.getResources().getColor(R.color.grey));
            }

            if(Integer.parseInt(staffAnalyticsModelList.get(position).getNotificationReceived())==0){
                holder.tvNR.setTextColor(context.getResources().getColor(R.color.colorRed));
            }
            else {
                holder.tvNR.setTextColor(context.getResources().getColor(R.color.grey));
            }

            if(Integer.parseInt(staffAnalyticsModelList.get(position).getNotificationCount())==0){
                holder.tvNS.setTextColor(context.getResources().getColor(R.color.colorRed));
            }
            else {
                holder.tvNS.setTextColor(context.getResources().getColor(R.color.grey));
            }

            if(Integer.parseInt(staffAnalyticsModelList.get(position).getHomeworkCount())==0){
                holder.tvHG.setTextColor(context.getResources().getColor(R.color.colorRed));
            }
            else {
                holder.tvHG.setTextColor(context.getResources().getColor(R.color.grey));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The texts are set after the try, so every count is shown even when coloring stopped
        // early.
        holder.tvAT.setText(staffAnalyticsModelList.get(position).getAttendanceCount());
        holder.tvSR.setText(staffAnalyticsModelList.get(position).getRemarksCount());
        holder.tvRS.setText(staffAnalyticsModelList.get(position).getSuggestionAppreciationReplyCount());
        holder.tvNR.setText(staffAnalyticsModelList.get(position).getNotificationReceived());
        holder.tvNS.setText(staffAnalyticsModelList.get(position).getNotificationCount());
        holder.tvHG.setText(staffAnalyticsModelList.get(position).getHomeworkCount());
    }

    @Override
    public int getItemCount() {
        // Returning 0 before addData lets the list be attached before any data arrives.
        return staffAnalyticsModelList != null ? staffAnalyticsModelList.size() : 0;
    }
}
