/*
 * Shows a read-only list of homework already given, one row for each HomeworkGivenModel.Message.
 * Each row shows the class and section, the homework text, the due days, the subject and a
 * display-formatted given date. The list reference comes from the constructor, and getItemCount
 * and onBindViewHolder read it directly.
 */
package com.quamevan.organisatiom.activity.teacherapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;

import java.util.List;

public class HomeworkGivenAdapter  extends  RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    private List<HomeworkGivenModel.Message> homworkModelList;

    public HomeworkGivenAdapter(Context context, final List<HomeworkGivenModel.Message> homeworkGiven) {
        this.context = context;
        this.homworkModelList = homeworkGiven;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homework_given_list, parent, false);
        return new HomeworkGivenAdapter.VHItem(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever creates VHItem, so this check passes for every row this
        // adapter builds.
        if(holder instanceof VHItem) {

            VHItem VHitem = (VHItem) holder;
            HomeworkGivenModel.Message item = homworkModelList.get(position);
            VHitem.className.setText("Class: " + item.getClass_() + " - " + item.getSection());
            // Concatenating with an empty string turns the value into text, so setText always
            // receives a String.
            VHitem.title.setText("" + item.getHomework());
            VHitem.dueDate.setText("Due Date: " + item.getDays());
            VHitem.subject.setText("Subject: " + item.getSubject());
            // Util reformats the raw date from the message before it is shown; a new Util is
            // created on each bind.
            VHitem.givenDate.setText(new Util().formatDateForDisplay(item.getDate()));

            }

    }

    @Override
    public int getItemCount() {
        return homworkModelList.size();
    }

    class VHItem extends RecyclerView.ViewHolder {
        private TextView className, title, dueDate, subject, givenDate;
        public VHItem(View itemView) {
            super(itemView);
            className = (TextView) itemView.findViewById(R.id.class_name);
            subject = (TextView) itemView.findViewById(R.id.subject);
            dueDate = (TextView) itemView.findViewById(R.id.due_days);
            title = (TextView) itemView.findViewById(R.id.title_text);
            givenDate = (TextView) itemView.findViewById(R.id.given_date);
        }
    }
}
