/*
 * Shows a teacher a paged list of exam details, filtered by year, class, subject and an optional
 * date, and opens an edit screen when an item is tapped. The filter spinners form a chain
 * (program, batch, grade, subject), where each selection fills the next spinner through the
 * spinner helper. The "use_faculty_batch" preference decides whether that chain starts at program
 * or at grade. Applying the filter, picking a date or toggling the date row clears the list,
 * resets the paging cursor to "0" and calls getExamDetailList. Scrolling to the bottom calls it
 * again with the stored next-page URL. The list and the paging fields are shared by all these
 * paths.
 */
package com.quamevan.organisatiom.activity.teacherapp.examdetail;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.BatchModelV2;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.ClassSubjectModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.FacultyModelV2;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.spinner.SpinnerHelperForClassSubject;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.helper.Utilities;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.DateSelectedListener;
import com.quamevan.organisatiom.activity.teacherapp.network.ApiRequest;
import com.quamevan.organisatiom.activity.teacherapp.network.EventBusResponseModelV2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * Listens to item selection on all five spinners and to item taps from the adapter, so one
 * instance handles the whole filter chain and navigation.
 */
public class ViewExamDetailListFragment extends Fragment implements AdapterView.OnItemSelectedListener, ExamDetailAdapter.OnExamDetailItemClickListener {

    RecyclerView examListRecyclerView;
    RelativeLayout relativeNoDataRl,no_data_placeholder,dataLayout;
    LinearLayout filterView,filterLayout,dateFilterLayout,collegeBatchSpinnerView;
    Spinner spProgram,spBatch,spGrade,spSubject,year;
    AppCompatCheckBox dateWiseCheckbox;
    TextView tvDate;
    /**
     * Paging cursor with three states: "0" means the next request goes to the base endpoint, ""
     * means the last page was reached and nothing more is sent, and any other value is the URL
     * returned as the next page by the previous response.
     */
    String paginationNextPageUrl = "0";
    /**
     * Scroll-driven loading starts only once the adapter holds at least this many items, so a
     * first page shorter than 5 never asks for more.
     */
    int PAGE_SIZE = 5;
    /**
     * Set by the scroll listener before a page request and cleared in the success branch, so
     * repeated scroll events during a request do not send duplicates.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * An empty selectedDate means no date filter; any other value is sent as sort_by_date.
     * selectedNepaliDate holds the year spinner's text and is sent as "year".
     */
    String selectedDate = "", selectedNepaliDate;
    ExamDetailAdapter rvAdapter;
    SpinnerHelperForClassSubject spinnerHelper;
    /**
     * Accumulates every loaded page in order; it is cleared whenever a new query starts, and the
     * whole list is handed to the adapter after each page.
     */
    ArrayList<ExamDetailModel.ExamDetail> examDetailList = new ArrayList<>();
    /**
     * Display names of the current spinner selections; class and subject are sent as request
     * parameters and also passed to the adapter.
     */
    String spinnerFaculty, spinnerClass, spinnerSubject, spinnerBatch;
    SharedPreferences prefs;
    LinearLayout specificDateCheckboxLayout;


    public ViewExamDetailListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_view_exam_detail_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // prefs must be set before initView, because initView and initSpinners both read
        // "use_faculty_batch".
        prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        initView(view);
    }


    private void initView(View view) {
        examListRecyclerView = view.findViewById(R.id.examListRecyclerView);
        relativeNoDataRl = view.findViewById(R.id.relativeNoDataRl);
        no_data_placeholder = view.findViewById(R.id.no_data_placeholder);
        dataLayout = view.findViewById(R.id.dataLayout);
        filterView = view.findViewById(R.id.filterView);
        filterLayout = view.findViewById(R.id.filterLayout);
        spProgram = (Spinner) view.findViewById(R.id.spProgram);
        spProgram.setOnItemSelectedListener(this);
        spBatch = (Spinner) view.findViewById(R.id.spBatch);
        spBatch.setOnItemSelectedListener(this);
        spGrade = (Spinner) view.findViewById(R.id.spGrade);
        spGrade.setOnItemSelectedListener(this);
        spSubject = (Spinner) view.findViewById(R.id.spSubject);
        spSubject.setOnItemSelectedListener(this);
        year = view.findViewById(R.id.year);
        year.setOnItemSelectedListener(this);
        dateWiseCheckbox = view.findViewById(R.id.dateWiseCheckbox);
        dateFilterLayout = view.findViewById(R.id.dateFilterLayout);
        specificDateCheckboxLayout = view.findViewById(R.id.specificDateCheckboxLayout);
        tvDate = view.findViewById(R.id.tvDate);
        collegeBatchSpinnerView = view.findViewById(R.id.collegeBatchSpinnerView);

        // The program and batch row is shown only when the preference is on; otherwise the chain
        // starts at the grade spinner.
        boolean useFacultyBatch = prefs.getBoolean("use_faculty_batch", false);
        if (useFacultyBatch){
            collegeBatchSpinnerView.setVisibility(View.VISIBLE);
        }else {
            collegeBatchSpinnerView.setVisibility(View.GONE);
        }

        // Listeners are already attached above, so filling the first spinner here can start the
        // cascade through onItemSelected.
        initSpinners();
        prepareListAdapter();
        // Fills the year spinner; its selection sets selectedNepaliDate in onItemSelected.
        new Utilities(getContext()).setNepaliDateSpinner(year);

        // Apply turns off any active date filter, resets paging and loads page one with the
        // current spinner values.
        view.findViewById(R.id.filterApply).setOnClickListener(view1 -> {
            examDetailList.clear();
            if (dateWiseCheckbox.isChecked()) {
                dateWiseCheckbox.setChecked(false);
                dateFilterLayout.setVisibility(View.GONE);
                selectedDate = "";
            }
            paginationNextPageUrl = "0";
            isLastPage = false;
            getExamDetailList(false);
        });
        view.findViewById(R.id.cancel).setOnClickListener(view1 -> filterView.setVisibility(View.GONE));
        view.findViewById(R.id.filterLayout).setOnClickListener(view1 -> filterView.setVisibility(View.VISIBLE));
        // The picked date becomes the sort_by_date filter and the list is reloaded from page one.
        tvDate.setOnClickListener(view1 -> openDatePicker(getContext(), tvDate, selectedDate -> {
            this.selectedDate = selectedDate;
            examDetailList.clear();
            paginationNextPageUrl = "0";
            isLastPage = false;
            getExamDetailList(false);
        }));

        specificDateCheckboxLayout.setOnClickListener(v -> filterBySpecificDate());
    }
    /**
     * Both branches fill the first spinner of the chain at position 0, so its first entry is
     * selected initially.
     */
    private void initSpinners() {
        spinnerHelper = new SpinnerHelperForClassSubject();
        spinnerHelper.init(requireContext(), false);
        if (prefs.getBoolean("use_faculty_batch", false)) {
            spinnerHelper.prepareFacultySpinner(spProgram,0);
        }else {
            spinnerHelper.prepareFacultySpinner(spGrade,0);
        }
    }

    private void prepareListAdapter() {
        LinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(requireContext());
        examListRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter starts empty and is filled only through addUpdateDate after each successful
        // response.
        rvAdapter = new ExamDetailAdapter(new ArrayList<>(),this);
        examListRecyclerView.setAdapter(rvAdapter);
        examListRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int visibleItemCount = linearLayoutManager.getChildCount();
                int totalItemCount = linearLayoutManager.getItemCount();
                int pastVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                // Loads when the last item is in view. For example, with 5 items, 3 visible and
                // the first visible at position 2, 3 + 2 = 5 >= 5 triggers a request. A position
                // of -1 (nothing laid out) is excluded.
                if ((!isLoading && !isLastPage) && (visibleItemCount + pastVisibleItem) >= totalItemCount && pastVisibleItem >= 0 && totalItemCount >= PAGE_SIZE) {
                    isLoading = true;
                    getExamDetailList(true);
                }
            }
        });

    }

    /**
     * Toggles date mode. Turning it off clears the date and reloads without it. Turning it on only
     * shows the date row and sets today's date in tvDate and selectedDate; the reload comes when a
     * date is picked.
     */
    private void filterBySpecificDate() {
        if (dateWiseCheckbox.isChecked()) {
            dateWiseCheckbox.setChecked(false);
            dateFilterLayout.setVisibility(View.GONE);
            selectedDate = "";
            examDetailList.clear();
            paginationNextPageUrl = "0";
            isLastPage = false;
            getExamDetailList(false);
        } else {
            dateWiseCheckbox.setChecked(true);
            dateFilterLayout.setVisibility(View.VISIBLE);
            Util util = new Util();
            selectedDate = util.setCurrentDate(tvDate);
        }
    }



    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Dispatches on the spinner's view id; program, batch and grade each refill the next
        // spinner, so changing one resets everything after it.
        switch (adapterView.getId()) {

            case R.id.spProgram:
                // The null check skips spinners whose adapter has no items.
                if (spProgram.getSelectedItem() != null){
                    FacultyModelV2 facultyModel = (FacultyModelV2) spProgram.getItemAtPosition(i);
                    spinnerFaculty = facultyModel.getName();
                    spinnerHelper.setBatchSpinner(facultyModel.getBatchList(),spBatch,0);
                }
            break;

            case R.id.spBatch:
                if (spBatch.getSelectedItem() != null){
                    BatchModelV2 batchModel = (BatchModelV2) spBatch.getItemAtPosition(i);
                    spinnerBatch = batchModel.getName();
                    // When both names equal "faculty" and "batch", ignoring case, the grade
                    // spinner is filled from the helper's getSpinnerDataStartFromGrade list;
                    // otherwise it is filled from the selected batch's own class list.
                    if (spinnerFaculty.equalsIgnoreCase("faculty") && spinnerBatch.equalsIgnoreCase("batch")) {
                        spinnerHelper.setGradeSpinner(spinnerHelper.getSpinnerDataStartFromGrade(),spGrade,0);
                    }else {
                        spinnerHelper.setGradeSpinner(batchModel.getClassList(),spGrade,0);
                    }
                }
            break;

            case R.id.spGrade:
                if (spGrade.getSelectedItem() != null){
                    ClassSubjectModel classSubjectModel = (ClassSubjectModel) spGrade.getItemAtPosition(i);
                    // A grade selection refills the subject spinner with that grade's subject list
                    // and records the grade name sent as "class".
                    spinnerHelper.setSubjectSpinner(classSubjectModel.getAccessSubjectList(),spSubject,0);
                    spinnerClass = classSubjectModel.getGradeName();
                }
            break;

            case R.id.spSubject:
                // Subject spinner items are plain strings, so the item itself is the value sent as
                // "subject".
                spinnerSubject = (String)spSubject.getItemAtPosition(i);
            break;

            case R.id.year:
                selectedNepaliDate = year.getSelectedItem().toString();
                break;
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    private void getExamDetailList(Boolean isComingFromPagination) {
        // Once any query has been made, the date-filter row stays visible.
        specificDateCheckboxLayout.setVisibility(View.VISIBLE);
        String url = "";
        // "0" starts a new query at the base endpoint; "" means no pages remain, so the method
        // returns without a request.
        if (paginationNextPageUrl.equalsIgnoreCase("0")) {
            url = "https://www.school-portal.example/school/guruAppEclassroom/getAllExamDetail";
        } else if (paginationNextPageUrl.equalsIgnoreCase("")) {
            return;
        } else {
            url = paginationNextPageUrl;
        }

        // The same parameters go with every page, so changing the filter without resetting the
        // cursor would mix results from different queries.
        HashMap hashMap = new HashMap<>();
        hashMap.put("year", selectedNepaliDate);
        hashMap.put("class", spinnerClass);
        hashMap.put("section", "all");
        hashMap.put("subject", spinnerSubject);
        if(!selectedDate.equalsIgnoreCase("")){
            hashMap.put("sort_by_date", selectedDate);
        }

        // The callback runs once per response. The status flag picks between appending results and
        // showing the empty state.
        new ApiRequest(requireContext()).postRequestWithInterFacePagination(1, url, hashMap, (EventBusResponseModelV2 modelV2) -> {
            String data = modelV2.getData().toString();
            Util.showDebug(data);
            if (modelV2.getStatus()) {
                dataLayout.setVisibility(View.VISIBLE);
                examListRecyclerView.setVisibility(View.VISIBLE);
                no_data_placeholder.setVisibility(View.GONE);
                relativeNoDataRl.setVisibility(View.GONE);
                try {
                    // An empty next-page URL marks the end of the list, and isLastPage is reset
                    // to false when a new query starts.
                    paginationNextPageUrl = modelV2.getNextPageUrl();
                    if (paginationNextPageUrl.equalsIgnoreCase("")) {
                        isLastPage = true;
                    }
                    isLoading = false;
                    Gson gson = new GsonBuilder().create();
                    ExamDetailModel examDetailModel = gson.fromJson(data, new TypeToken<ExamDetailModel>() {
                    }.getType());
                    // Only the first subject entry's exam details are used; they are appended, and
                    // the full accumulated list is passed on with the current class and subject.
                    ArrayList<ExamDetailModel.ExamDetail> subjectData = examDetailModel.getSubjects().get(0).getExamDetails();
                    examDetailList.addAll(subjectData);
                    rvAdapter.addUpdateDate(examDetailList,spinnerClass,spinnerSubject);
                    filterView.setVisibility(View.GONE);
                    Util.showDebug(new Gson().toJson(examDetailModel));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                filterView.setVisibility(View.GONE);
                // A failed pagination request leaves the loaded items on screen; only a failed
                // first-page query replaces them with the no-exams placeholder.
                if (!isComingFromPagination) {
                    dataLayout.setVisibility(View.GONE);
                    examListRecyclerView.setVisibility(View.GONE);
                    relativeNoDataRl.setVisibility(View.VISIBLE);
                    no_data_placeholder.setVisibility(View.VISIBLE);
                    ImageView imageView = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
                    Glide.with(getContext()).load(R.mipmap.no_assignment_placeholder).into(imageView);
                    ((TextView) no_data_placeholder.findViewById(R.id.no_data_header)).setText(R.string.no_exams);
                    ((TextView) no_data_placeholder.findViewById(R.id.no_data_footer)).setText(R.string.nothing_in_your_exams);
                }
            }
        });
    }
    @Override
    public void OnExamDetailItemClick(ExamDetailModel.ExamDetail modelData,String grade) {
        // Passes the tapped item as "data" and the grade as "grade"; putExtra requires ExamDetail
        // to be Parcelable or Serializable.
        Intent intent = new Intent(requireContext(),EditExamDetailActivity.class);
        intent.putExtra("data",modelData);
        intent.putExtra("grade",grade);
        startActivity(intent);
    }

    /**
     * Opens the picker at the date shown in tvDate, falling back to today. The result is delivered
     * to the listener in yyyy-MM-dd form, and tvDate is updated.
     */
    public void openDatePicker(Context context, TextView tvDate, DateSelectedListener listener) {
        final Calendar myCalendar = Calendar.getInstance();
        // This changes the process-wide default locale, so the SimpleDateFormat below, which uses
        // Locale.getDefault(), formats with English digits.
        Locale.setDefault(Locale.ENGLISH);
        Util util = new Util();
        String date = util.formatDateForServer(tvDate.getText().toString());
        if(date.isEmpty()) {
            date = util.setCurrentDate(tvDate);
        }
        // Assumes year-month-day order separated by "-", so parts 0, 1 and 2 are year, month and
        // day.
        String dateParts[] = date.split("-");
        DatePickerDialog.OnDateSetListener date1 = (DatePicker view, int year, int monthOfYear, int dayOfMonth) -> {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            String myFormat = "yyyy-MM-dd";
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.getDefault());
            // The listener gets the server format first; tvDate then shows the same date converted
            // for display.
            listener.OnDateSelected(sdf.format(myCalendar.getTime()));
            tvDate.setText(new Util().formatDateForDisplay(sdf.format(myCalendar.getTime())));
        };
        // Create a Calendar for 30 days ago
        Calendar calendar30DaysAgo = Calendar.getInstance();
        calendar30DaysAgo.add(Calendar.DAY_OF_MONTH, -30);
        calendar30DaysAgo.getTime();

        // DatePickerDialog months are zero-based, so the month part is reduced by one; for example
        // "03" opens month index 2.
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, date1, Integer.parseInt(dateParts[0]), Integer.parseInt(dateParts[1]) - 1, Integer.parseInt(dateParts[2]));
        datePickerDialog.show();
    }
}
