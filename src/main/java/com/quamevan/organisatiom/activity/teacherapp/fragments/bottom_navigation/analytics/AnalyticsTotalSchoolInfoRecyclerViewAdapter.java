/*
 * Shows the overview label/value pairs as a horizontal strip with one inflated card per item. The
 * list passed in is kept as given, so its size and order decide what is drawn.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.analytics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.analytics_models.OverviewModel;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsTotalSchoolInfoRecyclerViewAdapter extends RecyclerView.Adapter {

    //LIST
    private List<OverviewModel> totalStudentInfoModelList = new ArrayList<>();

    //CONTEXT
    private Context context;

    /**
     * Context is stored but unused by the binding below; views are inflated from the parent's
     * context.
     */
    public AnalyticsTotalSchoolInfoRecyclerViewAdapter(Context context, List<OverviewModel> totalStudentModelInfoList) {
        this.totalStudentInfoModelList = totalStudentModelInfoList;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new TotalSchoolInfoViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.total_school_info_dashboard, viewGroup, false));
    }

    /**
     * Position i maps straight to list index i. The value fills the number view and the label
     * fills the title view.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        TotalSchoolInfoViewHolder totalSchoolInfoViewHolder = (TotalSchoolInfoViewHolder) viewHolder;
        totalSchoolInfoViewHolder.totalStudent.setText(totalStudentInfoModelList.get(i).getValue());
        totalSchoolInfoViewHolder.title.setText(totalStudentInfoModelList.get(i).getLabel());

    }

    /**
     * An empty list draws nothing; a null list would throw here, since there is no null check.
     */
    @Override
    public int getItemCount() {
        return totalStudentInfoModelList.size();
    }

    /**
     * Caches the two text views of each card so binding does not search the layout again.
     */
    private class TotalSchoolInfoViewHolder extends RecyclerView.ViewHolder {

        //TextView
        private TextView totalStudent, title;

        public TotalSchoolInfoViewHolder(View itemView) {
            super(itemView);

            totalStudent = itemView.findViewById(R.id.studentNumber);
            title = itemView.findViewById(R.id.title);

        }
    }

}
