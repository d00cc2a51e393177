/*
 * Shows a list of exam details as RecyclerView rows and reports a tapped row to the listener
 * supplied at construction. The class and subject labels are not stored per exam: addUpdateDate
 * saves one pair together with a replacement list, and every row shows that same pair. The adapter
 * keeps the list object passed to its constructor, and addUpdateDate empties and refills that same
 * object.
 */
package com.quamevan.organisatiom.activity.teacherapp.examdetail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;

import java.util.ArrayList;

public class ExamDetailAdapter extends RecyclerView.Adapter<ExamDetailAdapter.ViewHolder> {

    ArrayList<ExamDetailModel.ExamDetail> examList = new ArrayList<>();
    OnExamDetailItemClickListener listener;

    public ExamDetailAdapter(ArrayList<ExamDetailModel.ExamDetail> examList, OnExamDetailItemClickListener listener) {
        this.examList = examList;
        this.listener = listener;
    }

    /**
     * Set only by addUpdateDate. Until then they are null, and string concatenation in
     * onBindViewHolder prints them as "null".
     */
    String spinnerClass, spinnerSubject;

    @NonNull
    @Override
    public ExamDetailAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.exam_detail_row, null);
        return new ViewHolder(view);
    }

    public interface OnExamDetailItemClickListener {
        void OnExamDetailItemClick(ExamDetailModel.ExamDetail examDetail, String className);
    }

    @Override
    public void onBindViewHolder(@NonNull ExamDetailAdapter.ViewHolder holder, int position) {
        ExamDetailModel.ExamDetail model = examList.get(position);
        holder.subject.setText("Subject : " + spinnerSubject);
        holder.chapterName.setText(model.getChapterName());
        String startDate = new Util().formatDateTimeForDisplay(model.getStartDate());
        String endDate = new Util().formatDateTimeForDisplay(model.getEndDate());
        holder.date.setText(startDate + " - " + endDate);
        holder.examName.setText(model.getTitle());
        holder.examTerm.setText(model.getExam());
        // Exam type "0" shows the section name and any other value shows the group name, matching
        // the type test in EditExamDetailActivity.
        if (model.getExamType().equals("0")) {
            holder.grade.setText("Class : " + spinnerClass + " - " + model.getSectionName());
        } else {
            holder.grade.setText("Class : " + spinnerClass + " - " + model.getGroupName());
        }

        holder.itemView.setOnClickListener(v -> {
            // The click passes the row's model plus the shared class label, not a value specific
            // to that exam.
            listener.OnExamDetailItemClick(model, spinnerClass);
        });
    }

    /**
     * data must be a different list object from examList, because clear would otherwise empty both
     * before addAll runs. notifyDataSetChanged then rebinds every row.
     */
    public void addUpdateDate(ArrayList<ExamDetailModel.ExamDetail> data, String spClass, String spSubject) {
        this.examList.clear();
        this.examList.addAll(data);
        this.spinnerClass = spClass;
        this.spinnerSubject = spSubject;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return examList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView subject, chapterName, date, examName, examTerm, grade;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            subject = (TextView) itemView.findViewById(R.id.subject);
            chapterName = (TextView) itemView.findViewById(R.id.chapterName);
            date = (TextView) itemView.findViewById(R.id.date);
            examTerm = (TextView) itemView.findViewById(R.id.examTerm);
            examName = (TextView) itemView.findViewById(R.id.examName);
            grade = (TextView) itemView.findViewById(R.id.gradeSection);
        }
    }
}
