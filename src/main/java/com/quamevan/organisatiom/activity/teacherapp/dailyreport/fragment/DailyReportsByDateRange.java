/*
 * Lets a teacher pick a class and a date range, fetches the daily reports for that range and shows
 * one tab per returned date. Picking a class, picking either date, or resuming the fragment each
 * call getDailyReportList once both dates are set. The class, picking and date-pick paths also
 * skip the call while the selected item reads "class". The response is parsed into dated entries,
 * each holding per-class subject rows, and setDateTab either builds the pager or shows the empty
 * placeholder. The chosen dates live in static fields as yyyy-MM-dd text.
 */
package com.quamevan.organisatiom.activity.teacherapp.dailyreport.fragment;

import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.dailyreport.modal.DailyReportByDateRangeModal;
import com.quamevan.organisatiom.activity.teacherapp.dailyreport.modal.DailyReportDetailModal;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.meridian.json.AddPdrRequest;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DailyReportsByDateRange extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView tv_from_date, tv_to_date;
    private Spinner classSpinner;
    /**
     * Static, so one pair is shared by every instance of this fragment; initView clears both each
     * time a view is created, and an empty string means no date has been chosen yet.
     */
    private static String fromDate = "", toDate = "";
    /**
     * Calendar of the chosen from date, null until one is picked in this instance;
     * openDatePickerToDate uses it as the lower bound and briefly shifts it by thirty days,
     * restoring it afterwards.
     */
    private Calendar fromCalender;
    /**
     * Set by the first spinner selection callback; onResume refetches only after that, so the
     * spinner has a selected item to read.
     */
    private Boolean isSpinnerInt = false;
    private RelativeLayout dataLayout, no_data_placeholder;
    SharedPreferences prefs;
    /**
     * Read from the user_school preference, empty when absent; parseData and every detail page
     * depend on it.
     */
    private String schoolName="";

    public DailyReportsByDateRange() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_daily_reports_by_date_range, container, false);
        prefs= PreferenceManager.getDefaultSharedPreferences(requireContext());
        schoolName= prefs.getString("user_school","");
        initView(view);
        return view;
    }

    private void initView(View view) {
        classSpinner = view.findViewById(R.id.classSpinner);
        tv_from_date = view.findViewById(R.id.tv_from_date);
        tv_to_date = view.findViewById(R.id.tv_to_date);
        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.view_pager);
        dataLayout = view.findViewById(R.id.dataLayout);
        // Stays hidden until a response with at least one date arrives.
        dataLayout.setVisibility(View.GONE);
        no_data_placeholder = view.findViewById(R.id.no_data_placeholder);
        fromDate = "";
        toDate = "";
        new Util().prepareGradeSpinnerAdapter(classSpinner);
        initListener();
    }

    private void initListener() {
        classSpinner.setOnItemSelectedListener(this);
        tv_from_date.setOnClickListener(this);
        tv_to_date.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the current range when the fragment comes back to the foreground, but only after
        // a spinner selection and with both dates set; this path does not check for the "class"
        // item.
        if (isSpinnerInt) {
            if (!fromDate.equalsIgnoreCase("") && !toDate.equalsIgnoreCase("")) {
                tv_from_date.setText(new Util().formatDateForDisplay(fromDate));
                tv_to_date.setText(new Util().formatDateForDisplay(toDate));
                getDailyReportList(fromDate, toDate, classSpinner.getSelectedItem().toString());
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.classSpinner:
                isSpinnerInt = true;
                // Fetches only when this fragment is marked visible to the user, both dates are
                // set and the selected item does not read "class", compared ignoring case.
                if (getUserVisibleHint()) {
                    if (!fromDate.isEmpty() && !toDate.isEmpty()) {
                        if (!classSpinner.getSelectedItem().toString().equalsIgnoreCase("class")) {
                            tv_from_date.setText(new Util().formatDateForDisplay(fromDate));
                            tv_to_date.setText(new Util().formatDateForDisplay(toDate));
                            getDailyReportList(fromDate, toDate, classSpinner.getSelectedItem().toString());
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    private void setDateTab(ArrayList<DailyReportByDateRangeModal> dailyReportByDateRangeModalArrayList) {

        // An empty list, including one left empty by a parse failure, shows the placeholder image
        // and texts instead of the pager.
        if (dailyReportByDateRangeModalArrayList.size() > 0) {
            no_data_placeholder.setVisibility(View.GONE);
            dataLayout.setVisibility(View.VISIBLE);
            setupViewPager(dailyReportByDateRangeModalArrayList);
            // Runs after setAdapter so the tabs take their titles from getPageTitle.
            tabLayout.setupWithViewPager(viewPager);
        } else {
            dataLayout.setVisibility(View.GONE);
            no_data_placeholder.setVisibility(View.VISIBLE);
            ImageView imageView = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
            Glide.with(getContext()).load(R.mipmap.no_notes_placeholder).into(imageView);
            TextView TextViewHead = no_data_placeholder.findViewById(R.id.no_data_header);
            TextViewHead.setText(R.string.no_daily_report);
            TextView TextViewFooter = no_data_placeholder.findViewById(R.id.no_data_footer);
            TextViewFooter.setText(R.string.no_any_daily_report);
        }
    }

    private void setupViewPager(ArrayList<DailyReportByDateRangeModal> dailyReportByDateRangeModalArrayList) {
        // Uses the child fragment manager because the pages are nested in this fragment; every
        // fetch builds a new adapter that replaces the previous one.
        DailyReportViewAdapter adapter = new DailyReportViewAdapter(getChildFragmentManager());
        for (int i = 0; i < dailyReportByDateRangeModalArrayList.size(); i++) {
            DailyReportByDateRangeModal model = dailyReportByDateRangeModalArrayList.get(i);
            Fragment fragment = new DailyReportsByDateRangeDetail(schoolName);
            Bundle bundle = new Bundle();
            // The detail page reads this back under the same "data" key; the school name is passed
            // through the constructor instead.
            bundle.putSerializable("data", model);
            fragment.setArguments(bundle);
            adapter.addFragment(fragment, new Util().formatDateForDisplay(model.getDate()));
        }
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_from_date:
                openDatePickerFromDate();
                break;
            case R.id.tv_to_date:
                // The to picker needs a from date, because its lower bound and the thirty-day rule
                // both start from it.
                if (fromDate.isEmpty()) {
                    Util.CustomToast.show(getString(R.string.select_from_date_first), Util.CustomToast.WARNING);
                } else {
                    openDatePickerToDate();
                }
                break;
        }
    }

    /**
     * Keeps pages and titles in two parallel lists filled by addFragment, so index i of each
     * belongs together. All pages are added before the adapter is set on the pager, since getCount
     * reads the list size.
     */
    private class DailyReportViewAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitle = new ArrayList<>();

        private DailyReportViewAdapter(FragmentManager fm) {
            super(fm);
        }

        private void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitle.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitle.get(position);
        }
    }

    private void getDailyReportList(String fromDate, String toDate, String grade) {
        SweetAlertDialog dialog = new SweetAlertDialog(getContext(), 5);
        dialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        dialog.changeAlertType(5);
        dialog.setTitleText(getString(R.string.getting_daily_report_list));
        dialog.show();
        // The callback dismisses the progress dialog first, so it closes even when the fragment
        // has since detached.
        new AddPdrRequest(getContext()).getDailyReportListByDateRange(dialog, fromDate, toDate, grade, (status, data) -> {
            dialog.dismissWithAnimation();
            // A null context means the fragment is no longer attached, so no view is touched.
            if (getContext() == null) return;
            // Status arrives as text and only "true" counts as success; otherwise data is shown as
            // the warning message.
            if (status.equals("true")) {
                ArrayList<DailyReportByDateRangeModal> result = parseData(data);
                setDateTab(result);
            } else {
                Util.CustomToast.show(data, Util.CustomToast.WARNING);
            }
        });
    }

    /**
     * Expects a JSON array of objects. Each has a date and a pdr array of class entries, and each
     * class entry has a class name and a detail array of subject rows. Every key is read with
     * getString or getJSONArray, so a missing key throws. The catch then returns only the entries
     * finished before the failing one, which can leave the list partial or empty.
     */
    private ArrayList<DailyReportByDateRangeModal> parseData(String data) {
        ArrayList<DailyReportByDateRangeModal> newsDataList = new ArrayList<>();
        try {
            JSONArray dataArray = new JSONArray(data);
            for (int i = 0; i < dataArray.length(); i++) {
                DailyReportByDateRangeModal model = new DailyReportByDateRangeModal();
                JSONObject dataObject = dataArray.getJSONObject(i);
                model.setDate(dataObject.getString("date"));
                JSONArray pdrArray = dataObject.getJSONArray("pdr");
                ArrayList<DailyReportByDateRangeModal.DailyReportsCLassListModal> testList = new ArrayList<>();
                for (int j = 0; j < pdrArray.length(); j++) {
                    JSONObject pdrObject = pdrArray.getJSONObject(j);
                    // The class entry is an inner class, so it is created through its enclosing
                    // model.
                    DailyReportByDateRangeModal.DailyReportsCLassListModal classListModal = model.new DailyReportsCLassListModal();
                    classListModal.setGrade(pdrObject.getString("class"));
                    ArrayList<DailyReportDetailModal> detailModalArrayList = new ArrayList<>();
                    JSONArray detailArray = pdrObject.getJSONArray("detail");
                    for (int k = 0; k < detailArray.length(); k++) {
                        JSONObject detailObject = detailArray.getJSONObject(k);
                        DailyReportDetailModal detailModal = new DailyReportDetailModal();
                        detailModal.setSubject(detailObject.getString("subject"));

                        // This school sends its homework under the "method" key
                        if (schoolName.equalsIgnoreCase("Northfield Example Institute")){
                            detailModal.setHomework(detailObject.getString("method"));
                        }else {
                            detailModal.setHomework(detailObject.getString("homework"));
                        }

                        detailModal.setChapter(detailObject.getString("chapter"));
                        detailModal.setClass_activity(detailObject.getString("class_activity"));
                        detailModal.setLearning_achievement(detailObject.getString("learning_achievement"));
                        detailModal.setComment(detailObject.getString("comment"));
                        detailModalArrayList.add(detailModal);
                    }
                    classListModal.setReportDetails(detailModalArrayList);
                    testList.add(classListModal);
                }
                model.setcLassListModalArrayList(testList);

                newsDataList.add(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return newsDataList;
    }

    private void openDatePickerFromDate() {
        Calendar calendar = Calendar.getInstance();
        // Parsed only when fromDate is set, and then it holds year, month and day.
        String[] mDate = fromDate.split("-");
        DatePickerDialog.OnDateSetListener datePickerListener = (view, selectedYear, selectedMonth, selectedDay) -> {
            // fromCalender keeps this calendar, which still carries the time of day from when the
            // picker opened.
            fromCalender = calendar;
            fromCalender.set(Calendar.YEAR, selectedYear);
            fromCalender.set(Calendar.MONTH, selectedMonth);
            fromCalender.set(Calendar.DAY_OF_MONTH, selectedDay);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            fromDate = sdf.format(fromCalender.getTime());
            // Keep the range at most 30 days and never past today
            if (!toDate.isEmpty()) {
                // For a from date forty days ago, adding thirty lands ten days ago, which is
                // before now, so that becomes the to date. For a from date ten days ago it lands
                // twenty days ahead, so the to date becomes today.
                fromCalender.add(Calendar.DATE, 30);
                if (System.currentTimeMillis() > fromCalender.getTimeInMillis()) {
                    toDate = sdf.format(fromCalender.getTime());
                    tv_to_date.setText(new Util().formatDateForDisplay(sdf.format(fromCalender.getTime())));
                } else {
                    toDate = sdf.format(System.currentTimeMillis());
                    tv_to_date.setText(new Util().formatDateForDisplay(sdf.format(System.currentTimeMillis())));
                }
                // Undoes the shift so fromCalender again holds the from date, which the label
                // below and the to picker both rely on.
                fromCalender.add(Calendar.DATE, -30);
            }
            tv_from_date.setText(new Util().formatDateForDisplay(sdf.format(fromCalender.getTime())));

            // A first from pick with no to date only stores the date; a fetch needs both dates and
            // a class other than "class".
            if (!toDate.isEmpty()) {
                if (!classSpinner.getSelectedItem().toString().equalsIgnoreCase("class")) {
                    getDailyReportList(fromDate, toDate, classSpinner.getSelectedItem().toString());
                }
            }
        };

        DatePickerDialog dialog;
        if (!fromDate.isEmpty()) {
            // Reopens at the stored date; the month is stored 1-based and the picker expects
            // 0-based, hence the minus one.
            dialog = new DatePickerDialog(getContext(), datePickerListener,
                    Integer.parseInt(mDate[0]), Integer.parseInt(mDate[1]) - 1, Integer.parseInt(mDate[2]));

        } else {
            dialog = new DatePickerDialog(getContext(), datePickerListener,
                    calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        }

        // Keeps any date after today from being picked.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    // Picks the end date of the range
    private void openDatePickerToDate() {
        Calendar calendar = Calendar.getInstance();
        String[] mDate = toDate.split("-");
        DatePickerDialog.OnDateSetListener datePickerListener = (view, selectedYear, selectedMonth, selectedDay) -> {
            calendar.set(Calendar.YEAR, selectedYear);
            calendar.set(Calendar.MONTH, selectedMonth);
            calendar.set(Calendar.DAY_OF_MONTH, selectedDay);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            toDate = sdf.format(calendar.getTime());
            tv_to_date.setText(new Util().formatDateForDisplay(sdf.format(calendar.getTime())));
            // No empty check on fromDate here, because this picker only opens once a from date
            // exists.
            if (!classSpinner.getSelectedItem().toString().equalsIgnoreCase("class")) {
                getDailyReportList(fromDate, toDate, classSpinner.getSelectedItem().toString());
            }
        };

        DatePickerDialog dialog;
        if (!toDate.isEmpty()) {
            dialog = new DatePickerDialog(getContext(), datePickerListener,
                    Integer.parseInt(mDate[0]), Integer.parseInt(mDate[1]) - 1, Integer.parseInt(mDate[2]));

        } else {
            dialog = new DatePickerDialog(getContext(), datePickerListener,
                    calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        }

        // Initial cap, which is narrowed below when a from date calendar is known.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        // Without fromCalender the picker is capped only at today. Otherwise it spans from the
        // from date to thirty days later or today, whichever comes first, and the two add calls
        // leave fromCalender unchanged.
        if (fromCalender != null) {
            dialog.getDatePicker().setMinDate(fromCalender.getTimeInMillis());
            fromCalender.add(Calendar.DATE, 30);
            if (System.currentTimeMillis() > fromCalender.getTimeInMillis()) {
                dialog.getDatePicker().setMaxDate(fromCalender.getTimeInMillis());
            } else {
                dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            }
            fromCalender.add(Calendar.DATE, -30);
        }

        dialog.show();
    }
}
