/*
 * Bottom sheet that reads one ECRStudentModel from its arguments, fills the name and phone views
 * from it, and hands the number to the phone's dialer. The flow runs in two steps: onCreateView
 * inflates the layout, then onViewCreated binds the student data and the call button. After the
 * dialer opens, the sheet closes itself.
 */
package com.quamevan.organisatiom.activity.teacherapp.eclassroom.evaluate.studentlist.callabsentstudent;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.eclassroom.evaluate.studentlist.ECRStudentModel;

/**
 * Call sheet for a student who missed the exam: shows the name and number (argument
 * "studentInfo") and opens the dialer on that number.
 */
public class CallAbsentStudentFragment extends BottomSheetDialogFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_call_absent_student, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireArguments throws IllegalStateException if no Bundle was set, so the caller must
        // supply one holding the student under the "studentInfo" key before showing the sheet.
        ECRStudentModel student = (ECRStudentModel) requireArguments().getSerializable("studentInfo");
        ((TextView) view.findViewById(R.id.studentName)).setText(student.getStudentName());
        ((TextView) view.findViewById(R.id.studentPhone)).setText(student.getSmsMobileNo());
        view.findViewById(R.id.callStudent).setOnClickListener(v -> {
            // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call
            // to the user, so the app needs no call permission for this.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + student.getSmsMobileNo())));
            // Dismissing right after startActivity means returning from the dialer lands back on
            // the list, not on this sheet.
            dismiss();
        });
    }
}
