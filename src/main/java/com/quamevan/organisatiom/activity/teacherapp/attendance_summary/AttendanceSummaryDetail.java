/*
 * Lists the students absent from one row of the attendance summary. It titles the screen from the
 * row's class, section and subject, shows a progress dialog, and asks AttendanceSummaryRequest for
 * that date and row. The callback closes the dialog on both outcomes. It then either fills the
 * RecyclerView through RVAttendanceSummaryDetailAdapter or shows the error message as a toast.
 */
package com.quamevan.organisatiom.activity.teacherapp.attendance_summary;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.attendance_summary.model.AttendanceSummaryDetailModel;
import com.quamevan.organisatiom.activity.teacherapp.attendance_summary.model.AttendanceSummaryListModel;
import com.quamevan.organisatiom.activity.teacherapp.helper.BaseAppCompatActivity;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.List;

/**
 * The absent students of one row of the attendance summary (extra "data", an
 * AttendanceSummaryListModel) on the date of extra "date".
 */
public class AttendanceSummaryDetail extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_attendance_summary_detail);
        super.onCreate(savedInstanceState);
        // The "data" extra is required, because its getters are called below without a null check.
        AttendanceSummaryListModel model = (AttendanceSummaryListModel) getIntent().getSerializableExtra("data");
        String date = getIntent().getStringExtra("date");

        // Example: class "5", section "A" and subject "Math" give the cls text + "5, A, Math",
        // followed by " - " and the absentee text. When the subject is "", the ", Math" part is
        // left out.
        String title = getString(R.string.cls) + model.getClassNum() + ", " + model.getSection();
        if (!model.getSubject().isEmpty())
            title += ", " + model.getSubject();
        ((TextView) findViewById(R.id.title)).setText(title + " - " + getString(R.string.absentee));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Touching outside does not close the dialog, so it stays up until one of the callbacks
        // dismisses it.
        final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.setTitleText(getString(R.string.getting_attendance_summary_detail));
        sweetAlertDialog.setCanceledOnTouchOutside(false);
        sweetAlertDialog.show();
        // The subject is sent as it stands, which is "" for class-wise rows.
        new AttendanceSummaryRequest(this).requestAttendanceSummaryDetail(date, model.getClassNum(), model.getSection(), model.getSubject(), new JsonAttendanceSummaryDetailHolder() {
            @Override
            public void onResponse(String response, List<AttendanceSummaryDetailModel> modelList) {
                sweetAlertDialog.dismissWithAnimation();
                // A new adapter is built from each reply; nothing is cached, so each launch
                // fetches the list again.
                recyclerView.setAdapter(new RVAttendanceSummaryDetailAdapter(AttendanceSummaryDetail.this, modelList));
            }

            @Override
            public void onErrorResponse(String error, String message) {
                sweetAlertDialog.dismissWithAnimation();
                Util.CustomToast.show(message, Util.CustomToast.ERROR);
            }
        });
    }
}
