/*
 * Lists attendance-taken entries as rows. Each row has a "CLASS - " header with the class value
 * and a nested vertical list of that entry's month days. The nested list is drawn by
 * AttendanceTakenDetailsAdapter, and each bind gives it a new layout manager and a new adapter for
 * that entry's days.
 */
package com.quamevan.organisatiom.activity.teacherapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.models.AttendanceTakenModel;

import java.util.List;

public class AttendanceTakenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<AttendanceTakenModel.Message> attendanceTakenList;

    public AttendanceTakenAdapter(Context context, List<AttendanceTakenModel.Message> attendanceTaken) {
        this.context = context;
        this.attendanceTakenList = attendanceTaken;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attendance_taken_list, parent, false);
        return new VHItem(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VHItem) {
            VHItem vhItem = (VHItem) holder;
            AttendanceTakenModel.Message attendanceList = attendanceTakenList.get(position);
            vhItem.className.setText("CLASS - " + attendanceList.getClass_());
            // The nested list is rebuilt on every bind, so a recycled row shows only the days of
            // the entry at this position.
            prepareRecyclerView(vhItem.recyclerViewDetails, attendanceList.getMonthDays());

        }
    }

    /**
     * Attaches a new vertical LinearLayoutManager and a details adapter for the given days to the
     * nested list, replacing any previous ones.
     */
    private void prepareRecyclerView(RecyclerView recyclerViewDetails, List<AttendanceTakenModel.MonthDay> monthDays) {
        LinearLayoutManager manager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        AttendanceTakenDetailsAdapter attendanceTakenDetailsAdapter = new AttendanceTakenDetailsAdapter(context, monthDays);
        recyclerViewDetails.setLayoutManager(manager);
        // Tells the nested RecyclerView that adapter changes will not change its own size, so it
        // can skip re-measuring itself on those changes.
        recyclerViewDetails.setHasFixedSize(true);
        recyclerViewDetails.setAdapter(attendanceTakenDetailsAdapter);
    }

    @Override
    public int getItemCount() {
        return attendanceTakenList.size();
    }

    class VHItem extends RecyclerView.ViewHolder {

        private RecyclerView recyclerViewDetails;
        private TextView className;

        public VHItem(@NonNull View itemView) {
            super(itemView);
            recyclerViewDetails = itemView.findViewById(R.id.rv_attendance_taken_details);
            className = itemView.findViewById(R.id.class_name);
        }
    }
}
