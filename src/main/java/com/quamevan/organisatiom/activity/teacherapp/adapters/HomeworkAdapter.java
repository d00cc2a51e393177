/*
 * Binds homework entries into a RecyclerView list; each row holds the subject, a title or body
 * line, an optional second line and a deadline. The list comes from the two-argument constructor
 * or later from addHomeworkModel. It has to be set before the RecyclerView asks for the item
 * count, since getItemCount reads it directly.
 */
package com.quamevan.organisatiom.activity.teacherapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.models.HomeworkModel;

import java.util.List;

public class HomeworkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<HomeworkModel> homeworkModel;

    public HomeworkAdapter(Context mcontext) {
        context = mcontext;
    }


    public HomeworkAdapter(Context context, List<HomeworkModel> homeworkModel) {
        this.homeworkModel = homeworkModel;
    }

    /**
     * Only the reference is replaced and no change notification is sent, so the caller has to
     * start the redraw.
     */
    public void addHomeworkModel(List<HomeworkModel> homeworkModel) {
        this.homeworkModel = homeworkModel;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.homework_listrow, parent, false);
        return new VHItem(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final VHItem VHitem = (VHItem) holder;
        VHitem.subject.setText(homeworkModel.get(position).getSubject());

        // Three cases pick the row text. A null or empty title puts the homework body in the main
        // line and hides the second line. A non-empty title goes in the main line, with the body
        // shown below it.
        if (homeworkModel.get(position).getTitle() != null) {
            if (homeworkModel.get(position).getTitle().isEmpty()) {
                VHitem.homework.setText(homeworkModel.get(position).getHomework());
                VHitem.homeworkTV.setVisibility(View.GONE);
            } else {
                VHitem.homework.setText(homeworkModel.get(position).getTitle());
                VHitem.homeworkTV.setText(homeworkModel.get(position).getHomework());
                VHitem.homeworkTV.setVisibility(View.VISIBLE);
            }
        } else {
            VHitem.homework.setText(homeworkModel.get(position).getHomework());
            VHitem.homeworkTV.setVisibility(View.GONE);
        }

        // getDueDays must hold a whole-number string or parseInt throws. Values above 1 get the
        // plural, so "3" reads "Deadline : 3 days", while "1" or "0" reads "Deadline : 1 day" or
        // "Deadline : 0 day".
        if (Integer.parseInt(homeworkModel.get(position).getDueDays()) > 1) {
            VHitem.deadline.setText("Deadline : " + homeworkModel.get(position).getDueDays() + " days");
        } else {
            VHitem.deadline.setText("Deadline : " + homeworkModel.get(position).getDueDays() + " day");
        }
    }

    @Override
    public int getItemCount() {
        return homeworkModel.size();
    }

    /**
     * Looks up the four text views once for each inflated row, so binding does no view search.
     */
    class VHItem extends RecyclerView.ViewHolder {

        private TextView subject;
        private TextView homework;
        private TextView homeworkTV;
        private TextView deadline;

        public VHItem(View itemView) {
            super(itemView);
            subject = (TextView) itemView.findViewById(R.id.subjectTV);
            homework = (TextView) itemView.findViewById(R.id.lessonTV);
            homeworkTV = (TextView) itemView.findViewById(R.id.homeworkTV);
            deadline = (TextView) itemView.findViewById(R.id.deadlineTV);

        }
    }
}
