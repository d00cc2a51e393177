/*
 * Shows one student's attendance report. onCreate reads an AttendanceReportModel from the
 * launching intent, fills the header views with name, phone, photo and counts, and copies the
 * daily entries into monthlyAttendanceReportList. That list goes through filterList, which builds
 * a new list without "N"-status entries, and the copy backs a StudentWiseAttendanceReportRVAdapter
 * in a vertical RecyclerView. The toolbar's up arrow closes the screen through
 * onOptionsItemSelected.
 */
package com.quamevan.organisatiom.activity.teacherapp.attendance.report.view;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.attendance.report.adapter.StudentWiseAttendanceReportRVAdapter;
import com.quamevan.organisatiom.activity.teacherapp.attendance.report.model.AttendanceReportModel;
import com.quamevan.organisatiom.activity.teacherapp.attendance.report.model.StudentMonthlyAttendanceReportModel;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class StudentWiseDailyAttendanceReportActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private TextView title;
    private TextView reportDate;

    //ALl Attendance of a student
    ArrayList<StudentMonthlyAttendanceReportModel> monthlyAttendanceReportList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_wise_daily_attendance_report);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        title = (TextView) findViewById(R.id.title);
        RecyclerView studentAttendanceListRV = (RecyclerView) findViewById(R.id.studentAttendanceListRV);
        CircleImageView studentImage = (CircleImageView) findViewById(R.id.cImage);
        TextView studentName = (TextView) findViewById(R.id.studentName);
        TextView studentPhone = (TextView) findViewById(R.id.studentPhoneNumber);
        TextView presentCount = (TextView) findViewById(R.id.presentCount);
        TextView absentCount = (TextView) findViewById(R.id.absentCount);
        TextView totalOperatingDays = (TextView) findViewById(R.id.totalOperatingDays);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        Window window = this.getWindow();
        // Window.setStatusBarColor exists only from API 21 (Lollipop), so older devices keep the
        // default status bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }

        title.setText(R.string.attendance_title);

        // The launching intent must carry an AttendanceReportModel under the key "attendanceList".
        // Without it the extra comes back null and the next line throws a NullPointerException.
        AttendanceReportModel attendanceReport = (AttendanceReportModel) getIntent().getSerializableExtra("attendanceList");
        monthlyAttendanceReportList.addAll(attendanceReport.getMonthlyAttendanceReportList());
        studentName.setText(attendanceReport.getName());
        studentPhone.setText(attendanceReport.getPhone());

        // Late days appear in brackets after the present count only when the late value is neither
        // empty nor "0". For example, present "18" with late "3" shows "18(3)", while late "0"
        // shows just "18".
        if (attendanceReport.getLate().equalsIgnoreCase("") || attendanceReport.getLate().equalsIgnoreCase("0")) {
            presentCount.setText(attendanceReport.getPresent());
        } else {
            presentCount.setText(attendanceReport.getPresent() + "(" + attendanceReport.getLate() + ")");
        }
        absentCount.setText(attendanceReport.getAbsent());

        Util.loadImage(this, attendanceReport.getImage(), studentImage);

        // The adapter gets the filtered copy, not this field, so later changes to
        // monthlyAttendanceReportList's membership do not reach the list on screen.
        initStudentAttendanceAdapter(studentAttendanceListRV, monthlyAttendanceReportList);

        totalOperatingDays.setText("Total operating days: " + attendanceReport.getTotalOperatingDay());
    }

    private void initStudentAttendanceAdapter(RecyclerView studentAttendanceListRV, ArrayList<StudentMonthlyAttendanceReportModel> monthlyAttendanceReportList) {
        studentAttendanceListRV.setLayoutManager(new LinearLayoutManager(this));
        StudentWiseAttendanceReportRVAdapter adapter = new StudentWiseAttendanceReportRVAdapter(filterList(monthlyAttendanceReportList));
        studentAttendanceListRV.setAdapter(adapter);
    }

    //Leaves out the days whose status is "N"
    private ArrayList<StudentMonthlyAttendanceReportModel> filterList(ArrayList<StudentMonthlyAttendanceReportModel> monthlyAttendanceReportList) {
        ArrayList<StudentMonthlyAttendanceReportModel> attendanceList = new ArrayList<>();
        for (StudentMonthlyAttendanceReportModel model : monthlyAttendanceReportList) {
            // The comparison ignores case, so both "N" and "n" entries are dropped. Every other
            // status, including an empty one, is kept in its original order.
            if (!model.getStatus_name().equalsIgnoreCase("N")) {
                attendanceList.add(model);
            }
        }
        return attendanceList;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home/up button was enabled in onCreate, and pressing it finishes this activity. Any
        // other item goes to the superclass.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
