/*
 * Binds lesson plans into the same courseplan_rv row layout used for course plans, putting
 * different content into its views. add replaces the list and redraws all rows, and a tap hands
 * that row's LessonPlanList to the OnLessonPlanListClicked listener given at construction. Only
 * VHItem holders are created, and binding checks for that type before casting.
 */
package com.quamevan.organisatiom.activity.teacherapp.courseplan.viewlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.courseplan.model.LessonPlanList;

import java.util.ArrayList;
import java.util.List;

public class LessonPlanAdapter extends RecyclerView.Adapter {

    /**
     * Empty until add is called, so no rows are shown before data arrives.
     */
    List<LessonPlanList> lessonPlanModelList = new ArrayList<>();
    private OnLessonPlanListClicked listener;
    public LessonPlanAdapter(OnLessonPlanListClicked listener) {
        this.listener= listener;
    }
    public void add(ArrayList<LessonPlanList> lessonPlanModelList) {
        this.lessonPlanModelList = lessonPlanModelList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new VHItem(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.courseplan_rv, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VHItem) {
            VHItem item = (VHItem) holder;
            item.subject.setText(lessonPlanModelList.get(position).getSubject());
            // The class label joins class and section with a hyphen: class "10" with section "A"
            // shows the prefix followed by "10-A".
            item.sClass.setText(holder.itemView.getContext().getString(R.string.clsss)+lessonPlanModelList.get(position).getClassL()+"-"+lessonPlanModelList.get(position).getSection());
            // The view with id subjectCode shows the chapter here, with the chpter prefix in place
            // of a code.
            item.code.setText(holder.itemView.getContext().getString(R.string.chpter)+lessonPlanModelList.get(position).getChapter());
            // The teaching minutes value is followed by the in_hrs string resource rather than a
            // fixed suffix.
            item.teachingHour.setText(holder.itemView.getContext().getString(R.string.teaching_hour)+lessonPlanModelList.get(position).getTeachingMinutes()+holder.itemView.getContext().getString(R.string.in_hrs));
            item.addedBy.setText(holder.itemView.getContext().getString(R.string.add_by)+lessonPlanModelList.get(position).getAddedBy());
            // Set on each bind because holders are reused; the lambda looks up the item at the
            // position bound here.
            item.itemView.setOnClickListener(view -> {
                listener.onLessonPlanClick(lessonPlanModelList.get(position));
            });
        }
    }

    @Override
    public int getItemCount() {
        return lessonPlanModelList.size();
    }
    // interface to communicate with fragment
    public interface OnLessonPlanListClicked {
        void onLessonPlanClick(LessonPlanList model);
    }


    /**
     * Caches the five row views once per holder; code points at the subjectCode view, which shows
     * the chapter in this adapter.
     */
    class VHItem extends RecyclerView.ViewHolder {

        private TextView subject;
        private TextView sClass;
        private TextView code;
        private TextView teachingHour;
        private TextView addedBy;

        public VHItem(View itemView) {
            super(itemView);
            subject = itemView.findViewById(R.id.subject);
            sClass = itemView.findViewById(R.id.sClass);
            code = itemView.findViewById(R.id.subjectCode);
            teachingHour = itemView.findViewById(R.id.teachingHour);
            addedBy = itemView.findViewById(R.id.addedBy);
        }
    }

}
