/*
 * Lists attendance summaries for a chosen date. On creation the layout is bound, today's date from
 * Util.setCurrentDate becomes selectedDate, and a summary request is sent at once; tapping the
 * date picker sends a new request for the picked date. Each request shows a progress dialog and
 * calls AttendanceSummaryRequest.requestAttendanceRecord. On a "true" status it replaces the
 * RecyclerView's adapter with a fresh RVAttendanceSummaryAdapter built from the returned list and
 * selectedDate.
 */
package com.quamevan.organisatiom.activity.teacherapp.attendance_summary;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.attendance_summary.model.AttendanceSummaryListModel;
import com.quamevan.organisatiom.activity.teacherapp.attendance_summary.model.JsonAttendanceSummaryResponseHolder;
import com.quamevan.organisatiom.activity.teacherapp.helper.BaseAppCompatActivity;
import com.quamevan.organisatiom.activity.teacherapp.helper.EqualSpacingRecyclerViewItemDecoration;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.DateSelectedListener;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class AttendanceSummaryActivity extends BaseAppCompatActivity implements View.OnClickListener {

    private TextView title;
    private TextView datepicker;
    private RecyclerView recyclerView;
    private String selectedDate = "";

    private List<AttendanceSummaryListModel> attendanceRecordListModelList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_attendance_summary);
        initialiseLayout();
        title.setText(R.string.attendance_summary);
        super.onCreate(savedInstanceState);
    }

    private void initialiseLayout() {
        title = (TextView) findViewById(R.id.title);
        recyclerView = (RecyclerView) findViewById(R.id.attendanceSummaryRecyclerView);
        recyclerView.addItemDecoration(new EqualSpacingRecyclerViewItemDecoration(2, 2, true, 3));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        datepicker = (TextView) findViewById(R.id.date_picker);
        Util util = new Util();
        // selectedDate holds the date string returned by Util.setCurrentDate. That same string is
        // sent with the first request and later passed to the adapter.
        selectedDate = util.setCurrentDate(datepicker);

        attendanceSummaryRequest(selectedDate);
        datepicker.setOnClickListener(this);
    }

    private void attendanceSummaryRequest(String date) {

        // 5 is the progress dialog type
        final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, 5);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setTitleText(getString(R.string.getting_attendance_summary_detail));
        // Touches outside do not close the dialog; each of the two callbacks below dismisses it.
        sweetAlertDialog.setCanceledOnTouchOutside(false);
        sweetAlertDialog.show();


        AttendanceSummaryRequest request = new AttendanceSummaryRequest(this);
        request.requestAttendanceRecord(date, new JsonAttendanceSummaryResponseHolder() {
            @Override
            public void onResponse(String response, List<AttendanceSummaryListModel> attendanceSummaryListModels) {

                // Any status other than "true" (ignoring case) is treated as the service being
                // unavailable. The dialog closes and a warning toast shows instead, so the
                // previous adapter stays on screen.
                if (response.equalsIgnoreCase("true")) {
                    sweetAlertDialog.dismissWithAnimation();

                    // The field is replaced by the request's list rather than filled. A new
                    // adapter is set on each success, paired with selectedDate as it stands when
                    // the response arrives.
                    attendanceRecordListModelList = attendanceSummaryListModels;
                    RVAttendanceSummaryAdapter attendanceSummaryAdapter = new RVAttendanceSummaryAdapter(AttendanceSummaryActivity.this, attendanceRecordListModelList, selectedDate);
                    recyclerView.setAdapter(attendanceSummaryAdapter);
                } else {
                    sweetAlertDialog.dismissWithAnimation();
                    Util.CustomToast.show(getString(R.string.ser_not_avail), Util.CustomToast.WARNING);
                }
            }

            @Override
            public void onErrorResponse(String error, String message) {
                // Both network failures and a "false" status from the server land here, and the
                // message passed by the request is shown as an error toast.
                sweetAlertDialog.dismissWithAnimation();
                Util.CustomToast.show(message, Util.CustomToast.ERROR);
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.date_picker) {
            Util util = new Util();
            // Picking a date updates selectedDate before the request, so the next adapter is built
            // with the newly picked date.
            util.openDatePicker(this, datepicker, new DateSelectedListener() {
                @Override
                public void OnDateSelected(String date) {
                    selectedDate = date;
                    attendanceSummaryRequest(selectedDate);
                }
            });
        }
    }
}
