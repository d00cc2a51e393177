/*
 * Shows students who have not submitted an assignment as a numbered list with checkboxes and
 * alternating row colours. The checked state lives on each StudentModelV2 in the held list: rows
 * bind from it, and row taps or selectAllCheckBox write to it and then redraw. getStudentData
 * returns that same list, so callers can read which students are ticked. OnCheckBoxChanged tells
 * the host after a row tap.
 */
package com.quamevan.organisatiom.activity.teacherapp.assignment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.students.StudentModelV2;

import java.util.List;

public class RvAssignmentNotSubmittedStudentsAdapter extends RecyclerView.Adapter<RvAssignmentNotSubmittedStudentsAdapter.VHStudent> {
    private Context context;
    private List<StudentModelV2> studentModelV2List;
    private OnCheckBoxChanged onCheckBoxChanged;
    public RvAssignmentNotSubmittedStudentsAdapter(Context context,OnCheckBoxChanged onCheckBoxChanged) {
        this.context=context;
        this.onCheckBoxChanged=onCheckBoxChanged;
    }

    /**
     * Stores the list without calling notifyDataSetChanged, so the caller must refresh the view.
     */
    public void addData(List<StudentModelV2> studentModelV2List){
        this.studentModelV2List = studentModelV2List;
    }

    public List<StudentModelV2> getStudentData(){
        return studentModelV2List;
    }

    @NonNull
    @Override
    public VHStudent onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VHStudent(LayoutInflater.from(parent.getContext()).inflate(R.layout.student_content, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VHStudent holder, int position) {
        // Numbering starts at one: position 0 shows "1.Name".
        int temp = position+1;

        // Even positions get white and odd ones get colorPrimary.
        if (position % 2 == 0){
            holder.parent.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            holder.parent.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        }
        holder.student_name.setText(temp+"."+studentModelV2List.get(position).getName());

        holder.checkIndividual.setChecked(studentModelV2List.get(position).isChecked());

        // The checkbox itself is not clickable, so tapping the row is the only way to toggle one
        // student. The listener is called inside selectIndividualCheckBox and again just after it,
        // so one tap reaches it twice.
        holder.itemView.setOnClickListener(v -> {
            if (holder.checkIndividual.isChecked()){
                holder.checkIndividual.setChecked(false);
                selectIndividualCheckBox(false,holder.getAdapterPosition());
            }else {
                holder.checkIndividual.setChecked(true);
                selectIndividualCheckBox(true,holder.getAdapterPosition());
            }
            onCheckBoxChanged.onCheckBoxChanged();
        });
    }

    @Override
    public int getItemCount() {
        return (studentModelV2List != null) ? studentModelV2List.size() : 0;
    }

    /**
     * Sets every student's flag and redraws, without calling OnCheckBoxChanged.
     */
    public void selectAllCheckBox(boolean val){
        for (int i=0;i<studentModelV2List.size();i++){
            studentModelV2List.get(i).setChecked(val);
        }
        notifyDataSetChanged();
    }

    public void selectIndividualCheckBox(boolean val,int pos){
        studentModelV2List.get(pos).setChecked(val);
        onCheckBoxChanged.onCheckBoxChanged();
        notifyDataSetChanged();
    }

    public interface OnCheckBoxChanged{
        void onCheckBoxChanged();
    }

    class VHStudent extends RecyclerView.ViewHolder {
        TextView student_name;
        CheckBox checkIndividual;
        LinearLayout parent;

        public VHStudent(@NonNull View itemView) {
            super(itemView);

            student_name=itemView.findViewById(R.id.student_name);
            parent=itemView.findViewById(R.id.parent);
            checkIndividual = itemView.findViewById(R.id.check_individual);
            checkIndividual.setClickable(false);

            itemView.findViewById(R.id.image).setVisibility(View.GONE);
        }
    }
}
