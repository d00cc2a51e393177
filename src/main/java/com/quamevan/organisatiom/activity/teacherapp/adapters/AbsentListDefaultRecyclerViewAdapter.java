/*
 * Lists subjects, each with a heading showing the subject name and its number of absent students.
 * Under each heading, a nested vertical list of those students is drawn by
 * AbscentRecyclerViewAdapter. newDataList swaps the backing list without notifying, so the caller
 * must notify the adapter afterwards for the screen to refresh.
 */
package com.quamevan.organisatiom.activity.teacherapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.models.StudentAbsentForAllSubjectModel;

import java.util.List;

public class AbsentListDefaultRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<StudentAbsentForAllSubjectModel> studentAbsentForAllSubjectModels;

    public AbsentListDefaultRecyclerViewAdapter(Context context, List<StudentAbsentForAllSubjectModel> studentAbsentForAllSubjectModels) {
        this.context = context;
        this.studentAbsentForAllSubjectModels = studentAbsentForAllSubjectModels;

    }

    /**
     * Only the reference is replaced. Rows keep showing the old data until the adapter is
     * notified.
     */
    public void newDataList(List<StudentAbsentForAllSubjectModel> list) {
        this.studentAbsentForAllSubjectModels = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.default_attendance_content, parent, false);
        return new VHItem(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof VHItem) {
            final VHItem item = (VHItem) holder;
            // The heading reads the subject and the size of its absent list in brackets, for
            // example "Maths (3)" for three absent students.
            item.tv_subjectName.setText(studentAbsentForAllSubjectModels.get(position).getSubject() + " (" + studentAbsentForAllSubjectModels.get(position).getAbsentSutndentList().size() + ")");

            // Every bind gives the nested list a new layout manager and adapter, so a recycled row
            // never shows the previous subject's students.
            item.recycler_view_student_list.setHasFixedSize(true);
            item.recycler_view_student_list.setClipToPadding(false);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            item.recycler_view_student_list.setLayoutManager(linearLayoutManager);
            // The nested adapter receives this model's own list object. It is the same list that
            // supplied the count in the heading.
            item.recycler_view_student_list.setAdapter(new AbscentRecyclerViewAdapter(context, studentAbsentForAllSubjectModels.get(position).getAbsentSutndentList()));
        }
    }

    @Override
    public int getItemCount() {
        return studentAbsentForAllSubjectModels.size();
    }

    class VHItem extends RecyclerView.ViewHolder {
        TextView tv_subjectName;
        RecyclerView recycler_view_student_list;

        public VHItem(View itemView) {
            super(itemView);
            tv_subjectName = itemView.findViewById(R.id.tv_subjectName);
            recycler_view_student_list = itemView.findViewById(R.id.recycler_view_student_list);
        }
    }
}
