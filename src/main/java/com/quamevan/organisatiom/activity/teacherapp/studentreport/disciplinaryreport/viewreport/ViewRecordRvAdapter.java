/*
 * Binds a list of key/value description entries to rows of the record-row layout, one row per
 * entry, with the key shown in descriptionKey and the value in descriptionValue.
 */
package com.quamevan.organisatiom.activity.teacherapp.studentreport.disciplinaryreport.viewreport;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;

import java.util.ArrayList;

class ViewRecordRvAdapter extends RecyclerView.Adapter<ViewRecordRvAdapter.ViewHolder> {

    ArrayList<ViewStudentRecordModel.RecordDescription> dataList;


    /**
     * Copies the entries into its own list, so later changes to the caller's list do not alter the
     * item count. A null list throws from addAll.
     */
    public ViewRecordRvAdapter(ArrayList<ViewStudentRecordModel.RecordDescription> studentList) {
        dataList = new ArrayList<>();
        dataList.addAll(studentList);
    }

    /**
     * Looks up both text views once per row view so binding does no lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView descriptionKey, descriptionValue;
        public ViewHolder(View view) {
            super(view);
            descriptionKey = view.findViewById(R.id.descriptionKey);
            descriptionValue = view.findViewById(R.id.descriptionValue);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.rv_student_record_row, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        final ViewStudentRecordModel.RecordDescription modelData = dataList.get(position);
        viewHolder.descriptionKey.setText(modelData.getKey());
        viewHolder.descriptionValue.setText(modelData.getValue());
    }

    @Override
    public int getItemCount() {
        // The count is that of the copy made at construction.
        return dataList.size();
    }

}
