/*
 * Lists the students who attended the exam in a RecyclerView. Each row shows a 1-based serial
 * number, the name, the SMS number and the objective, subjective and total marks, each rounded to
 * one decimal place. Missing marks appear as 0.0, and a tap on a row hands that student to the
 * ECRStudentClickListener supplied by the caller.
 */
package com.quamevan.organisatiom.activity.teacherapp.eclassroom.evaluate.studentlist.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.eclassroom.evaluate.studentlist.ECRStudentModel;

import java.util.ArrayList;
import java.util.Locale;

public class ECRStudentPresentAdapter extends RecyclerView.Adapter<ECRStudentPresentAdapter.VHStudentPresent> {
    ArrayList<ECRStudentModel> dataList ;
    ECRStudentClickListener listener;

    /**
     * Copies the given list into the adapter's own ArrayList, so later changes to the caller's
     * list are not shown.
     */
    public ECRStudentPresentAdapter(ArrayList<ECRStudentModel> studentList, ECRStudentClickListener listener) {
        dataList=new ArrayList<>();
        dataList.addAll(studentList);
        this.listener=listener;
    }

    @NonNull
    @Override
    public VHStudentPresent onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VHStudentPresent(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_ecr_present_student_row,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull VHStudentPresent holder, int position) {
        ECRStudentModel model=dataList.get(position);
        int counter=position+1;
        holder.snCount.setText(String.valueOf(counter));
        holder.name.setText(model.getStudentName());
        // A null or empty number falls back to the not_applicable string.
        if (model.getSmsMobileNo()!=null && !model.getSmsMobileNo().equals(""))   holder.phoneNumber.setText(model.getSmsMobileNo());
        else holder.phoneNumber.setText(holder.itemView.getContext().getString(R.string.not_applicable));

        // The same rule applies to all three marks: a value that is null, "NA" in any letter case,
        // or the text "null" becomes "0" before parsing. With the sample response, objective
        // "10.00" is kept, while a null total arrives as "null" and becomes "0".
        String obtainedObjMarks = (model.getObjectiveMarks()!=null && !model.getObjectiveMarks().equalsIgnoreCase("NA") && !model.getObjectiveMarks().equals("null")) ? model.getObjectiveMarks() : "0";
        String obtainedSubMarks = (model.getSubjectiveMarks()!=null && !model.getSubjectiveMarks().equalsIgnoreCase("NA") && !model.getSubjectiveMarks().equals("null")) ? model.getSubjectiveMarks() : "0";
        String totalObtained = (model.getTotalMarksObtained()!=null && !model.getTotalMarksObtained().equalsIgnoreCase("NA") && !model.getTotalMarksObtained().equals("null")) ? model.getTotalMarksObtained() : "0";

        // Each mark is parsed as a double and formatted with one decimal in the US locale, so the
        // separator is always a dot whatever the device language. For example, "10.00" shows as
        // 10.0, "2.17" as 2.2 and "0" as 0.0, each after its label string. Any other value must be
        // numeric text, since parseDouble throws NumberFormatException otherwise.
        holder.objectiveMarks.setText(holder.itemView.getContext().getString(R.string.obj_marks) + String.format(Locale.US, "%.1f" , Double.parseDouble(obtainedObjMarks)));
        holder.subjectiveMarks.setText(holder.itemView.getContext().getString(R.string.sub_marks) + String.format(Locale.US, "%.1f" , Double.parseDouble(obtainedSubMarks)));
        holder.totalObtained.setText(holder.itemView.getContext().getString(R.string.tot_obtained) + String.format(Locale.US, "%.1f" , Double.parseDouble(totalObtained)));
        // The obtainedMarks view only gets its fixed label, with no number.
        holder.obtainedMarks.setText(holder.itemView.getContext().getString(R.string.obtained_marks));
        // The listener must be non-null, and the click passes the row's model rather than its
        // position.
        holder.itemView.setOnClickListener(v -> listener.onStudentClicked(model));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class VHStudentPresent extends RecyclerView.ViewHolder{
        TextView name,phoneNumber, objectiveMarks, subjectiveMarks, totalObtained, obtainedMarks, snCount;
        public VHStudentPresent(@NonNull View itemView) {
            super(itemView);
            name=itemView.findViewById(R.id.name);
            phoneNumber=itemView.findViewById(R.id.phoneNumber);
            objectiveMarks=itemView.findViewById(R.id.objectiveMarks);
            subjectiveMarks=itemView.findViewById(R.id.subjectiveMarks);
            totalObtained=itemView.findViewById(R.id.totalObtained);
            obtainedMarks=itemView.findViewById(R.id.obtainedMarks);
            snCount=itemView.findViewById(R.id.snCount);

        }
    }

    public interface ECRStudentClickListener {
        void onStudentClicked(ECRStudentModel student);
    }
}
