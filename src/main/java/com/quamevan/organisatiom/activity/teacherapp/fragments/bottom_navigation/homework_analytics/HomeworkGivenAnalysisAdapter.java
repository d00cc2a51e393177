/*
 * Turns a list of teacher groups into one flat list of mixed items and shows it in a RecyclerView
 * with two row kinds. addData writes each teacher's name string and then that teacher's homework
 * entries, so two teachers with two and one entries give [A, h1, h2, B, h3]: five rows, with
 * headers at positions 0 and 3. getItemViewType picks the row kind from each item's runtime type.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the item back
 * according to the holder's class.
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

public class HomeworkGivenAnalysisAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Filled only by addData, so it holds String headers and HomeworkData rows and nothing else;
     * the order of the items is the order of the rows.
     */
    private List<Object> homeworkAnalysisData = new ArrayList<>();
    /**
     * Kept so that onBindViewHolder can read a string resource for the due-days label.
     */
    private Context context;

    /**
     * View-type ids. getItemViewType returns them and onCreateViewHolder matches on them, so the
     * two places must agree.
     */
    private static int HEADER_LAYOUT = 0;
    private static int DATA_LAYOUT = 1;

    HomeworkGivenAnalysisAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears the list first, so each call replaces what is shown rather than appending to it. Each
     * model adds 1 + (its entry count) items.
     */
    void addData(List<HomeworkGivenAnalysisModel> homeworkGivenAnalysisModels) {
        homeworkAnalysisData.clear();
        for (HomeworkGivenAnalysisModel homeworkGivenAnalysisModel1 : homeworkGivenAnalysisModels) {
            Util.showDebug(homeworkGivenAnalysisModel1.getTeacherName());
            homeworkAnalysisData.add(homeworkGivenAnalysisModel1.getTeacherName());
            homeworkAnalysisData.addAll(homeworkGivenAnalysisModel1.getHomeworkDataList());
        }
        // A full refresh is used because any position may have moved after the rebuild.
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == DATA_LAYOUT) {
            // attachToRoot is false because the RecyclerView attaches the row itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_homework_given_analysis_data_row, parent, false);
            return new VHData(view);
        } else if (viewType == HEADER_LAYOUT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_title_row, parent, false);
            return new VHHeader(view);
        } else
            return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The holder was created for this position's view type, so a VHHeader always sits on a
        // String item and the casts below match their items.
        if (holder instanceof VHHeader) {
            VHHeader vhHeader = (VHHeader) holder;
            vhHeader.tvTitle.setText((String) homeworkAnalysisData.get(position));
        } else {
            VHData vhData = (VHData) holder;
            HomeworkGivenAnalysisModel.HomeworkData homeworkData = (HomeworkGivenAnalysisModel.HomeworkData) homeworkAnalysisData.get(position);
            // For grade "5" and section "A" the text is "Class: 5, A".
            vhData.tvClassSection.setText("Class: " + homeworkData.getGrade() + ", " + homeworkData.getSectionName());
            vhData.tv_due_days.setText(context.getResources().getString(R.string.duedays) + ": " + homeworkData.getDueDays());
            vhData.tvSubject.setText(homeworkData.getSubjectName());
            vhData.tvHomework.setText(homeworkData.getHomeworkDesc());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type is decided by the item's class alone, so a teacher name and a homework entry
        // can never be mistaken for each other.
        if (homeworkAnalysisData.get(position) instanceof String)
            return HEADER_LAYOUT;
        else if (homeworkAnalysisData.get(position) instanceof HomeworkGivenAnalysisModel.HomeworkData)
            return DATA_LAYOUT;
        else
            return 3;
    }

    @Override
    public int getItemCount() {
        return homeworkAnalysisData != null ? homeworkAnalysisData.size() : 0;
    }


    /**
     * Caches the four text views of a homework row so binding does not look them up again.
     */
    class VHData extends RecyclerView.ViewHolder {

        private TextView tvClassSection, tv_due_days, tvSubject, tvHomework;


        VHData(@NonNull View itemView) {
            super(itemView);

            tvClassSection = itemView.findViewById(R.id.tvClassSection);
            tv_due_days = itemView.findViewById(R.id.tv_due_days);
            tvSubject = itemView.findViewById(R.id.tvSubject);
            tvHomework = itemView.findViewById(R.id.tvHomework);
        }
    }

    /**
     * Caches the single title view used for a teacher-name header.
     */
    class VHHeader extends RecyclerView.ViewHolder {

        private TextView tvTitle;


        VHHeader(@NonNull View itemView) {
            super(itemView);

            tvTitle = itemView.findViewById(R.id.tvTitle);
        }
    }
}
