/*
 * Loads the dashboard figures for a chosen date and fills two lists from the reply. When the view
 * is created, and again each time the user picks a date, it sends an AnalyticsRequest and shows a
 * progress dialog. The reply arrives later as a ResponseHolderModel on the EventBus, and the
 * fragment only receives it between onStart and onStop. onMessageEvent parses the JSON. The
 * overview array feeds the horizontal totals list. Fixed positions in the charts and tables arrays
 * go to the add…Data helpers, which store their rows in analyticsListOfLists, and that map then
 * backs the vertical main list.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.analytics;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.classes.ConnectionManager;
import com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.analytics_models.AttendanceDetailModel;
import com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.analytics_models.AttendanceSummaryModel;
import com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.analytics_models.HomeworkChartModel;
import com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.analytics_models.HomeworkCheckModel;
import com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.analytics_models.HomeworkSummaryModel;
import com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.analytics_models.IssuedBooksModel;
import com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.analytics_models.NotificationChartModel;
import com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.analytics_models.OverviewModel;
import com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.analytics_models.ResponseHolderModel;
import com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.analytics_models.ReturnedBooksModel;
import com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.analytics_requests.AnalyticsRequest;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.DateSelectedListener;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsFragment extends Fragment implements View.OnClickListener {

    //RecyclerView
    private RecyclerView totalStudentRV, mainDashboardRV;

    //TextView
    private TextView datePicker;

    //Button
    private Button homeworkButton, staffButton;

    //Toolbar
    private Toolbar toolbar, customToolbar;

    //STRING
    private String selectedDate = "";

    //List
    public static List<Integer> listIntegerKey = new ArrayList<>();

    //AlertDialog
    private SweetAlertDialog sweetAlertDialog;

    /**
     * Section lists handed to AnalyticsRecyclerViewAdapter, keyed as follows: 1 attendance
     * summary, 2 homework pie, 3 attendance detail, 4 homework checked, 5 issued books, 6 returned
     * books, 7 notification chart, 8 homework line chart. Values are List<Object> so rows of
     * different model types can share one map. A later reply puts under the same key and replaces
     * the earlier list, and each successful put also appends its key to the static listIntegerKey.
     */
    private HashMap<Integer, List<Object>> analyticsListOfLists = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching to the container; the child views are looked up afterwards in
        // onViewCreated.
        return inflater.inflate(R.layout.fragment_dashboard, container, false);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run before the request below, because it builds the dialog that show() uses and
        // sets selectedDate from the date view.
        initialiseViews(view);

        // Data is fetched on creation only when the fragment reports itself visible; otherwise
        // nothing loads until the user picks a date.
        if (getUserVisibleHint()) {
            if (new ConnectionManager(getContext()).isNetworkAvailable()) {
                // The request is asynchronous; its reply comes back through onMessageEvent, which
                // dismisses the dialog shown next.
                new AnalyticsRequest(getContext()).requestAnalytics(selectedDate);
                sweetAlertDialog.show();
            } else {
                // With no network no request is sent and no dialog is shown.
                Util.CustomToast.noInternetConnectionToast();
            }
        }

    }

    /**
     * Only forwards the hint; the visibility check that uses it is in onViewCreated.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Hides the host activity's toolbar in favour of the fragment's own and sets selectedDate from
     * Util.setCurrentDate, which also receives the date view. It routes taps on the date view and
     * both buttons to onClick and builds the progress dialog shown around the first request.
     */
    public void initialiseViews(View view) {

        toolbar = getActivity().findViewById(R.id.toolbar);
        // Hidden so that only customToolbar shows; nothing in this class makes it visible again.
        toolbar.setVisibility(View.GONE);

        customToolbar = view.findViewById(R.id.customToolbar);
        customToolbar.setTitle(getString(R.string.dashboard));
        // setPadding takes raw pixels, so the right inset is 30 px regardless of screen density.
        customToolbar.setPadding(0, 0, 30, 0);

        datePicker = view.findViewById(R.id.date);
        selectedDate = new Util().setCurrentDate(datePicker);

        homeworkButton = view.findViewById(R.id.homeworkButton);
        staffButton = view.findViewById(R.id.staffButton);

        datePicker.setOnClickListener(this);
        homeworkButton.setOnClickListener(this);
        staffButton.setOnClickListener(this);

        totalStudentRV = view.findViewById(R.id.totalStudentRV);
        mainDashboardRV = view.findViewById(R.id.mainDashboardRV);

        sweetAlertDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setTitleText(getString(R.string.getting_data));
        // Touches outside do not cancel it, so the dialog stays up until onMessageEvent dismisses
        // it.
        sweetAlertDialog.setCanceledOnTouchOutside(false);

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.date:

                // The fetch happens in the callback once a date is chosen, not when the picker
                // opens.
                new Util().openDatePicker(getContext(), datePicker, new DateSelectedListener() {
                    @Override
                    public void OnDateSelected(String date) {
                        // Kept so the field matches the date now shown and requested.
                        selectedDate = date;

                        if (new ConnectionManager(getContext()).isNetworkAvailable()) {
                            new AnalyticsRequest(getContext()).requestAnalytics(date);
                            // A fresh dialog replaces the field, so onMessageEvent dismisses the
                            // one shown for this latest request.
                            sweetAlertDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
                            sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
                            sweetAlertDialog.setTitleText(getString(R.string.getting_data));
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog.show();
                        } else {
                            Util.CustomToast.noInternetConnectionToast();
                        }

                    }
                });

                break;

            case R.id.homeworkButton:
                startActivity(new Intent(getActivity(), HomeworkAnalyticsActivity.class));
                break;

            case R.id.staffButton:
                startActivity(new Intent(getActivity(), StaffAnalyticsActivity.class));
                break;

        }

    }


    /**
     * Runs on the main thread because it updates views. It receives every ResponseHolderModel
     * posted while the fragment is registered. The dialog is therefore dismissed first, before the
     * endpoint filter, and replies for other endpoints do nothing else.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ResponseHolderModel responseHolderModel) {

        sweetAlertDialog.dismissWithAnimation();

        // Only replies whose endpoint matches the analytics address, ignoring case, are parsed.
        if (responseHolderModel.getEndpoint().equalsIgnoreCase("https://www.school-portal.example/school/guruAppJson/analytics")) {

            String response = responseHolderModel.getResponse();

            // An empty body is skipped. A body that is not JSON, or has no data object, throws
            // JSONException, which is caught at the end so that neither list changes.
            if (!response.equals("")) {
                try {

                    JSONObject object = new JSONObject(response);
                    JSONObject jsonObject = object.getJSONObject("data");

                    // The overview block is optional. Each of its items needs both a label and a
                    // value string, otherwise getString throws and the rest of the parse stops.
                    if (jsonObject.has("overview")) {

                        JSONArray jsonArray = jsonObject.getJSONArray("overview");
                        List<OverviewModel> totalStudentModelInfoList = new ArrayList<>();

                        for (int t = 0; t < jsonArray.length(); t++) {

                            OverviewModel overviewModel = new OverviewModel();
                            JSONObject jsonObject1 = jsonArray.getJSONObject(t);
                            overviewModel.setLabel(jsonObject1.getString("label"));
                            overviewModel.setValue(jsonObject1.getString("value"));
                            totalStudentModelInfoList.add(overviewModel);

                        }

                        // A new layout manager and adapter are set on every reply, so the strip
                        // shows only the latest overview.
                        totalStudentRV.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                        totalStudentRV.setAdapter(new AnalyticsTotalSchoolInfoRecyclerViewAdapter(getContext(), totalStudentModelInfoList));

                        try {
                            totalStudentRV.getAdapter().notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    // Charts and tables are handled only when both are present, and their entries
                    // are read by position, not by name. Charts: 0 homework pie, 1 attendance
                    // summary, 2 notification, 3 homework line. Tables: 0 homework checked, 1
                    // attendance detail, 2 issued books, 3 returned books. An array shorter than
                    // four throws at the first missing index, so the main list is not rebuilt,
                    // though sections added before that point stay in the map.
                    if (jsonObject.has("charts") && jsonObject.has("tables")) {

                        JSONArray chartsArray = jsonObject.getJSONArray("charts");

                        // Each helper catches its own JSONException, so one bad section is skipped
                        // while the others still load. For example, if charts[1] lacks
                        // attendance_summary_data, key 1 keeps whatever an earlier reply stored.
                        JSONObject attendanceSummaryObject = chartsArray.getJSONObject(1);
                        addAttendanceSummaryData(attendanceSummaryObject);

                        JSONObject homeworkSummaryObject = chartsArray.getJSONObject(0);
                        addHomeworkSummaryData(homeworkSummaryObject);

                        JSONArray tablesArray = jsonObject.getJSONArray("tables");

                        JSONObject attendanceDetailObject = tablesArray.getJSONObject(1);
                        addAttendanceDetailData(attendanceDetailObject);

                        JSONObject homeworkCheckedObject = tablesArray.getJSONObject(0);
                        addHomeworkCheckedData(homeworkCheckedObject);

                        JSONObject issuedBooksObject = tablesArray.getJSONObject(2);
                        addIssuedBooksData(issuedBooksObject);

                        JSONObject returnedBooksObject = tablesArray.getJSONObject(3);
                        addReturnedBooksData(returnedBooksObject);

                        JSONObject notficationChartObject = chartsArray.getJSONObject(2);
                        addNotficationChartData(notficationChartObject);

                        JSONObject homeworkChartDataObject = chartsArray.getJSONObject(3);
                        addHomeworkChartData(homeworkChartDataObject);

                        // The adapter receives the map itself, so it sees every key still present,
                        // including ones left from earlier replies.
                        mainDashboardRV.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                        mainDashboardRV.setAdapter(new AnalyticsRecyclerViewAdapter(analyticsListOfLists, getContext()));

                        try {
                            mainDashboardRV.getAdapter().notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }

    }


    /**
     * Reads the label/value pairs of attendance_summary_data into key 1.
     */
    public void addAttendanceSummaryData(JSONObject attendanceSummaryObject) {

        try {

            JSONArray attendanceSummaryJsonArray = attendanceSummaryObject.getJSONArray("attendance_summary_data");
            List<Object> attendanceSummaryModelList = new ArrayList<>();

            for (int p = 0; p < attendanceSummaryJsonArray.length(); p++) {

                AttendanceSummaryModel attendanceSummaryModel = new AttendanceSummaryModel();
                JSONObject jsonObject1 = attendanceSummaryJsonArray.getJSONObject(p);
                attendanceSummaryModel.setLabel(jsonObject1.getString("label"));
                attendanceSummaryModel.setValue(jsonObject1.getString("value"));
                attendanceSummaryModelList.add(attendanceSummaryModel);

            }

            // Reached only when every row parsed, because any getString failure jumps to the catch
            // first. listIntegerKey is static and only appended to, so two successful loads leave
            // 1 in it twice.
            analyticsListOfLists.put(1, attendanceSummaryModelList);
            listIntegerKey.add(1);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same pattern as the attendance summary, reading homework_pie_chart_data into key 2.
     */
    public void addHomeworkSummaryData(JSONObject homeworkSummaryObject) {

        try {

            JSONArray homeworkSummaryJsonArray = homeworkSummaryObject.getJSONArray("homework_pie_chart_data");
            List<Object> homeworkSummaryModelList = new ArrayList<>();

            for (int i = 0; i < homeworkSummaryJsonArray.length(); i++) {

                HomeworkSummaryModel homeworkSummaryModel = new HomeworkSummaryModel();
                JSONObject jsonObject1 = homeworkSummaryJsonArray.getJSONObject(i);
                homeworkSummaryModel.setLabel(jsonObject1.getString("label"));
                homeworkSummaryModel.setValue(jsonObject1.getString("value"));
                homeworkSummaryModelList.add(homeworkSummaryModel);

            }

            analyticsListOfLists.put(2, homeworkSummaryModelList);
            listIntegerKey.add(2);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Each row keeps three notification values and a y value, all as strings, under key 7.
     */
    public void addNotficationChartData(JSONObject notficationChartObject) {

        try {

            JSONArray notficationChartJsonArray = notficationChartObject.getJSONArray("notification_chart_data");
            List<Object> notficationChartModelList = new ArrayList<>();

            for (int i = 0; i < notficationChartJsonArray.length(); i++) {

                NotificationChartModel notificationChartModel = new NotificationChartModel();
                JSONObject jsonObject1 = notficationChartJsonArray.getJSONObject(i);
                notificationChartModel.setGeneralNotification(jsonObject1.getString("general_notification"));
                notificationChartModel.setCustomNotification(jsonObject1.getString("custom_notification"));
                notificationChartModel.setStaffNotification(jsonObject1.getString("staff_notification"));
                notificationChartModel.setY(jsonObject1.getString("y"));

                notficationChartModelList.add(notificationChartModel);

            }

            analyticsListOfLists.put(7, notficationChartModelList);
            listIntegerKey.add(7);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Pairs of item1 and y strings from homework_line_chart_data are stored under key 8.
     */
    public void addHomeworkChartData(JSONObject homeworkChartDataObject) {

        try {

            JSONArray homeworkChartJsonArray = homeworkChartDataObject.getJSONArray("homework_line_chart_data");
            List<Object> homeworkChartModelList = new ArrayList<>();

            for (int i = 0; i < homeworkChartJsonArray.length(); i++) {

                HomeworkChartModel homeworkChartModel = new HomeworkChartModel();
                JSONObject jsonObject1 = homeworkChartJsonArray.getJSONObject(i);
                homeworkChartModel.setItem1(jsonObject1.getString("item1"));
                homeworkChartModel.setY(jsonObject1.getString("y"));

                homeworkChartModelList.add(homeworkChartModel);

            }

            analyticsListOfLists.put(8, homeworkChartModelList);
            listIntegerKey.add(8);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Rows go to key 4. class_section_subject is read as its own field, not built from the
     * separate class, section and subject values.
     */
    public void addHomeworkCheckedData(JSONObject homeworkCheckedObject) {

        try {

            JSONArray homeworkCheckedJsonArray = homeworkCheckedObject.getJSONArray("homework_checked_data");
            List<Object> homeworkChecksModelList = new ArrayList<>();

            for (int i = 0; i < homeworkCheckedJsonArray.length(); i++) {

                HomeworkCheckModel homeworkCheckModel = new HomeworkCheckModel();
                JSONObject jsonObject1 = homeworkCheckedJsonArray.getJSONObject(i);
                homeworkCheckModel.setClassName(jsonObject1.getString("class"));
                homeworkCheckModel.setSection(jsonObject1.getString("section"));
                homeworkCheckModel.setSubject(jsonObject1.getString("subject"));
                homeworkCheckModel.setTeacherName(jsonObject1.getString("teacher_name"));
                homeworkCheckModel.setClassSectionSubject(jsonObject1.getString("class_section_subject"));
                homeworkChecksModelList.add(homeworkCheckModel);

            }

            analyticsListOfLists.put(4, homeworkChecksModelList);
            listIntegerKey.add(4);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses the same three fields as returned books, but reads issued_books_data into key 5.
     */
    public void addIssuedBooksData(JSONObject issuedBooksObject) {

        try {

            JSONArray issuedBooksJsonArray = issuedBooksObject.getJSONArray("issued_books_data");
            List<Object> issuedBooksModelList = new ArrayList<>();

            for (int p = 0; p < issuedBooksJsonArray.length(); p++) {

                IssuedBooksModel issuedBooksModel = new IssuedBooksModel();
                JSONObject jsonObject1 = issuedBooksJsonArray.getJSONObject(p);
                issuedBooksModel.setBookName(jsonObject1.getString("book_name"));
                issuedBooksModel.setStudentName(jsonObject1.getString("student_name"));
                issuedBooksModel.setAccesssionNumber(jsonObject1.getString("accession_number"));
                issuedBooksModelList.add(issuedBooksModel);

            }

            analyticsListOfLists.put(5, issuedBooksModelList);
            listIntegerKey.add(5);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads returned_book_data (singular "book" in the key) into key 6.
     */
    public void addReturnedBooksData(JSONObject returnedBooksObject) {

        try {

            JSONArray returnedBooksJsonArray = returnedBooksObject.getJSONArray("returned_book_data");
            List<Object> returnedBooksModelList = new ArrayList<>();

            for (int p = 0; p < returnedBooksJsonArray.length(); p++) {

                ReturnedBooksModel returnedBooksModel = new ReturnedBooksModel();
                JSONObject jsonObject1 = returnedBooksJsonArray.getJSONObject(p);
                returnedBooksModel.setBookName(jsonObject1.getString("book_name"));
                returnedBooksModel.setStudentName(jsonObject1.getString("student_name"));
                returnedBooksModel.setAccesssionNumber(jsonObject1.getString("accession_number"));
                returnedBooksModelList.add(returnedBooksModel);

            }

            analyticsListOfLists.put(6, returnedBooksModelList);
            listIntegerKey.add(6);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Rows go to key 3. All thirteen fields are required, so a single row missing any of them
     * drops the whole section.
     */
    public void addAttendanceDetailData(JSONObject attendanceDetailObject) {

        try {

            JSONArray attendanceDetailJsonArray = attendanceDetailObject.getJSONArray("attendance_detail_data");
            List<Object> attendanceDetailModelList = new ArrayList<>();

            for (int i = 0; i < attendanceDetailJsonArray.length(); i++) {

                AttendanceDetailModel attendanceDetailModel = new AttendanceDetailModel();
                JSONObject jsonObject1 = attendanceDetailJsonArray.getJSONObject(i);
                attendanceDetailModel.setId(jsonObject1.getString("id"));
                attendanceDetailModel.setUserId(jsonObject1.getString("user_id"));
                attendanceDetailModel.setAddedBy(jsonObject1.getString("added_by"));
                attendanceDetailModel.setClassName(jsonObject1.getString("class"));
                attendanceDetailModel.setSection(jsonObject1.getString("section"));
                attendanceDetailModel.setDate(jsonObject1.getString("date"));
                attendanceDetailModel.setSubject(jsonObject1.getString("subject"));
                attendanceDetailModel.setAddedDate(jsonObject1.getString("added_date"));
                attendanceDetailModel.setUpdatedDate(jsonObject1.getString("updated_date"));
                attendanceDetailModel.setTeacherName(jsonObject1.getString("teacher_name"));
                attendanceDetailModel.setPresent(jsonObject1.getString("present"));
                attendanceDetailModel.setAbsent(jsonObject1.getString("absent"));
                attendanceDetailModel.setLate(jsonObject1.getString("late"));
                attendanceDetailModelList.add(attendanceDetailModel);

            }

            analyticsListOfLists.put(3, attendanceDetailModelList);
            listIntegerKey.add(3);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * EventBus keeps the subscriber until it is unregistered, so each registration here is paired
     * with unregister in onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

}
