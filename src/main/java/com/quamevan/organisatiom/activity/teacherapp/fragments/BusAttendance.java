/*
 * Lets a teacher load the students of one bus route for a chosen date and shift, mark who is
 * present and send the marks to the server. The route request fills three spinners. Picking a
 * route, date and shift then runs a chain of calls: getStudentList, populateStudentList,
 * getAttendanceByClass, then getAttendance, which applies the server's marks and the stored sort
 * order. Marks come from the list rows, the check-all box or a QR scan, and each change is
 * recounted by updateAttendance before onClick and addAttendance submit them. studentModelList is
 * shared in place with the list adapter, and spinnerBusRouteId must stay index-aligned with the
 * route spinner. Without a connection the fragment only shows a notice and does not send anything.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.app.ActivityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.Result;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.adapters.AttendanceRecyclerViewAdapter;
import com.quamevan.organisatiom.activity.teacherapp.adapters.SpinnerAdapter;
import com.quamevan.organisatiom.activity.teacherapp.classes.ConnectionManager;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.JSONResponseHolder;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.NewJsonResponseHolder;
import com.quamevan.organisatiom.activity.teacherapp.json.AddAttendanceRequestBusRoutes;
import com.quamevan.organisatiom.activity.teacherapp.json.AttendanceListRequestBusRoutes;
import com.quamevan.organisatiom.activity.teacherapp.json.GetRouteList;
import com.quamevan.organisatiom.activity.teacherapp.json.StudentListRequestFromBusRoutes;
import com.quamevan.organisatiom.activity.teacherapp.models.AddAttendanceModelBusRoutes;
import com.quamevan.organisatiom.activity.teacherapp.models.StudentModel;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * This class is used to show student attendance according to bus routes and shifts
 */
public class BusAttendance extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener, ZXingScannerView.ResultHandler {

    /**
     * Starts disabled. It is enabled and given the rounded background by updateAttendance when at
     * least one student is marked, by the adapter's change callback and by the check-all box.
     */
    private Button submit;
    private AppCompatCheckBox checkAll;
    /**
     * The attendance_record menu item, set in onCreateOptionsMenu and hidden until a list is
     * loaded. updateAttendance writes the present/total count into its title, so the menu must
     * exist before a non-empty list is counted.
     */
    private MenuItem menuItem;
    /**
     * Menu item whose action view shows how many entries the stored offline attendance map holds.
     */
    private MenuItem offlineAttendanceCount;
    private RecyclerView recyclerView;
    /**
     * This same list instance is handed to every AttendanceRecyclerViewAdapter created here.
     * Sorting, clearing or marking it in place and then notifying the adapter is what changes the
     * visible rows.
     */
    private List<StudentModel> studentModelList;
    private Spinner date;
    private Spinner busRoutes;
    private Spinner shift;
    /**
     * A single reference that prepareGradeSectionAdapter reassigns three times, once for each
     * spinner; only the last adapter stays in this field.
     */
    private ArrayAdapter<String> spinnerAdapter;
    /**
     * Sort key chosen in the sort dialog during this view's life. While it is empty, the dialog
     * falls back to the user-specific "sort_selected" preference.
     */
    private String lastSort = "";
    private SharedPreferences sharedPreferences;
    private SweetAlertDialog sweetAlertDialogLoading;
    private Button qrScanner;
    private Dialog qrScannerDialog;
    private ZXingScannerView scannerView;
    /**
     * Route names in server order. The spinner shows them after its "Bus Routes" placeholder.
     */
    private List<String> spinnerBusRoutes;
    private AppCompatCheckBox notification;
    private TextView attendanceTakenBy;
    private SharedPreferences.Editor editor;
    /**
     * Read once in onCreateView from a user-specific preference and passed unchanged to each
     * adapter.
     */
    private Boolean isLateAttendance;
    /**
     * Route ids with an extra "All" at index 0, so that a spinner position indexes this list
     * directly. For example, routes A and B give spinner items ["Bus Routes", "A", "B"] and ids
     * ["All", idA, idB]; selecting position 2 sends idB.
     */
    private List<String> spinnerBusRouteId;
    private Map<String, List<String>> hashMap;
    /**
     * Camera permission checked before the QR scanner dialog is opened.
     */
    private final String[] permissions = {"android.permission.CAMERA"};

    public BusAttendance() {
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Needed so that onCreateOptionsMenu runs; it creates menuItem, which updateAttendance
        // writes to.
        setHasOptionsMenu(true);
        View view = View.inflate(getActivity(), R.layout.fragment_bus_attendance, null);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        isLateAttendance = sharedPreferences.getBoolean(Util.generateUserSpecificKey("late_attendance_set"), false);

        initialiseLayout(view);
        initialiseListeners();
        // Asynchronous call. The spinners stay empty until its response arrives and
        // prepareGradeSectionAdapter fills them.
        getRouteList();
        // Only the route spinner starts enabled. A route choice enables the date spinner, and a
        // date choice enables the shift spinner, in onItemSelected.
        busRoutes.setEnabled(true);
        date.setEnabled(false);
        shift.setEnabled(false);

        // Runs after initialiseLayout because it uses recyclerView, and its callback uses submit.
        prepareRecyclerView();

        return view;
    }

    private void prepareRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setClipToPadding(false);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        studentModelList = new ArrayList<>();
        // The first callback recounts marks after a row changes. The second enables the submit
        // button with its active background.
        recyclerView.setAdapter(new AttendanceRecyclerViewAdapter(getActivity(), studentModelList, () -> updateAttendance(), () -> {
            submit.setEnabled(true);
            submit.setBackground(getContext().getResources().getDrawable(R.drawable.roundedbuttoncorner));
        }, isLateAttendance, false));
    }

    private void initialiseLayout(View view) {
        qrScanner = view.findViewById(R.id.qr_scanner);
        date = view.findViewById(R.id.date);
        shift = view.findViewById(R.id.shift);
        busRoutes = view.findViewById(R.id.bus_routes);
        recyclerView = view.findViewById(R.id.recycler_view);
        submit = view.findViewById(R.id.submit);
        submit.setEnabled(false);
        checkAll = view.findViewById(R.id.check_all);
        notification = view.findViewById(R.id.notification);
        attendanceTakenBy = view.findViewById(R.id.attendance_taken_by);
    }

    private void initialiseListeners() {
        shift.setOnItemSelectedListener(this);
        busRoutes.setOnItemSelectedListener(this);
        date.setOnItemSelectedListener(this);
        submit.setOnClickListener(this);
        qrScanner.setOnClickListener(this);
        checkAll.setOnCheckedChangeListener(this);
    }

    /**
     * Callers run this only once route, date and shift all hold real values rather than
     * placeholders, because each of them is read and used to build the request.
     */
    private void getStudentList() {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), 5);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setTitleText(getString(R.string.getting_student_list));
        sweetAlertDialog.setCanceledOnTouchOutside(false);
        sweetAlertDialog.show();

        sharedPreferences.getString(busRoutes.getSelectedItem().toString() + date.getSelectedItem().toString() + shift.getSelectedItem().toString(), "");
        // Without a connection the loader is closed and a notice is shown; no stored list is
        // loaded instead.
        if (new ConnectionManager(getActivity().getApplicationContext()).isNetworkAvailable()) {
            // The route id is taken by spinner position, the date label is converted by
            // formatDate, and the shift label is sent as displayed.
            new StudentListRequestFromBusRoutes(getActivity()).requestStudentList(sweetAlertDialog,
                    spinnerBusRouteId.get(busRoutes.getSelectedItemPosition()),
                    formatDate(date.getSelectedItem().toString()),
                    shift.getSelectedItem().toString(),
                    new JSONResponseHolder() {
                        @Override
                        public void onResponse(String response, String message) {
                            // A "true" response means message holds the student JSON array. Any
                            // other response shows message as error text in the same dialog.
                            if (response.equals("true")) {
                                populateStudentList(sweetAlertDialog, message);
                            } else {
                                sweetAlertDialog.changeAlertType(3);
                                sweetAlertDialog.setTitleText(message);
                            }
                        }
                    });
        } else {
            sweetAlertDialog.dismiss();
            showOfflineAttendanceDialog();
        }
    }

    private void getRouteList() {
        // Both lists are rebuilt on each call so that names and ids stay paired by index. The
        // "All" entry below lines up with the spinner's placeholder at position 0.
        spinnerBusRoutes = new ArrayList<>();
        spinnerBusRouteId = new ArrayList<>();
        spinnerBusRouteId.add("All");
        sweetAlertDialogLoading = new SweetAlertDialog(getActivity(), 5);
        sweetAlertDialogLoading.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialogLoading.setTitleText(getString(R.string.getting_bus_route));
        sweetAlertDialogLoading.setCanceledOnTouchOutside(false);
        sweetAlertDialogLoading.show();

        new GetRouteList(getActivity()).getRouteList(sweetAlertDialogLoading, new JSONResponseHolder() {
            @Override
            public void onResponse(String response, String message) {
                if (response.equals("true")) {
                    try {
                        // Each entry needs route_name and route_id. A JSONException ends the loop,
                        // but the routes already read are kept, and the spinners are still built
                        // from them below.
                        JSONArray jsonArray = new JSONArray(message);
                        JSONObject jsonObject;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            spinnerBusRoutes.add(jsonObject.getString("route_name"));
                            spinnerBusRouteId.add(jsonObject.getString("route_id"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    prepareGradeSectionAdapter();
                    sweetAlertDialogLoading.dismiss();

                } else {
                    // On failure the loader becomes an error dialog showing the server text, and
                    // it closes when cancelled.
                    sweetAlertDialogLoading.changeAlertType(1);
                    sweetAlertDialogLoading.setTitleText(message);
                    sweetAlertDialogLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            sweetAlertDialogLoading.dismiss();
                        }
                    });
                }
            }
        });
    }

    private void populateStudentList(SweetAlertDialog sweetAlertDialog, String message) {
        try {
            // Cleared first so that a reload replaces the previous route's students instead of
            // appending to them.
            studentModelList.clear();
            JSONArray jsonArray = new JSONArray(message);
            JSONObject jsonObject;
            StudentModel studentModel;

            for (int i = 0; i < jsonArray.length(); i++) {
                // Every key is read with getString, so one missing key throws. The students added
                // so far stay in the list, and the loader is dismissed without the attendance
                // request.
                jsonObject = jsonArray.getJSONObject(i);
                studentModel = new StudentModel();
                studentModel.setName(jsonObject.getString("name"));
                studentModel.setImage(jsonObject.getString("image"));
                studentModel.setPhone(jsonObject.getString("phone"));
                studentModel.setDobAd(jsonObject.getString("dob_ad"));
                studentModel.setFatherOfficePhone(jsonObject.getString("f_office_phone"));
                studentModel.setParentsName(jsonObject.getString("parents_name"));
                studentModel.setBusRoute(jsonObject.getString("bus_route"));
                studentModel.setFatherName(jsonObject.getString("father_name"));
                studentModel.setSchoolId(jsonObject.getString("school_id"));
                studentModel.setReligion("religion");
                studentModel.setSymbolNumber(jsonObject.getString("result_symbol_number"));
                studentModel.setId(jsonObject.getString("id"));
                studentModel.setUsername(jsonObject.getString("username"));
                studentModel.setFatherCell(jsonObject.getString("f_cell"));
                studentModel.setAddedBy(jsonObject.getString("added_by"));
                studentModel.setGender(jsonObject.getString("gender"));
                studentModel.setUserId(jsonObject.getString("userId"));
                studentModel.setMotherCell(jsonObject.getString("m_cell"));
                studentModel.setMotherOfficePhone(jsonObject.getString("m_office_phone"));
                studentModel.setMotherOccupation(jsonObject.getString("m_occupation"));
                studentModel.setAdmittedDate(jsonObject.getString("admitted_date"));
                studentModel.setBusStop(jsonObject.getString("bus_stop"));
                studentModel.setClasses(jsonObject.getString("class"));
                studentModel.setTeam(jsonObject.getString("team"));
                studentModel.setFatherOccupation(jsonObject.getString("f_occupation"));
                studentModel.setSection(jsonObject.getString("section"));
                studentModel.setDobBs(jsonObject.getString("dob_bs"));
                studentModel.setCast(jsonObject.getString("cast"));
                studentModel.setAddress(jsonObject.getString("address"));
                studentModel.setEmail(jsonObject.getString("email"));
                studentModel.setFatherOffice(jsonObject.getString("f_office"));
                studentModel.setMotherName(jsonObject.getString("mother_name"));
                studentModel.setMotherOffice(jsonObject.getString("m_office"));
                studentModel.setParentsUserId(jsonObject.getString("parents_user_id"));
                studentModel.setEnrollmentType(jsonObject.getString("enrollment_type"));
                studentModel.setClassRollNo(jsonObject.getString("class_roll_no"));
                studentModelList.add(studentModel);
            }

            // Connectivity is checked again before the second request. The same dialog is passed
            // on so it keeps showing progress for the attendance call.
            if (new ConnectionManager(getActivity()).isNetworkAvailable()) {
                getAttendanceByClass(sweetAlertDialog);
            } else {
                sweetAlertDialog.dismissWithAnimation();
                showOfflineAttendanceDialog();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            sweetAlertDialog.dismissWithAnimation();
        }
    }

    /**
     * Only tells the user there is no connection; nothing is stored or queued here.
     */
    private void showOfflineAttendanceDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.no_internet_conn));
        builder.setNegativeButton(R.string.cancel, null);
        builder.create().show();
    }

    private void getAttendanceByClass(SweetAlertDialog sweetAlertDialog) {

        // Uses the same route id, formatted date and shift as the student request, so the returned
        // rows match loaded students by student_id.
        new AttendanceListRequestBusRoutes(getActivity()).requestAttendanceList(sweetAlertDialog,
                spinnerBusRouteId.get(busRoutes.getSelectedItemPosition()),
                formatDate(date.getSelectedItem().toString()),
                shift.getSelectedItem().toString(),
                new NewJsonResponseHolder() {
                    @Override
                    public void onResponse(String response, String message, String teacherName) {
                        if (response.equals("true")) {
                            // A non-empty teacher name is shown after the localized label prefix;
                            // an empty name hides the label.
                            if (!teacherName.isEmpty()) {
                                attendanceTakenBy.setVisibility(View.VISIBLE);
                                attendanceTakenBy.setText(String.format("%s%s", getString(R.string.attendance_take_by), teacherName));
                            } else {
                                attendanceTakenBy.setVisibility(View.GONE);
                            }
                            // The loader is closed before getAttendance rebuilds the list.
                            sweetAlertDialog.dismissWithAnimation();
                            getAttendance(message);
                        } else {
                            // On failure, getAttendance is not called, so the existing marks, the
                            // stored sort and the check-all and scanner buttons are not applied.
                            sweetAlertDialog.changeAlertType(3);
                            sweetAlertDialog.setTitleText(message);
                        }
                    }
                });
    }

    private void prepareGradeSectionAdapter() {
        try {
            // Each spinner gets a new adapter whose position 0 is a placeholder ("Date", "Bus
            // Routes", "Shift"). onItemSelected and onClick compare the selected text against
            // these placeholders to tell whether a real value is chosen.
            spinnerAdapter = new SpinnerAdapter(getActivity()).spinnerAdapter();

            //Prepare Date Spinner
            List<String> dateList = new ArrayList<>(getDate());
            spinnerAdapter.add("Date");
            for (String classList : dateList) {
                spinnerAdapter.add(classList);
            }
            date.setAdapter(spinnerAdapter);

            //Prepare Bus Route Spinner
            spinnerAdapter = new SpinnerAdapter(getActivity()).spinnerAdapter();
            spinnerAdapter.add("Bus Routes");
            for (String classList : spinnerBusRoutes) {
                spinnerAdapter.add(classList);
            }
            busRoutes.setAdapter(spinnerAdapter);

            //Prepare Shift Spinner
            spinnerAdapter = new SpinnerAdapter(getActivity()).spinnerAdapter();
            // The shift options are fixed. Position 1 is "Morning", which a route choice selects
            // by default.
            List<String> shiftArrayList = new ArrayList<>();
            spinnerAdapter.add("Shift");
            shiftArrayList.add("Morning");
            shiftArrayList.add("Evening");
            for (String shiftList : shiftArrayList) {
                spinnerAdapter.add(shiftList);
            }
            shift.setAdapter(spinnerAdapter);

        } catch (Exception e) {
            e.printStackTrace();
            Util.CustomToast.somethingWentWrongToast();
        }
    }

    /**
     * Returns 32 labels, newest first: today, then 31 earlier days, because the loop runs for i =
     * 30 down to 0 and steps the calendar back one day before reading each date. Each label has
     * the form weekday abbreviation, comma, month abbreviation, day number without padding, comma,
     * four-digit year, which formatDate parses back.
     */
    private List<String> getDate() {
        Calendar cal = Calendar.getInstance();
        int mDay = cal.get(Calendar.DAY_OF_MONTH);
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        // Calendar.MONTH is zero-based, which is why returnMonth maps "0" to Jan.
        int mMonth = cal.get(Calendar.MONTH);
        int mYear = cal.get(Calendar.YEAR);

        String day = String.valueOf(mDay);
        String doW = String.valueOf(dayOfWeek);
        String month = String.valueOf(mMonth);
        String year = String.valueOf(mYear);
        String Day = returnDay(doW);
        String Month = returnMonth(month);
        List<String> allDates = new ArrayList<>();
        allDates.add(Day + ", " + Month + " " + day + ", " + year);

        for (int i = 30; i >= 0; i--) {
            // Calendar.add moves into the previous month or year when the day rolls back past its
            // start, so the list stays continuous across those boundaries.
            cal.add(Calendar.DAY_OF_YEAR, -1);
            day = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
            doW = String.valueOf(cal.get(Calendar.DAY_OF_WEEK));
            month = String.valueOf(cal.get(Calendar.MONTH));
            year = String.valueOf(cal.get(Calendar.YEAR));
            Day = returnDay(doW);
            Month = returnMonth(month);
            allDates.add(Day + ", " + Month + " " + day + ", " + year);

        }
        return allDates;
    }

    /**
     * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. Any other input is returned
     * unchanged.
     */
    private String returnDay(String day) {
        switch (day) {
            case "1":
                day = "Sun";
                break;
            case "2":
                day = "Mon";
                break;
            case "3":
                day = "Tue";
                break;
            case "4":
                day = "Wed";
                break;
            case "5":
                day = "Thu";
                break;
            case "6":
                day = "Fri";
                break;
            case "7":
                day = "Sat";
                break;
        }
        return day;
    }

    /**
     * Maps the zero-based month numbers 0 to 11 to English abbreviations. Any other input is
     * returned unchanged.
     */
    private String returnMonth(String month) {
        switch (month) {
            case "0":
                month = "Jan";
                break;
            case "1":
                month = "Feb";
                break;
            case "2":
                month = "Mar";
                break;
            case "3":
                month = "Apr";
                break;
            case "4":
                month = "May";
                break;
            case "5":
                month = "Jun";
                break;
            case "6":
                month = "Jul";
                break;
            case "7":
                month = "Aug";
                break;
            case "8":
                month = "Sep";
                break;
            case "9":
                month = "Oct";
                break;
            case "10":
                month = "Nov";
                break;
            case "11":
                month = "Dec";
                break;
        }
        return month;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        // Removes any items already in the menu before inflating, so the attendance menu is the
        // only one shown.
        menu.clear();
        menuInflater.inflate(R.menu.menu_attendance, menu);
        menuItem = menu.findItem(R.id.attendance_record);
        offlineAttendanceCount = menu.findItem(R.id.offline_attendance_count);
        // Hidden until updateAttendance finds a non-empty student list.
        menuItem.setVisible(false);
        updateOfflineAttendanceCounter();
    }

    private void updateOfflineAttendanceCounter() {
        //Getting Offline Attendance Count
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The stored value is a JSON map under "attendance_offline_Map". The counter shows its
        // entry count; for example, three entries show "3". When the map is empty, the item is
        // hidden.
        String attendanceMapJson = sharedPreferences.getString("attendance_offline_Map", "[]");
        Type type = new TypeToken<Map<String, String>>() {
        }.getType();
        Gson gson = new GsonBuilder().create();
        Map<String, String> myMap = gson.fromJson(attendanceMapJson, type);
        if (myMap.size() > 0) {
            offlineAttendanceCount.setVisible(true);
            View view = MenuItemCompat.getActionView(offlineAttendanceCount);
            TextView textView = view.findViewById(R.id.counter);
            textView.setText(String.valueOf(myMap.size()));
        } else {
            offlineAttendanceCount.setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_sort) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            View view1 = View.inflate(getActivity(), R.layout.attendance_sort_dialog, null);
            LinearLayout rollNoLayout = view1.findViewById(R.id.roll_no);
            LinearLayout nameLayout = view1.findViewById(R.id.name);
            LinearLayout classRollNumLayout = view1.findViewById(R.id.class_roll_no_parent);
            LinearLayout llMaleSort = view1.findViewById(R.id.llMaleSort);
            LinearLayout llfemaleSort = view1.findViewById(R.id.llfemaleSort);


            AppCompatRadioButton nameSortButton = view1.findViewById(R.id.name_button);
            AppCompatRadioButton rollSortButton = view1.findViewById(R.id.roll_button);
            AppCompatRadioButton classRollNoSortButton = view1.findViewById(R.id.class_roll_no);
            AppCompatRadioButton cpMaleSort = view1.findViewById(R.id.cpMaleSort);
            AppCompatRadioButton cpFemaleSort = view1.findViewById(R.id.cpfeMaleSort);
            builder.setView(view1);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            // The in-memory choice takes priority, and the stored preference is used only before
            // any choice has been made in this view.
            if (lastSort.isEmpty()) {
                lastSort = sharedPreferences.getString(Util.generateUserSpecificKey("sort_selected"), "");
            }
            // The matching radio button is pre-checked before any listener is attached below, so
            // the pre-selection does not trigger a sort. An empty or unknown key checks "name".
            if (lastSort.equalsIgnoreCase("name")) {
                nameSortButton.setChecked(true);
            } else if (lastSort.equalsIgnoreCase("roll")) {
                rollSortButton.setChecked(true);
            } else if (lastSort.equalsIgnoreCase("class_roll_no")) {
                classRollNoSortButton.setChecked(true);
            } else if (lastSort.equalsIgnoreCase("cpMaleSort")) {
                cpMaleSort.setChecked(true);
            } else if (lastSort.equalsIgnoreCase("cpFemaleSort")) {
                cpFemaleSort.setChecked(true);
            } else {
                nameSortButton.setChecked(true);
            }
            // Each option responds to both a row tap and its radio button. Either one closes the
            // dialog, records lastSort and sorts the list.
            llMaleSort.setOnClickListener(view -> {
                alertDialog.dismiss();
                lastSort = "cpMaleSort";
                sortStudent("cpMaleSort");
            });
            cpMaleSort.setOnCheckedChangeListener((compoundButton, b) -> {
                alertDialog.dismiss();
                lastSort = "cpMaleSort";
                sortStudent("cpMaleSort");
            });
            llfemaleSort.setOnClickListener(view -> {
                alertDialog.dismiss();
                lastSort = "cpFemaleSort";
                sortStudent("cpFemaleSort");
            });
            cpFemaleSort.setOnCheckedChangeListener((compoundButton, b) -> {
                alertDialog.dismiss();
                lastSort = "cpFemaleSort";
                sortStudent("cpFemaleSort");
            });
            // This listener acts only when the name button becomes checked.
            nameSortButton.setOnCheckedChangeListener((compoundButton, b) -> {
                if (b) {
                    alertDialog.dismiss();
                    lastSort = "name";
                    sortStudent("name");
                }
            });

            //Roll No.
            rollSortButton.setOnCheckedChangeListener((compoundButton, b) -> {
                alertDialog.dismiss();
                lastSort = "roll";
                sortStudent("roll");
            });
            rollNoLayout.setOnClickListener(view -> {
                alertDialog.dismiss();
                lastSort = "roll";
                sortStudent("roll");
            });

            //Name
            nameLayout.setOnClickListener(view -> {
                alertDialog.dismiss();
                lastSort = "name";
                sortStudent("name");
            });

            classRollNumLayout.setOnClickListener(view -> {
                alertDialog.dismiss();
                lastSort = "class_roll_no";
                sortStudent("class_roll_no");
            });

            // The class roll number button responds to clicks rather than check changes.
            classRollNoSortButton.setOnClickListener(view -> {
                alertDialog.dismiss();
                lastSort = "class_roll_no";
                sortStudent("class_roll_no");
            });


            return true;

        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Sorts studentModelList in place, then refreshes the adapter. Every key, including an unknown
     * one, ends with that refresh.
     */
    private void sortStudent(String sort) {
        switch (sort) {
            case "name":
                // String.compareTo is case-sensitive, so "Zed" comes before "adam".
                Collections.sort(studentModelList, (s1, s2) -> s1.getName().compareTo(s2.getName()));
                break;

            case "roll":
                // Compares usernames as text, so "10" sorts before "9".
                Collections.sort(studentModelList, (s1, s2) -> s1.getUsername().compareTo(s2.getUsername()));
                break;

            case "class_roll_no":
                try {
                    // Compares numerically, so 9 comes before 10. A roll number that is not an
                    // integer throws NumberFormatException, which shows a toast.
                    Collections.sort(studentModelList, (s1, s2) -> Integer.valueOf(s1.getClassRollNo()).compareTo(Integer.valueOf(s2.getClassRollNo())));
                } catch (NumberFormatException e) {
                    Util.CustomToast.show(getResources().getString(R.string.roll_no_not_found), Util.CustomToast.ERROR);
                    e.printStackTrace();
                }
                break;

            case "cpMaleSort":
                try {
                    // Sorts by name, then splits the list so that students with gender "Male" or
                    // "Boy" (any case) come first, keeping name order within each group. For
                    // example, [Ana (F), Bob (M), Cid (M)] becomes [Bob, Cid, Ana]. A null gender
                    // throws inside the loop, before the list is cleared, so the list stays in
                    // name order and a toast is shown.
                    Collections.sort(studentModelList, (s1, s2) -> s1.getName().compareTo(s2.getName()));
                    List<StudentModel> list = new ArrayList<>();
                    List<StudentModel> student = new ArrayList<>();
                    for (StudentModel checkBoy : studentModelList) {
                        Log.d("Gender Value", "Gender: " + checkBoy.getGender() + ", Name: " + checkBoy.getName() + ", size: " + studentModelList.size());
                        if ((checkBoy.getGender().equalsIgnoreCase("Male") || checkBoy.getGender().equalsIgnoreCase("Boy"))) {
                            list.add(checkBoy);
                        } else {
                            student.add(checkBoy);
                        }
                    }
                    studentModelList.clear();
                    studentModelList.addAll(list);
                    studentModelList.addAll(student);
                } catch (Exception e) {
                    e.printStackTrace();
                    Util.CustomToast.show(getResources().getString(R.string.gender_not_found), Util.CustomToast.ERROR);
                }
                break;

            case "cpFemaleSort":
                try {
                    // Same as the male sort, but puts "female" or "Girl" (any case) first. For
                    // example, [Ana (F), Bob (M), Cid (F)] becomes [Ana, Cid, Bob].
                    Collections.sort(studentModelList, (s1, s2) -> s1.getName().compareTo(s2.getName()));
                    List<StudentModel> otherGender = new ArrayList<>();
                    List<StudentModel> girls = new ArrayList<>();
                    for (StudentModel checkGirls : studentModelList) {
                        Log.d("Gender Value", "Gender: " + checkGirls.getGender());
                        if ((checkGirls.getGender().equalsIgnoreCase("female") || checkGirls.getGender().equalsIgnoreCase("Girl"))) {
                            girls.add(checkGirls);
                        } else {
                            otherGender.add(checkGirls);
                        }
                    }
                    studentModelList.clear();
                    studentModelList.addAll(girls);
                    studentModelList.addAll(otherGender);
                } catch (Exception e) {
                    e.printStackTrace();
                    Util.CustomToast.show(getResources().getString(R.string.gender_not_found), Util.CustomToast.ERROR);
                }
                break;
        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.submit) {
            // Submitting needs a real route and date. Otherwise a warning toast is shown and
            // nothing is sent.
            if (!busRoutes.getSelectedItem().toString().equals("Bus Routes") && !date.getSelectedItem().toString().equals("Date")) {
                try {
                    JSONArray jsonArray = new JSONArray();
                    JSONObject jsonObject;
                    StudentModel studentModel;
                    for (int i = 0; i < studentModelList.size(); i++) {
                        jsonObject = new JSONObject();
                        studentModel = studentModelList.get(i);
                        // Produces one row per loaded student, such as
                        // {"status":"1","student_id":"42","notification":"true"}. Unmarked
                        // students are sent with status "0", and each row repeats the notification
                        // flag.
                        jsonObject.put("status", studentModel.isChecked() ? "1" : "0");
                        jsonObject.put("student_id", studentModel.getId());
                        jsonObject.put("notification", String.valueOf(notification.isChecked()));
                        jsonArray.put(jsonObject);
                    }

                    if (new ConnectionManager(getActivity()).isNetworkAvailable()) {
                        addAttendance(jsonArray);
                    } else {
                        showOfflineAttendanceDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Util.CustomToast.show(getResources().getString(R.string.please_select_bus_route_date), Util.CustomToast.WARNING);
            }
        } else if (id == R.id.qr_scanner) {
            if (!Util.checkPermissions(getContext(), permissions)) {
                // This click only asks for the camera permission, using request code 83; the
                // scanner dialog is not opened on this tap.
                ActivityCompat.requestPermissions(requireActivity(), permissions, 83);
            } else {
                showQrCodeScannerDialog();
            }
        }
    }

    private void showQrCodeScannerDialog() {
        scannerView = new ZXingScannerView(getContext());
        // An earlier dialog is dismissed first, and its dismiss listener stops that dialog's
        // camera.
        if (qrScannerDialog != null) {
            qrScannerDialog.dismiss();
        }

        View view = View.inflate(getContext().getApplicationContext(), R.layout.dialog_qr_code_scanner, null);
        qrScannerDialog = new Dialog(requireActivity(), R.style.AppTheme);
        qrScannerDialog.setCanceledOnTouchOutside(true);
        qrScannerDialog.setContentView(view);

        RelativeLayout cross = view.findViewById(R.id.cross);

        scannerView.setResultHandler(BusAttendance.this);
        scannerView.setAspectTolerance(0.1f);
        scannerView.setAutoFocus(true);
        // From here, scannerView refers to the scanner inside the inflated layout. That is the
        // instance whose camera is stopped and started below.
        scannerView = view.findViewById(R.id.scanner_view);
        // A local copy is captured so that this dialog's dismiss listener stops its own scanner,
        // even if a later call reassigns scannerView.
        ZXingScannerView shownScanner = scannerView;
        qrScannerDialog.setOnDismissListener(d -> shownScanner.stopCamera());
        cross.setOnClickListener(v -> {
            scannerView.stopCamera();
            qrScannerDialog.dismiss();
        });
        qrScannerDialog.show();
        // Registers this fragment on the displayed scanner so that handleResult receives its
        // decoded text. The camera is started after the dialog is shown.
        scannerView.setResultHandler(BusAttendance.this);
        scannerView.startCamera();
    }

    @Override
    public void handleResult(Result rawResult) {
        // Dismissing the dialog also stops the camera through its dismiss listener.
        qrScannerDialog.dismiss();
        if (studentModelList.size() > 0) {
            for (int i = 0; i < studentModelList.size(); i++) {
                StudentModel studentModel = studentModelList.get(i);
                // An exact match of the decoded text against usernames marks the first matching
                // student, redraws the list and recounts. With no match, nothing is marked and no
                // message is shown.
                if (rawResult.getText().equals(studentModel.getUsername())) {
                    studentModel.setChecked(true);
                    recyclerView.getAdapter().notifyDataSetChanged();
                    updateAttendance();
                    return;
                }
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        int id = adapterView.getId();
        // Choosing a date enables the shift spinner, and loads students only if a shift is already
        // chosen.
        if (id == R.id.date) {
            if (!busRoutes.getSelectedItem().toString().equals("Bus Routes") && !date.getSelectedItem().toString().equals("Date")) {
                shift.setEnabled(true);
                if (!shift.getSelectedItem().toString().equals("Shift")) {
                    getStudentList();
                }
            }
        } else if (id == R.id.shift) {
            // Students load only when all three spinners hold real values.
            if (!busRoutes.getSelectedItem().toString().equals("Bus Routes") && !date.getSelectedItem().toString().equals("Date") && !shift.getSelectedItem().toString().equals("Shift")) {
                getStudentList();
            }
        } else if (id == R.id.bus_routes) {
            // Choosing a route enables the date spinner and preselects position 1 in both
            // spinners: today's date and "Morning". The list is then requested straight away.
            if (!busRoutes.getSelectedItem().toString().equals("Bus Routes")) {
                date.setEnabled(true);
                date.setSelection(1);
                shift.setSelection(1);
                if (!date.getSelectedItem().toString().equals("Date") && !shift.getSelectedItem().toString().equals("Shift")) {
                    getStudentList();
                }
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // A change to check-all first enables submit, then sets every student to the new state.
        submit.setEnabled(true);
        submit.setBackground(getContext().getResources().getDrawable(R.drawable.roundedbuttoncorner));
        if (b) {
            for (int i = 0; i < studentModelList.size(); i++) {
                studentModelList.get(i).setChecked(true);
                recyclerView.getAdapter().notifyDataSetChanged();
                // updateAttendance runs inside the loop, so the final recount comes after the last
                // student. With a non-empty list, unchecking all leaves a count of 0 and submit is
                // disabled again.
                updateAttendance();
            }
        } else {
            for (int i = 0; i < studentModelList.size(); i++) {
                studentModelList.get(i).setChecked(false);
                recyclerView.getAdapter().notifyDataSetChanged();
                updateAttendance();
            }
        }
    }

    /**
     * Converts a getDate label to yyyy-MM-dd for requests. Locale.ENGLISH matches the English
     * abbreviations from returnDay and returnMonth on any device locale. Text that does not parse,
     * such as the "Date" placeholder, returns an empty string.
     */
    private String formatDate(String dateF) {
        String requiredDateFormatted = "";
        try {
            SimpleDateFormat simpleDateFormatFrom = new SimpleDateFormat("EEE, MMM dd, yyyy", Locale.ENGLISH);
            Date date = simpleDateFormatFrom.parse(dateF);
            SimpleDateFormat simpleDateFormatTo = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            requiredDateFormatted = simpleDateFormatTo.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return requiredDateFormatted;
    }

    private void addAttendance(JSONArray jsonArray) {
        // The model carries the route id chosen by spinner position, the formatted date, the rows
        // from onClick as one JSON string, the notification flag and the shift label.
        AddAttendanceModelBusRoutes addAttendanceModel = new AddAttendanceModelBusRoutes();
        addAttendanceModel.setBusRoutes(spinnerBusRouteId.get(busRoutes.getSelectedItemPosition()));
        addAttendanceModel.setDate(formatDate(date.getSelectedItem().toString()));
        addAttendanceModel.setAttendance(jsonArray.toString());
        addAttendanceModel.setNotification(String.valueOf(notification.isChecked()));
        addAttendanceModel.setShift(shift.getSelectedItem().toString());

        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), 5);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setTitleText(getString(R.string.adding_attendance));
        sweetAlertDialog.setCanceledOnTouchOutside(false);
        sweetAlertDialog.show();

        new AddAttendanceRequestBusRoutes(getActivity()).requestAddAttendance(sweetAlertDialog, addAttendanceModel, new JSONResponseHolder() {
            @Override
            public void onResponse(String response, String message) {
                // The dialog switches type and shows the server's message, both on success and on
                // failure.
                if (response.equals("true")) {
                    sweetAlertDialog.changeAlertType(2);
                    sweetAlertDialog.setTitleText(message);
                } else {
                    sweetAlertDialog.changeAlertType(3);
                    sweetAlertDialog.setTitleText(message);
                }
            }
        });
    }

    private void getAttendance(String jsonString) {
        // Resetting check-all first fires onCheckedChanged if it was checked, which clears every
        // mark before the server's marks are applied.
        checkAll.setChecked(false);
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            JSONObject jsonObject;
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.getJSONObject(i);
                String s1 = jsonObject.getString("student_id");
                String s2 = jsonObject.getString("status");
                for (int j = 0; j < studentModelList.size(); j++) {
                    StudentModel studentModel = studentModelList.get(j);
                    // Only rows with status "1" mark a student, and the search stops at the first
                    // matching id. Other statuses and ids not in the list change nothing.
                    if (s1.equals(studentModel.getId())) {
                        if (s2.equals("1")) {
                            studentModel.setChecked(true);
                            break;
                        }
                    }
                }
            }
            // A new adapter over the same list is set so the rows show the applied marks.
            recyclerView.setAdapter(new AttendanceRecyclerViewAdapter(getActivity(), studentModelList, () -> updateAttendance(), () -> {
                submit.setEnabled(true);
                submit.setBackground(getContext().getResources().getDrawable(R.drawable.roundedbuttoncorner));
            }, isLateAttendance, false));
            // Applies the stored sort preference, not lastSort.
            String sortSelected = sharedPreferences.getString(Util.generateUserSpecificKey("sort_selected"), "");
            if (!sortSelected.equalsIgnoreCase("")) {
                sortStudent(sortSelected);
            }
            updateAttendance();
            // The check-all box and scanner button are shown only when the list has students.
            if (recyclerView.getAdapter().getItemCount() > 0) {
                checkAll.setVisibility(View.VISIBLE);
                qrScanner.setVisibility(View.VISIBLE);
            } else {
                checkAll.setVisibility(View.GONE);
                qrScanner.setVisibility(View.GONE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts the marked students. For example, 12 marked out of 30 sets the menu title to "12/30".
     * With an empty list the menu item is left alone and the count stays 0, so submit is disabled
     * and greyed.
     */
    private void updateAttendance() {
        int count = 0;
        if (studentModelList.size() > 0) {
            // menuItem must already be set by onCreateOptionsMenu whenever the list is non-empty.
            menuItem.setVisible(true);
            for (int i = 0; i < studentModelList.size(); i++) {
                StudentModel studentModel = studentModelList.get(i);
                if (studentModel.isChecked()) {
                    count++;
                }
            }
            menuItem.setTitle(count + "/" + studentModelList.size());
        }
        if (count > 0) {
            submit.setEnabled(true);
            submit.setBackground(getResources().getDrawable(R.drawable.roundedbuttoncorner));
        } else {
            submit.setEnabled(false);
            submit.setBackground(getResources().getDrawable(R.drawable.roundedbuttoncorner_grey));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
