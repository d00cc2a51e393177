/*
 * Binds staff rows to a RecyclerView, showing six activity counts per person and colouring each
 * red when it is zero, grey otherwise. The list is null until addData supplies one, and each call
 * replaces it wholesale and redraws everything. isDetailView is fixed at construction: when false,
 * each row shows a detail icon and a tap opens SuperviseDetailActivity with that row's staff id
 * and name; when true, the icon is hidden and rows take no taps.
 */
package com.quamevan.organisatiom.activity.teacherapp.monitor_supervisor;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;

import java.util.List;

public class MonitorStaffSupervisorAdapter extends RecyclerView.Adapter<MonitorStaffSupervisorAdapter.VH> {

    /**
     * Stays null until addData; getItemCount treats null as zero rows, so binding never runs
     * before data arrives.
     */
    private List<MonitorStaffSupervisorModel> monitorStaffSupervisorModelList;
    private boolean isDetailView;
    private Context context;

    MonitorStaffSupervisorAdapter(Context context, boolean isDetailView) {
        this.isDetailView = isDetailView;
        this.context = context;
    }

    public void addData(List<MonitorStaffSupervisorModel> monitorStaffSupervisorModelList) {
        // Keeps the caller's list reference rather than a copy, then redraws every row.
        this.monitorStaffSupervisorModelList = monitorStaffSupervisorModelList;
        notifyDataSetChanged();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_monitior_staff_adapter_row, parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.tv_teacher_name.setText(monitorStaffSupervisorModelList.get(position).getStaffName());
        try {
            // Counts are strings, so each is parsed to decide its colour; for example "0" turns
            // tvAT red and "4" turns it grey.
            if (Integer.parseInt(monitorStaffSupervisorModelList.get(position).getAttendanceCount()) == 0) {
                holder.tvAT.setTextColor(context.getResources().getColor(R.color.colorRed));
            } else {
                holder.tvAT.setTextColor(context.getResources().getColor(R.color.grey));
            }
            if (Integer.parseInt(monitorStaffSupervisorModelList.get(position).getRemarksCount()) == 0) {
                holder.tvSR.setTextColor(context.getResources().getColor(R.color.colorRed));
            } else {
                holder.tvSR.setTextColor(context.getResources().getColor(R.color.grey));
            }
            if (Integer.parseInt(monitorStaffSupervisorModelList.get(position).getSuggestionAppreciationReplyCount()) == 0) {
                holder.tvRS.setTextColor(context.getResources().getColor(R.color.colorRed));
            } else {
                holder.tvRS.setTextColor(context.getResources().getColor(R.color.grey));
            }
            if (Integer.parseInt(monitorStaffSupervisorModelList.get(position).getNotificationReceived()) == 0) {
                holder.tvNR.setTextColor(context.getResources().getColor(R.color.colorRed));
            } else {
                holder.tvNR.setTextColor(context.getResources().getColor(R.color.grey));
            }
            if (Integer.parseInt(monitorStaffSupervisorModelList.get(position).getNotificationCount()) == 0) {
                holder.tvNS.setTextColor(context.getResources().getColor(R.color.colorRed));
            } else {
                holder.tvNS.setTextColor(context.getResources().getColor(R.color.grey));
            }
            if (Integer.parseInt(monitorStaffSupervisorModelList.get(position).getHomeworkCount()) == 0) {
                holder.tvHG.setTextColor(context.getResources().getColor(R.color.colorRed));
            } else {
                holder.tvHG.setTextColor(context.getResources().getColor(R.color.grey));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Text is set after the try block, so counts still show even when a colour check failed.
        holder.tvAT.setText(monitorStaffSupervisorModelList.get(position).getAttendanceCount());
        holder.tvSR.setText(monitorStaffSupervisorModelList.get(position).getRemarksCount());
        holder.tvRS.setText(monitorStaffSupervisorModelList.get(position).getSuggestionAppreciationReplyCount());
        holder.tvNR.setText(monitorStaffSupervisorModelList.get(position).getNotificationReceived());
        holder.tvNS.setText(monitorStaffSupervisorModelList.get(position).getNotificationCount());
        holder.tvHG.setText(monitorStaffSupervisorModelList.get(position).getHomeworkCount());
    }

    @Override
    public int getItemCount() {
        return monitorStaffSupervisorModelList != null ? monitorStaffSupervisorModelList.size() : 0;
    }

    class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Column views are looked up once per holder and reused each time a row is rebound.
         */
        private TextView tvSR, tvAT, tvRS, tvNR, tvNS, tvHG, tv_teacher_name;

        VH(View itemView) {
            super(itemView);
            tvSR = itemView.findViewById(R.id.tvSR);
            tvAT = itemView.findViewById(R.id.tvAT);
            tvRS = itemView.findViewById(R.id.tvRS);
            tvNR = itemView.findViewById(R.id.tvNR);
            tvNS = itemView.findViewById(R.id.tvNS);
            tvHG = itemView.findViewById(R.id.tvHG);
            // Decided once per holder; since isDetailView never changes, every holder from this
            // adapter behaves the same way.
            if (isDetailView) {
                itemView.findViewById(R.id.ivDetail).setVisibility(View.GONE);
            } else {
                itemView.findViewById(R.id.ivDetail).setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.mainLayout).setOnClickListener(this);
            }
            tv_teacher_name = itemView.findViewById(R.id.tvTeacherName);
        }

        @Override
        public void onClick(View view) {
            if (!isDetailView) {
                // getAdapterPosition gives the row's current position at tap time, and its staff
                // id and name are sent as the superviserId and superviserName extras.
                context.startActivity(new Intent(context, SuperviseDetailActivity.class).putExtra("superviserId", monitorStaffSupervisorModelList.get(getAdapterPosition()).getStaffUserId()).putExtra("superviserName", monitorStaffSupervisorModelList.get(getAdapterPosition()).getStaffName()));
            }
        }
    }
}
