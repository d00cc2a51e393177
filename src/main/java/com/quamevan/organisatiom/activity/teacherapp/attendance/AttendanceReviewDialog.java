/*
 * Bottom-anchored dialog that lists absent students from a serialized list passed under the
 * "studentList" argument and forwards submit taps to a host callback.
 * StudentAttendenceReviewRecyclerViewAdapter renders the list, and its constructor writes the
 * absent count into the static absentStudentNumber, which this dialog then shows.
 */
package com.quamevan.organisatiom.activity.teacherapp.attendance;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.models.StudentModel;

import java.util.List;
import java.util.Objects;

public class AttendanceReviewDialog extends DialogFragment implements View.OnClickListener {
    private Bundle bundle;
    private List<StudentModel> studentModelList;
    /**
     * Shared static written by the review adapter's constructor, so it holds the count from the
     * most recently built adapter rather than one per dialog.
     */
    public static int absentStudentNumber;
    private RecyclerView recyclerView;
    private TextView btnSubmit;
    private View view;
    setOnSubmitClick onSubmitClick;

    public AttendanceReviewDialog() {
    }

    public  interface setOnSubmitClick{
        void onClick();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_absent_students_dialog, container);
        recyclerView = view.findViewById(R.id.rvAbscentStudents);
        btnSubmit = view.findViewById(R.id.btnSubmit);
        bundle = this.getArguments();
        // Without arguments no adapter or absent count is set up, but the submit button below is
        // still wired.
        if (bundle != null) {
            studentModelList = (List<StudentModel>) bundle.getSerializable("studentList");
            prepareRecyclerView();
        }

        view.findViewById(R.id.btnSubmit).setOnClickListener(this);

        // The dialog's window exists once onCreateView runs, so it is styled here with no title
        // bar and a transparent background, leaving only the inflated layout visible.
        Objects.requireNonNull(getDialog().getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCancelable(true);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);


        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
            // Sizing runs after creation so it overrides the layout's own size: full screen width
            // and 80% of screen height; for example, a 2000 px tall screen gives 1600 px.
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            int height = (int) (displayMetrics.heightPixels*0.8);
            Objects.requireNonNull(getDialog().getWindow()).setLayout(width, height);
    }

    private void prepareRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setClipToPadding(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter must be built first, because its constructor sets absentStudentNumber, which
        // the next lines display.
        StudentAttendenceReviewRecyclerViewAdapter adapter = new StudentAttendenceReviewRecyclerViewAdapter(getActivity(), studentModelList);
        recyclerView.setAdapter(adapter);
        TextView tvAbsentTotalCount = view.findViewById(R.id.tvAbsentStudentCount);
        tvAbsentTotalCount.setText(absentStudentNumber+" Absent/s");
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                // Calls the registered callback directly, so setOnSubmitClick must be called
                // before the user can tap submit.
                onSubmitClick.onClick();
                break;

        }
    }

    public void setOnSubmitClick(setOnSubmitClick onSubmitClick){
        this.onSubmitClick = onSubmitClick;
    }
}
