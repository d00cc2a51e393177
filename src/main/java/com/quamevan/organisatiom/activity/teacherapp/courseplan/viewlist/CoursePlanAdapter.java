/*
 * Binds a list of course plans into RecyclerView rows, each row showing subject, code, teaching
 * minutes, class and who added it, with each label prefix taken from a string resource. The owning
 * screen passes an OnCoursePlanListClicked listener at construction and later supplies data
 * through add, which replaces the current list and redraws all rows. Tapping a row sends that
 * row's CoursePlanList back to the listener. Rows are inflated from the courseplan_rv layout, and
 * ViewHolder looks up its child views once.
 */
package com.quamevan.organisatiom.activity.teacherapp.courseplan.viewlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.courseplan.model.CoursePlanList;

import java.util.ArrayList;
import java.util.List;

public class CoursePlanAdapter extends RecyclerView.Adapter<CoursePlanAdapter.ViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 and nothing is bound until add is first called.
     */
    List<CoursePlanList> coursePlanModelList = new ArrayList<>();
    private  OnCoursePlanListClicked listener;
    private boolean isLesson;
    public CoursePlanAdapter(OnCoursePlanListClicked listener, boolean isLesson) {
        this.listener= listener;
        this.isLesson = isLesson;
    }

    /**
     * Replaces rather than appends: the passed list becomes the adapter's list, and
     * notifyDataSetChanged makes RecyclerView rebind every visible row from it.
     */
    public void add(ArrayList<CoursePlanList> coursePlanModelList) {
        this.coursePlanModelList = coursePlanModelList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.courseplan_rv, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.subject.setText(coursePlanModelList.get(position).getSubject());
        // Each label is the localized prefix followed directly by the field value, with no
        // separator added here, so any spacing has to come from the string resource.
        holder.code.setText(holder.itemView.getContext().getString(R.string.code)+coursePlanModelList.get(position).getCode());
        // The value shown is getTeachingMinutes(), followed by a fixed " (in minutes)" suffix.
        holder.teachingHour.setText(holder.itemView.getContext().getString(R.string.teaching_hour)+coursePlanModelList.get(position).getTeachingMinutes()+" (in minutes)");
        holder.sClass.setText(holder.itemView.getContext().getString(R.string.clsss)+coursePlanModelList.get(position).getClassL());
        holder.addedBy.setText(holder.itemView.getContext().getString(R.string.add_by)+coursePlanModelList.get(position).getAddedBy());
        // The click listener is set again on every bind because holders are recycled across
        // positions, and the lambda looks up the item at the position bound here.
        holder.itemView.setOnClickListener(view -> {
            listener.onCoursePlanClick(coursePlanModelList.get(position));
        });

    }

    @Override
    public int getItemCount() {
        return coursePlanModelList.size();
    }

    /**
     * Holds the five TextViews found once at creation so that binding does not repeat
     * findViewById; code is the view with id subjectCode.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView subject;
        private TextView sClass;
        private TextView code;
        private TextView teachingHour;
        private TextView addedBy;
        public ViewHolder(View itemView) {
            super(itemView);

            subject = itemView.findViewById(R.id.subject);
            sClass = itemView.findViewById(R.id.sClass);
            code = itemView.findViewById(R.id.subjectCode);
            teachingHour = itemView.findViewById(R.id.teachingHour);
            addedBy = itemView.findViewById(R.id.addedBy);
        }
    }
    // interface to communicate with fragment
   public interface OnCoursePlanListClicked {
        void onCoursePlanClick(CoursePlanList list);
    }
}
