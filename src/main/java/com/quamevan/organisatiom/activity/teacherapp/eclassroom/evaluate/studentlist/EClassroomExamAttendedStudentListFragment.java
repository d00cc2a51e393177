/*
 * Lists the students who took an exam, using the ECRStudentListModel passed in the arguments under
 * "studentList". onViewCreated reads that model, finds the RecyclerView and attaches an
 * ECRStudentPresentAdapter that reports taps back to this fragment. A tap opens the answer
 * evaluation activity for that student.
 */
package com.quamevan.organisatiom.activity.teacherapp.eclassroom.evaluate.studentlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.eclassroom.evaluate.evaluateanswer.EClassroomAnswerEvaluateBaseActivity;
import com.quamevan.organisatiom.activity.teacherapp.eclassroom.evaluate.studentlist.adapter.ECRStudentPresentAdapter;

public class EClassroomExamAttendedStudentListFragment extends Fragment implements ECRStudentPresentAdapter.ECRStudentClickListener {

    ECRStudentListModel studentList;
    RecyclerView attendStudentListRV;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_e_classroom_exam_attended_student_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are required: with no bundle, or no "studentList" entry, this line or
        // prepareRecycleView throws.
        studentList = (ECRStudentListModel) getArguments().getSerializable("studentList");
        initView(view);
        // Must run after initView, because it uses attendStudentListRV, which initView assigns.
        prepareRecycleView();
    }

    private void initView(View view){
        attendStudentListRV = view.findViewById(R.id.attendStudentListRV);
    }

    private void prepareRecycleView() {
        // The adapter gets the model's own list, not a copy, and this fragment as its click
        // listener.
        ECRStudentPresentAdapter adapter = new ECRStudentPresentAdapter(studentList.getStudentList(), this);
        attendStudentListRV.setAdapter(adapter);
        attendStudentListRV.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStudentClicked(ECRStudentModel studentModel) {
        Intent eClassroomEvaluateAnswerIntent = new Intent(getActivity(), EClassroomAnswerEvaluateBaseActivity.class);
        // The "student_id" extra carries the parents user id and "exam_detail_id" carries the exam
        // id, both taken from the tapped row.
        eClassroomEvaluateAnswerIntent.putExtra("student_id", studentModel.getParentsUserId());
        eClassroomEvaluateAnswerIntent.putExtra("exam_detail_id", studentModel.getExamId());
        startActivity(eClassroomEvaluateAnswerIntent);
    }
}
