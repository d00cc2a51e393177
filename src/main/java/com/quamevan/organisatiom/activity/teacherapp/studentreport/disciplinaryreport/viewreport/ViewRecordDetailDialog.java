/*
 * Bottom sheet fragment that shows one ViewStudentRecordModel: the teacher name and a list of its
 * key/value description entries. The model arrives as a Serializable under "records" in the
 * arguments. It is read in onCreateView and then used in onViewCreated, so it is set before the
 * views are filled. Without arguments, or with a null model, the sheet opens with only the layout
 * defaults and a working close button.
 */
package com.quamevan.organisatiom.activity.teacherapp.studentreport.disciplinaryreport.viewreport;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.quamevan.organisatiom.activity.teacherapp.R;

import java.util.ArrayList;

public class ViewRecordDetailDialog extends BottomSheetDialogFragment {
    TextView name, closeDialog;
    /**
     * Stays null until onCreateView finds a "records" argument.
     */
    ViewStudentRecordModel recordList = null;
    RecyclerView singleReportRv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            recordList = (ViewStudentRecordModel) getArguments().getSerializable("records");
        }
        return inflater.inflate(R.layout.dialog_student_record_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        name = view.findViewById(R.id.name);
        closeDialog = view.findViewById(R.id.closeDialog);
        singleReportRv = view.findViewById(R.id.singleReportRv);
        if (recordList != null) {
            name.setText(recordList.teacherName);
            showRecordList(recordList.description);
        }

        closeDialog.setOnClickListener(v -> dismiss());
    }

    /**
     * Sets a new layout manager and adapter each call, replacing any rows shown before.
     */
    public void showRecordList(ArrayList<ViewStudentRecordModel.RecordDescription> dataList) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        singleReportRv.setLayoutManager(layoutManager);
        ViewRecordRvAdapter studentListAdapter = new ViewRecordRvAdapter(dataList);
        singleReportRv.setAdapter(studentListAdapter);
    }
}
