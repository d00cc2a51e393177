/*
 * Shows one row per routine entry: the time as plain text, and class, section and subject each
 * built from a string-resource label joined to the model value and rendered as HTML. There is a
 * single view type and no click handling.
 */
package com.quamevan.organisatiom.activity.teacherapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.models.MyRoutineModel;

import java.util.List;

public class MyRoutineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<MyRoutineModel> myRoutineModelList;

    public MyRoutineAdapter(List<MyRoutineModel> myRoutineModelList) {
        this.myRoutineModelList = myRoutineModelList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewList = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_routine_content, parent, false);
        return new MyRoutineAdapter.VHItem(viewList);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The cast always holds because onCreateViewHolder creates nothing but VHItem.
        VHItem vhItem = (VHItem) holder;
        MyRoutineModel myRoutineModel = myRoutineModelList.get(position);
        vhItem.time.setText(myRoutineModel.getTime());
        // The context comes from the row view, since the adapter keeps no Context of its own.
        Context context = holder.itemView.getContext();
        // The label is concatenated with the value before AppConstants.fromHtml parses it, so any
        // markup in the resource string or in the model data is rendered, not shown as text.
        vhItem.grade.setText(AppConstants.fromHtml(context.getString(R.string.class3) + myRoutineModel.getClasses()));
        vhItem.section.setText(AppConstants.fromHtml(context.getString(R.string.sec2) + myRoutineModel.getSection()));
        vhItem.subject.setText(AppConstants.fromHtml(context.getString(R.string.sub2) + myRoutineModel.getSubject()));
    }

    @Override
    public int getItemCount() {
        return myRoutineModelList.size();
    }

    class VHItem extends RecyclerView.ViewHolder {
        TextView time;
        TextView grade;
        TextView section;
        TextView subject;

        public VHItem(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.time);
            grade = itemView.findViewById(R.id.grade);
            section = itemView.findViewById(R.id.section);
            subject = itemView.findViewById(R.id.subject);
        }
    }

}
