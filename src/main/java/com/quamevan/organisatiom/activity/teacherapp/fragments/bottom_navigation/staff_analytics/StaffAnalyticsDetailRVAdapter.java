/*
 * Supplies the detail dialog's list with a fixed table of six label and count rows for one staff
 * member. The constructor copies the counts out of the model into values, a list that runs
 * parallel to headerText. Binding reads both lists at the same position.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.staff_analytics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;

import java.util.ArrayList;
import java.util.List;

public class StaffAnalyticsDetailRVAdapter extends RecyclerView.Adapter<StaffAnalyticsDetailRVAdapter.VHDetail> {

    /**
     * headerText and values must keep the same length and order, because row i shows the label at
     * i beside the value at i.
     */
    private List<String> headerText;
    private List<String> values;
    /**
     * The context is used only to look up the row background colors.
     */
    private Context context;

    class VHDetail extends RecyclerView.ViewHolder{

        private TextView tvCategoryName;
        private TextView tvCount;
        private LinearLayout llMainLayout;

        VHDetail(@NonNull View itemView) {
            super(itemView);
            tvCategoryName = itemView.findViewById(R.id.tvCategoryName);
            tvCount = itemView.findViewById(R.id.tvCount);
            llMainLayout = itemView.findViewById(R.id.llMainLayout);
        }


    }

    public StaffAnalyticsDetailRVAdapter(StaffAnalyticsModel staffAnalyticsModel, Context context) {
        headerText = new ArrayList<>();
        values = new ArrayList<>();
        this.context = context;
        // Each row is added as a label and a value together. getItemCount follows values, so a
        // label added without a value never shows.
        headerText.add("Homework Given");
        values.add(staffAnalyticsModel.getHomeworkCount());
        headerText.add("Notification Sent");
        values.add(staffAnalyticsModel.getNotificationCount());
        headerText.add("Notification Received");
        values.add(staffAnalyticsModel.getNotificationReceived());
        headerText.add("Remarks Sent");
        values.add(staffAnalyticsModel.getRemarksCount());
        headerText.add("Attendance Taken");
        values.add(staffAnalyticsModel.getAttendanceCount());
        headerText.add("Suggestion Replied");
        values.add(staffAnalyticsModel.getSuggestionAppreciationReplyCount());



    }

    @NonNull
    @Override
    public VHDetail onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View vHDetail = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dialog_staff_analytics_detail_row, parent, false);
        return new VHDetail(vHDetail);
    }

    @Override
    public void onBindViewHolder(@NonNull VHDetail holder, int position) {


        // Row colors alternate by position: row 0, Homework Given, gets colorPrimary, row 1 gets
        // white, and row 2 gets colorPrimary again.
        if(position %2==0){
            holder.llMainLayout.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        }else {
            holder.llMainLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        }


        holder.tvCategoryName.setText(headerText.get(position));
        // Counts are shown exactly as the strings held by the model, without parsing.
        holder.tvCount.setText(values.get(position));
    }

    @Override
    public int getItemCount() {
        return values.size();
    }
}
