/*
 * Lists the students who missed the exam in a RecyclerView. Each row shows a 1-based serial
 * number, the name and the SMS number, and a tap on a row hands that student to the
 * ECRStudentMissedListener supplied by the caller.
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

public class ECRStudentAbsentAdapter extends RecyclerView.Adapter<ECRStudentAbsentAdapter.VHStudentAbsent> {
    ArrayList<ECRStudentModel> dataList ;
    ECRStudentMissedListener listener;

    /**
     * The rows come from a private copy of the given list, so later changes to the caller's list
     * do not reach the adapter; passing a null list throws here.
     */
    public ECRStudentAbsentAdapter(ArrayList<ECRStudentModel> examDetailList, ECRStudentMissedListener listener) {
        dataList=new ArrayList<>();
        dataList.addAll(examDetailList);
        this.listener=listener;
    }

    @NonNull
    @Override
    public VHStudentAbsent onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VHStudentAbsent(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_ecr_absent_student_row,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull VHStudentAbsent holder, int position) {
        ECRStudentModel model=dataList.get(position);
        // Serial numbers start at 1, so position 0 shows "1" and position 4 shows "5".
        int counter=position+1;
        holder.snCount.setText(String.valueOf(counter));
        holder.name.setText(model.getStudentName());
        // A null or empty number shows the not_applicable string instead of a blank field.
        if (model.getSmsMobileNo()!=null && !model.getSmsMobileNo().equals(""))   holder.phoneNumber.setText(model.getSmsMobileNo());
        else holder.phoneNumber.setText(R.string.not_applicable);
        // The listener must be non-null, and the click passes the row's model rather than its
        // position.
        holder.itemView.setOnClickListener(v -> listener.onExamMissedStudentClicked(model));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class VHStudentAbsent extends RecyclerView.ViewHolder{
        TextView name,phoneNumber,snCount;
        public VHStudentAbsent(@NonNull View itemView) {
            super(itemView);
            snCount=itemView.findViewById(R.id.snCount);
            name=itemView.findViewById(R.id.name);
            phoneNumber=itemView.findViewById(R.id.phoneNumber);

        }
    }

    public interface ECRStudentMissedListener{
        void onExamMissedStudentClicked(ECRStudentModel ecrStudentModel);
    }
}
