/*
 * Shows one student's attendance for a date range the user picks. Tapping either date label opens
 * a date picker. The chosen dates are kept as yyyy-MM-dd text in the static fromDate and toDate
 * fields and shown through Util.formatDateForDisplay. Once both dates are set,
 * requestAttendanceRecord sends an "attendance" request and fills in the totals and the list of
 * absent days. The two pickers share fromCalender, which limits the range to at most 30 days after
 * the from date and never past today.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments.student_profile;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.json.StudentStaffProfileJson.StudentProfileNotificationRequest;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttendanceReport extends Fragment implements View.OnClickListener {

    private TextView tv_from_date, tv_to_date, totalAttendance, totalPresent, totalAbscent, abscentDays;
    private ProgressBar progressBar;
    private LinearLayout parent;
    private ListView listView;
    private String student_id;

    /**
     * Static, so every instance shares them. onCreateView sets both back to "" so each new view
     * starts with no range. The pickers split these on "-" to reopen at the chosen day, so they
     * must stay in yyyy-MM-dd form.
     */
    private static String fromDate = "", toDate = "";
    /**
     * Created again each time the from picker opens, and null until then. The to picker only
     * applies its min and max limits once this exists. Both pickers add 30 days to it and then
     * subtract 30 again, so each such step must leave it back on the from date.
     */
    private Calendar fromCalender;

    public AttendanceReport() {

    }

    /**
     * Inflate the layout for this fragment
     */
    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = View.inflate(getActivity(), R.layout.student_attendance, null);
        // The fragment must be created with arguments that hold "student_id"; the value is read
        // with no null check and sent with every request.
        student_id = getArguments().getString("student_id");

        tv_from_date = rootView.findViewById(R.id.from);
        tv_to_date = rootView.findViewById(R.id.to);
        progressBar = rootView.findViewById(R.id.progressBar);

        totalAttendance = rootView.findViewById(R.id.total_attendance);
        totalPresent = rootView.findViewById(R.id.total_present);
        totalAbscent = rootView.findViewById(R.id.total_abscent);
        abscentDays = rootView.findViewById(R.id.abscent_days);

        parent = rootView.findViewById(R.id.parent);
        listView = rootView.findViewById(R.id.list_view);

        fromDate = "";
        toDate = "";

        // The results area stays hidden until the first successful response makes it visible.
        parent.setVisibility(View.GONE);
        tv_from_date.setOnClickListener(this);
        tv_to_date.setOnClickListener(this);

        return rootView;
    }

    @SuppressLint("SimpleDateFormat")
    public String formatDate(String dateInString) {
        String inputPattern = "yyyy-MM-d";
        String outputPattern = "yyyy-MM-dd";

        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.ENGLISH);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.ENGLISH);

        Date date;
        String str = "";

        try {
            date = inputFormat.parse(dateInString);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.from:
                openDatePickerFromDate();
                break;

            case R.id.to:
                openDatePickerToDate();
                break;
        }
    }

    /**
     * Opens the from-date picker and, on a pick, may pull the to date so the range stays within 30
     * days.
     */
    private void openDatePickerFromDate() {
        fromCalender = Calendar.getInstance();

        String[] date = fromDate.split("-");

        // Example: the user already has a to date and picks a from date 60 days ago. From plus 30
        // is still in the past, so toDate becomes that day. If they pick 10 days ago, from plus 30
        // lies in the future, so toDate becomes today.
        DatePickerDialog.OnDateSetListener fromCalenderDates = (view, year, monthOfYear, dayOfMonth) -> {
            fromCalender.set(Calendar.YEAR, year);
            fromCalender.set(Calendar.MONTH, monthOfYear);
            fromCalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            fromDate = sdf.format(fromCalender.getTime());

            // On the first from pick no to date exists yet, so nothing is moved and no request is
            // sent.
            if (!toDate.isEmpty()) {
                fromCalender.add(Calendar.DATE, 30);

                if (System.currentTimeMillis() > fromCalender.getTimeInMillis()) {
                    toDate = sdf.format(fromCalender.getTime());
                    tv_to_date.setText(new Util().formatDateForDisplay(sdf.format(fromCalender.getTime())));
                } else {
                    toDate = sdf.format(System.currentTimeMillis());
                    tv_to_date.setText(new Util().formatDateForDisplay(sdf.format(System.currentTimeMillis())));
                }

                //Restoring the selected from date
                fromCalender.add(Calendar.DATE, -30);
            }

            // Reads fromCalender after the 30 days were subtracted again, so the label shows the
            // picked date and not the shifted one.
            tv_from_date.setText(new Util().formatDateForDisplay(sdf.format(fromCalender.getTime())));

            if (!fromDate.isEmpty() && !toDate.isEmpty()) {
                requestAttendanceRecord();
            }
        };

        DatePickerDialog fromCal;

        // Reopens at the stored from date. The month is reduced by one because DatePickerDialog
        // counts months from zero.
        if (!fromDate.isEmpty())
            fromCal = new DatePickerDialog(getContext(), fromCalenderDates, Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]));
        else
            fromCal = new DatePickerDialog(getContext(), fromCalenderDates, fromCalender.get(Calendar.YEAR),
                    fromCalender.get(Calendar.MONTH), fromCalender.get(Calendar.DAY_OF_MONTH));

        // Stops the user from picking a day after today.
        fromCal.getDatePicker().setMaxDate(System.currentTimeMillis());

        fromCal.show();
    }

    /**
     * Opens the to-date picker, bounded by the from date when one exists.
     */
    private void openDatePickerToDate() {
        final Calendar toCalender = Calendar.getInstance();

        String[] date = toDate.split("-");

        DatePickerDialog.OnDateSetListener toCalenderDates = (view, year, monthOfYear, dayOfMonth) -> {
            toCalender.set(Calendar.YEAR, year);
            toCalender.set(Calendar.MONTH, monthOfYear);
            toCalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            toDate = sdf.format(toCalender.getTime());

            tv_to_date.setText(new Util().formatDateForDisplay(sdf.format(toCalender.getTime())));

            if (!fromDate.isEmpty() && !toDate.isEmpty())
                requestAttendanceRecord();
        };

        DatePickerDialog toCal;

        if (!toDate.isEmpty())
            toCal = new DatePickerDialog(getContext(), toCalenderDates, Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]));
        else
            toCal = new DatePickerDialog(getContext(), toCalenderDates, toCalender.get(Calendar.YEAR), toCalender.get(Calendar.MONTH), toCalender.get(Calendar.DAY_OF_MONTH));

        toCal.getDatePicker().setMaxDate(System.currentTimeMillis());

        // The lowest allowed day is the from date. The highest is from plus 30 days, or today if
        // that lies in the future. Example: from 10 days ago gives a max of today, and from 60
        // days ago gives a max of 30 days after it.
        if (fromCalender != null) {
            toCal.getDatePicker().setMinDate(fromCalender.getTimeInMillis());

            fromCalender.add(Calendar.DATE, 30);

            if (System.currentTimeMillis() > fromCalender.getTimeInMillis())
                toCal.getDatePicker().setMaxDate(fromCalender.getTimeInMillis());
            else
                toCal.getDatePicker().setMaxDate(System.currentTimeMillis());

            // Undoes the shift, since the from picker's listener also reads this same Calendar.
            fromCalender.add(Calendar.DATE, -30);
        }

        toCal.show();
    }

    /**
     * Shows a modal progress dialog that cannot be closed by tapping outside, then requests
     * attendance for the stored range. The callback dismisses the dialog on both paths.
     */
    private void requestAttendanceRecord() {
        SweetAlertDialog progressDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        progressDialog.setTitleText(getString(R.string.getting_student_list));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        new StudentProfileNotificationRequest(getActivity())
                .requestStudentProfileAttendance(null, "attendance", student_id, fromDate, toDate, (status, response) -> {
            // The request reports success as the text "true"; any other status is treated as
            // failure.
            if (status.equals("true")) {
                progressBar.setVisibility(View.GONE);
                parent.setVisibility(View.VISIBLE);
                progressDialog.dismissWithAnimation();

                // A parse error here only prints the stack trace. The dialog is already dismissed,
                // and the totals keep whatever they showed before.
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    String Total_Opr_Days = jsonObject.getString("totalOperatingDays");
                    String Total_Abst = jsonObject.getString("totalAbsentDays");
                    String Total_Prst = jsonObject.getString("totalPresentDays");

                    totalAttendance.setText(AppConstants.fromHtml(getString(R.string.operat_days) + Total_Opr_Days));
                    totalPresent.setText(AppConstants.fromHtml(getString(R.string.present_days) + Total_Prst));
                    totalAbscent.setText(AppConstants.fromHtml(getString(R.string.abst_days) + Total_Abst));
                    abscentDays.setText(R.string.absent_days);

                    // absentRecords is read as text and parsed again, so an array sent either
                    // directly or inside a string gives the same list.
                    JSONArray jsonArray = new JSONArray(jsonObject.getString("absentRecords"));

                    List<String> listContents = new ArrayList<>();
                    for (int j = 0; j < jsonArray.length(); j++)
                        listContents.add(new Util().formatDateForDisplay(jsonArray.getString(j)));

                    // Shows the absent days in the reverse of the order the server sent them.
                    Collections.reverse(listContents);

                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, listContents) {
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            View view = super.getView(position, convertView, parent);

                            TextView text = view.findViewById(android.R.id.text1);
                            // The plain list row is kept, but its text is set to 16 sp.
                            text.setTextSize(16);

                            return view;
                        }
                    };

                    listView.setAdapter(arrayAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                progressBar.setVisibility(View.GONE);
                progressDialog.dismissWithAnimation();
                Util.CustomToast.show(response, Util.CustomToast.INFO);
            }
        });
    }
}
