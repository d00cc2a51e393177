/*
 * Lists the students who missed an exam and lets the teacher call them. The list model arrives in
 * the arguments under "studentList" and is read in onCreateView, before onViewCreated builds the
 * ECRStudentAbsentAdapter from it. A tapped student with a phone number opens
 * CallAbsentStudentFragment as a child bottom sheet. Without a number, a warning dialog appears
 * instead.
 */
package com.quamevan.organisatiom.activity.teacherapp.eclassroom.evaluate.studentlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.eclassroom.evaluate.studentlist.adapter.ECRStudentAbsentAdapter;
import com.quamevan.organisatiom.activity.teacherapp.eclassroom.evaluate.studentlist.callabsentstudent.CallAbsentStudentFragment;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

public class EClassroomExamMissedStudentListFragment extends Fragment implements ECRStudentAbsentAdapter.ECRStudentMissedListener {

    ECRStudentListModel studentList;
    RecyclerView missedStudentListRV;
    /**
     * Holds only the latest warning dialog, since each missing-number tap builds a new one.
     */
    private SweetAlertDialog sweetAlertDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Read before the view is inflated. A missing bundle throws here, and a missing key fails
        // later when the adapter is built.
        studentList = (ECRStudentListModel) getArguments().getSerializable("studentList");
        return inflater.inflate(R.layout.fragment_e_classroom_exam_missed_student_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Runs after initView, which assigns the RecyclerView this method fills.
        prepareAddAnswerRecycleView();
    }

    private void initView(View view) {
        missedStudentListRV = view.findViewById(R.id.missedStudentListRV);
    }

    private void prepareAddAnswerRecycleView() {
        // The adapter shares the model's list and sends missed-student taps to
        // onExamMissedStudentClicked.
        ECRStudentAbsentAdapter adapter = new ECRStudentAbsentAdapter(studentList.getStudentList(), this);
        missedStudentListRV.setAdapter(adapter);
        missedStudentListRV.setVisibility(View.VISIBLE);
    }

    @Override
    public void onExamMissedStudentClicked(ECRStudentModel studentModel) {
        // Both null and "" count as having no number. For example, smsMobileNo "" goes to
        // showNumberNotFoundDialog, while "9876543210" opens the call sheet.
        if (studentModel.getSmsMobileNo() != null && !studentModel.getSmsMobileNo().equals("")) {
            CallAbsentStudentFragment callAbsentStudentFragment = new CallAbsentStudentFragment();
            Bundle bundle = new Bundle();
            // The whole student model is passed as a Serializable under "studentInfo", which works
            // because ECRStudentModel implements Serializable.
            bundle.putSerializable("studentInfo", studentModel);
            callAbsentStudentFragment.setArguments(bundle);
            // The child fragment manager ties the sheet to this fragment. The tag passed is the
            // new fragment's own tag, which is null because it has not been added yet.
            callAbsentStudentFragment.show(getChildFragmentManager(), callAbsentStudentFragment.getTag());
        } else {
            showNumberNotFoundDialog();
        }
    }

    /**
     * Outside touches do not close the warning, so the teacher must dismiss it with the dialog's
     * own control.
     */
    private void showNumberNotFoundDialog() {
        sweetAlertDialog = new SweetAlertDialog(requireContext(), SweetAlertDialog.WARNING_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setTitleText(getString(R.string.invalid_phone_no));
        sweetAlertDialog.setCanceledOnTouchOutside(false);
        sweetAlertDialog.show();
    }
}
