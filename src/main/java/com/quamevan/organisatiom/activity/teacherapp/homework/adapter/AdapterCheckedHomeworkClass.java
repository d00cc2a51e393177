/*
 * RecyclerView adapter listing class-sections, one row per CheckedHomeworkCLassList showing "grade
 * - section" and its subject count. Data arrives through addHomeworkClassLists after construction;
 * until then the list is empty and no rows show. Tapping a row starts
 * CheckedHomeworkListByCLassSectionDetail with that row's grade and section and the date held in
 * CheckedHomework.selectedDate at that moment.
 */
package com.quamevan.organisatiom.activity.teacherapp.homework.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.homework.activity.CheckedHomeworkListByCLassSectionDetail;
import com.quamevan.organisatiom.activity.teacherapp.homework.fragment.CheckedHomework;
import com.quamevan.organisatiom.activity.teacherapp.homework.model.CheckedHomeworkCLassList;

import java.util.ArrayList;
import java.util.List;

public class AdapterCheckedHomeworkClass extends RecyclerView.Adapter<AdapterCheckedHomeworkClass.VHCheckedHomework> {
    private Context context;
    private List<CheckedHomeworkCLassList> checkedHomeworkCLassLists = new ArrayList<>();

    public AdapterCheckedHomeworkClass(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list by reference instead of copying it, then redraws every row; later
     * changes to that list appear only after another notify call.
     */
    public void addHomeworkClassLists(List<CheckedHomeworkCLassList> checkedHomeworkCLassLists) {
        this.checkedHomeworkCLassLists = checkedHomeworkCLassLists;
        notifyDataSetChanged();
    }

    @Override
    public VHCheckedHomework onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_checked_homework_class_row, parent, false);

        return new VHCheckedHomework(v);
    }

    @Override
    public void onBindViewHolder(VHCheckedHomework holder, int position) {
        holder.tv_class.setText(checkedHomeworkCLassLists.get(position).getGrade() + " - " + checkedHomeworkCLassLists.get(position).getSection());
        holder.tv_subjectCount.setText(checkedHomeworkCLassLists.get(position).getSubjectCount());
    }

    @Override
    public int getItemCount() {
        return checkedHomeworkCLassLists.size();
    }

    class VHCheckedHomework extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tv_class;
        private TextView tv_subjectCount;
        private LinearLayout ll_class;

        public VHCheckedHomework(View itemView) {
            super(itemView);
            tv_class = itemView.findViewById(R.id.tv_class);
            tv_subjectCount = itemView.findViewById(R.id.tv_subjectCount);
            itemView.findViewById(R.id.ll_class).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ll_class:
                    // getAdapterPosition is read at tap time so the row's current data is used;
                    // the extra keys must match those the detail activity reads in onCreate.
                    Intent intent_to_details = new Intent(context, CheckedHomeworkListByCLassSectionDetail.class);
                    intent_to_details.putExtra("grade", checkedHomeworkCLassLists.get(getAdapterPosition()).getGrade());
                    intent_to_details.putExtra("section", checkedHomeworkCLassLists.get(getAdapterPosition()).getSection());
                    // The date is read from the static field when the row is tapped, not when the
                    // list was loaded, so the detail screen gets whatever date is selected at tap
                    // time.
                    intent_to_details.putExtra("date", CheckedHomework.selectedDate);
                    context.startActivity(intent_to_details);
                    break;
            }
        }
    }
}
