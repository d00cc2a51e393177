/*
 * Shows teachers and the class, section and subject combinations they did not give homework for,
 * using the same flattening as the given-homework list. addData turns each model into its teacher
 * name followed by its HomeworkData entries: one teacher with three entries becomes four rows,
 * with the header at position 0. getItemViewType maps a String to the header layout and a
 * HomeworkData to the data layout. onBindViewHolder then casts the item according to the holder's
 * class. A data row shows only class, section and subject.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.homework_analytics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;

import java.util.ArrayList;
import java.util.List;

public class HomeworkNotGivenAnalysisAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds only what addData puts in: String names and HomeworkData rows, in display order.
     */
    private List<Object> homeworkAnalysisData = new ArrayList<>();
    private Context context;

    private static int HEADER_LAYOUT = 0;
    private static int DATA_LAYOUT = 1;

    HomeworkNotGivenAnalysisAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clearing first makes each call a replacement, and a single notifyDataSetChanged then redraws
     * every position.
     */
    void addData(List<HomeworkNotGivenAnalysisModel> homeworkNotGivenAnalysisModels) {
        homeworkAnalysisData.clear();
        for (HomeworkNotGivenAnalysisModel homeworkGivenAnalysisModel1 : homeworkNotGivenAnalysisModels) {
            Util.showDebug(homeworkGivenAnalysisModel1.getTeacherName());
            homeworkAnalysisData.add(homeworkGivenAnalysisModel1.getTeacherName());
            homeworkAnalysisData.addAll(homeworkGivenAnalysisModel1.getHomeworkDataList());
        }
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == DATA_LAYOUT) {
            // The data rows use their own layout with just the class/section and subject views,
            // while headers share rv_title_row.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_homework_not_given_analysis_row, parent, false);
            return new VHData(view);
        } else if (viewType == HEADER_LAYOUT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_title_row, parent, false);
            return new VHHeader(view);
        } else
            return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The holder class matches the item type at this position, so the cast that follows is
        // consistent.
        if (holder instanceof VHHeader) {
            VHHeader vhHeader = (VHHeader) holder;
            vhHeader.tvTitle.setText((String) homeworkAnalysisData.get(position));
        } else {
            VHData vhData = (VHData) holder;
            HomeworkNotGivenAnalysisModel.HomeworkData homeworkData = (HomeworkNotGivenAnalysisModel.HomeworkData) homeworkAnalysisData.get(position);
            // For class "7" and section "B" the text is "Class: 7, B".
            vhData.tvClassSection.setText("Class: " + homeworkData.getGrade() + ", " + homeworkData.getSectionName());
            vhData.tvSubject.setText(homeworkData.getSubject());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The runtime type alone decides the row kind.
        if (homeworkAnalysisData.get(position) instanceof String)
            return HEADER_LAYOUT;
        else if (homeworkAnalysisData.get(position) instanceof HomeworkNotGivenAnalysisModel.HomeworkData)
            return DATA_LAYOUT;
        else
            return 3;
    }

    @Override
    public int getItemCount() {
        return homeworkAnalysisData != null ? homeworkAnalysisData.size() : 0;
    }


    /**
     * Caches the two text views of a data row.
     */
    class VHData extends RecyclerView.ViewHolder {

        private TextView tvClassSection, tvSubject;


        VHData(@NonNull View itemView) {
            super(itemView);

            tvClassSection = itemView.findViewById(R.id.tvClassSection);
            tvSubject = itemView.findViewById(R.id.tvSubject);
        }
    }

    /**
     * Caches the title view for a teacher-name header.
     */
    class VHHeader extends RecyclerView.ViewHolder {

        private TextView tvTitle;


        VHHeader(@NonNull View itemView) {
            super(itemView);

            tvTitle = itemView.findViewById(R.id.tvTitle);
        }
    }
}
