/*
 * Adapter for one class-section's checked homework, bound to the list the detail activity parsed.
 * Each row shows date, subject, homework text and due days. Rows with empty points show done,
 * not-done and partially-done counts; rows with points hide those counts and enable the top bar
 * instead. Taps become a numeric code plus a string sent to the OnButtonClick given at
 * construction.
 */
package com.quamevan.organisatiom.activity.teacherapp.homework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.homework.model.CheckHomeworkListOfClass;

import java.util.List;

public class AdapterCheckedHomeworkOfCLass extends RecyclerView.Adapter<AdapterCheckedHomeworkOfCLass.VHAdapterCheckedHomeworkOfClass> {

    private Context context;
    /**
     * Held by reference as passed in and never replaced, so getItemCount follows that list's size.
     */
    List<CheckHomeworkListOfClass> checkHomeworkListOfClasses;
    private OnButtonClick onButtonClick;

    public AdapterCheckedHomeworkOfCLass(Context context, List<CheckHomeworkListOfClass> checkHomeworkListOfClasses, OnButtonClick onButtonClick) {

        this.context = context;
        this.checkHomeworkListOfClasses = checkHomeworkListOfClasses;
        this.onButtonClick = onButtonClick;
    }

    @Override
    public VHAdapterCheckedHomeworkOfClass onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_checked_homework_list_of_class_row, parent, false);
        return new VHAdapterCheckedHomeworkOfClass(v);
    }

    @Override
    public void onBindViewHolder(VHAdapterCheckedHomeworkOfClass holder, int position) {
        holder.date.setText(new Util().formatDateForDisplay(checkHomeworkListOfClasses.get(position).getHomework_date()));
        holder.tv_subject.setText(checkHomeworkListOfClasses.get(position).getSubject());
        holder.tv_homework_detail.setText(checkHomeworkListOfClasses.get(position).getHomework());
        holder.tv_due_days.setText(context.getString(R.string.due_days) + checkHomeworkListOfClasses.get(position).getDue_days());
        // Both branches set visibility and the top bar's enabled and clickable state because
        // holders are recycled; a row bound after a row with points would otherwise keep a
        // clickable bar. A disabled view delivers no clicks, so only rows with non-empty points
        // can send code 4.
        if (!checkHomeworkListOfClasses.get(position).getPoints().isEmpty()) {
            holder.statusLL.setVisibility(View.GONE);
            holder.topCheckedBar.setEnabled(true);
            holder.topCheckedBar.setClickable(true);

        } else {
            holder.statusLL.setVisibility(View.VISIBLE);
            holder.topCheckedBar.setEnabled(false);
            holder.topCheckedBar.setClickable(false);
            holder.tv_done.setText(checkHomeworkListOfClasses.get(position).getStatusCountDone());
            holder.tv_notDone.setText(checkHomeworkListOfClasses.get(position).getStatusCountNotDone());
            holder.tv_partially_done.setText(checkHomeworkListOfClasses.get(position).getStatusCountPartiallyDone());
        }
    }

    @Override
    public int getItemCount() {
        return checkHomeworkListOfClasses.size();
    }

    class VHAdapterCheckedHomeworkOfClass extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView date, tv_subject, tv_homework_detail, tv_due_days, tv_notDone, tv_partially_done, tv_done;
        LinearLayout statusLL;
        LinearLayout topCheckedBar;

        public VHAdapterCheckedHomeworkOfClass(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.date);
            tv_subject = itemView.findViewById(R.id.tv_subject);
            tv_homework_detail = itemView.findViewById(R.id.tv_homework_detail);
            tv_due_days = itemView.findViewById(R.id.tv_due_days);
            tv_notDone = itemView.findViewById(R.id.tv_notDone);
            tv_partially_done = itemView.findViewById(R.id.tv_partially_done);
            tv_done = itemView.findViewById(R.id.tv_done);
            statusLL = itemView.findViewById(R.id.statusLL);
            topCheckedBar = itemView.findViewById(R.id.topCheckedBar);

            itemView.findViewById(R.id.llDone).setOnClickListener(this);
            itemView.findViewById(R.id.llNotDone).setOnClickListener(this);
            itemView.findViewById(R.id.llPartiallyDone).setOnClickListener(this);
            topCheckedBar.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Codes sent: llDone 2, llNotDone 0, llPartiallyDone 1, topCheckedBar 4. The status
            // rows pass homeworkCheckedId, while the top bar passes the subject name in the same
            // parameter. The row is looked up by its position at tap time.
            switch (v.getId()) {
                case R.id.llDone:
                    onButtonClick.onClick(2, checkHomeworkListOfClasses.get(getAdapterPosition()).getHomeworkCheckedId());
                    break;
                case R.id.llNotDone:
                    onButtonClick.onClick(0, checkHomeworkListOfClasses.get(getAdapterPosition()).getHomeworkCheckedId());
                    break;
                case R.id.llPartiallyDone:
                    onButtonClick.onClick(1, checkHomeworkListOfClasses.get(getAdapterPosition()).getHomeworkCheckedId());
                    break;
                case R.id.topCheckedBar:
                    onButtonClick.onClick(4, checkHomeworkListOfClasses.get(getAdapterPosition()).getSubject());
                    break;
            }
        }
    }

    /**
     * Callback for row taps: id is the code chosen in onClick, and the second argument holds a
     * checked-homework id for codes 0 to 2 or a subject name for code 4.
     */
    public interface OnButtonClick {
        void onClick(int id, String checkedHomeWorkId);
    }
}
