/*
 * Shows timetable entries in a RecyclerView, one inflated row per model, filling in the subject,
 * time and display name. The area holding the start control is visible only for the entry flagged
 * as active. setTimeTableData replaces the whole list and refreshes every row at once.
 */
package com.quamevan.organisatiom.activity.teacherapp.onlineclass.mytimetable.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.mytimetable.OnlineClassMyTimeTableModel;

import java.util.ArrayList;

public class OnlineClassTimeTableAdapter extends RecyclerView.Adapter<OnlineClassTimeTableAdapter.ViewHolder> {
    /**
     * Starts empty, so getItemCount returns 0 until data is set.
     */
    ArrayList<OnlineClassMyTimeTableModel> myTimeTable = new ArrayList<>();


    public void setTimeTableData(ArrayList<OnlineClassMyTimeTableModel> myTimeTable){
        // The caller's list is kept by reference, so later changes made to it without a new notify
        // leave the rows stale.
        this.myTimeTable = myTimeTable;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.online_class_timetable_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OnlineClassTimeTableAdapter.ViewHolder holder, int position) {
        OnlineClassMyTimeTableModel model = myTimeTable.get(position);
        holder.subjectName.setText(model.getSubject());
        holder.classTime.setText(model.getClassTime());
        holder.classList.setText(model.getDisplayName());
        // Holders are recycled, so visibility is set in both branches; INVISIBLE still keeps the
        // area's space in the row, unlike GONE.
        if(model.getIsThisActiveClass()){
            holder.childRv.setVisibility(View.VISIBLE);
            holder.startOnlineClass.setText("Now");
        }else {
            holder.childRv.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return myTimeTable.size();
    }

    /**
     * Looks up each row's views once per holder, so binding does not repeat the findViewById
     * calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView subjectName;
        TextView classTime;
        TextView classList;
        TextView startOnlineClass;
        RelativeLayout childRv;

        public ViewHolder(View itemView) {
            super(itemView);
            childRv = itemView.findViewById(R.id.childRv);
            startOnlineClass = itemView.findViewById(R.id.startOnlineClass);
            subjectName = itemView.findViewById(R.id.subjectName);
            classTime = itemView.findViewById(R.id.classTime);
            classList = itemView.findViewById(R.id.classList);
        }
    }
}
