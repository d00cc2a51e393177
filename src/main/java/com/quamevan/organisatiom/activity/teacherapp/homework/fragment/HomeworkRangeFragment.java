/*
 * Shows a teacher the homework of one class over a date range, with one tab per date. The class
 * spinner and the two date pickers each set part of the query: the spinner selection and the
 * static fromDate and toDate strings. Each then calls getAllHomeworkDateRange, which fetches only
 * when all three are set and the device is online. The JSON reply is parsed in three nested levels
 * (date, class, homework item) into HomeWorkModelForDateRange objects. setDateTab then rebuilds
 * the ViewPager with a fresh adapter holding one HomeWorkAdapterPageFragment per date.
 */
package com.quamevan.organisatiom.activity.teacherapp.homework.fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.adapters.SpinnerAdapter;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.classes.ConnectionManager;
import com.quamevan.organisatiom.activity.teacherapp.helper.MyApplication;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.homework.model.HomeWorkModelForDateRange;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.JSONResponseHolder;
import com.quamevan.organisatiom.activity.teacherapp.json.HomeWorkAllJson;
import com.quamevan.organisatiom.activity.teacherapp.models.HomeWorkDetailModel;
import com.quamevan.organisatiom.activity.teacherapp.models.HomeworkModel;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeworkRangeFragment extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    private Spinner classSpinner, dateSpinner;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private LinearLayout noDataLayout;
    /**
     * Holds the chosen from date once the from picker has been opened, and is null before that;
     * openDatePickerToDate bounds the to date by it only when it is non-null.
     */
    private Calendar fromCalender;
    private ProgressBar progressBar;
    private View mainView;
    /**
     * Result of the latest fetch with a "true" status; it is replaced on each such reply and read
     * by setDateTab.
     */
    private List<HomeWorkModelForDateRange> parsedHomeworkModelFOrDateRangeList;
    private RelativeLayout dataLayout;
    /**
     * Dates are kept as "yyyy-MM-dd" strings, with "" meaning not yet chosen. Being static, they
     * are shared by every instance of this fragment, and initView clears them so a new view starts
     * with no range.
     */
    private static String fromDate = "";
    private static String toDate = "";
    private TextView tv_to_date,tv_from_date;

    /**
     * Reloads the homework for the selected range when the fragment becomes visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        try {

            if (isVisibleToUser && dateSpinner != null) {
                getAllHomeworkDateRange();
            }
        } catch (Exception e) {
            //not hanlded yet
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mainView = inflater.inflate(R.layout.fragment_homework_range, container, false);

        // Views must be looked up before initListener attaches listeners to them.
        initView(mainView);

        initListener();

        return mainView;
    }

    private void initListener() {
        classSpinner.setOnItemSelectedListener(this);
        tv_from_date.setOnClickListener(this);
        tv_to_date.setOnClickListener(this);
    }
    private String setCurrentDate(){

        Calendar c = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        fromDate = dateFormat.format(c.getTime());
        toDate = dateFormat.format(c.getTime());
        return dateFormat.format(c.getTime());
    }

    /**
     * Besides binding the views, hides the tabs until data arrives, clears the shared date range
     * and fills the class spinner.
     */
    private void initView(View view) {
        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager =  view.findViewById(R.id.view_pager);
        noDataLayout =  view.findViewById(R.id.noDataLayout);
        progressBar =  view.findViewById(R.id.progressBarLoading);
        classSpinner =  view.findViewById(R.id.classSpinner);
        tv_to_date =  view.findViewById(R.id.tv_to_date);
        tv_from_date =  view.findViewById(R.id.tv_from_date);
        dataLayout =  view.findViewById(R.id.dataLayout);
        tabLayout.setVisibility(View.INVISIBLE);
        fromDate = "";
        toDate = "";
        prepareClassAdapter();
    }

    /**
     * Fetches homework for fromDate to toDate and the selected class. With no network it only
     * shows a toast. With a network but a missing date or the placeholder class selected, it does
     * nothing. While the request runs, a progress dialog that can't be dismissed by touching
     * outside is shown; on a "true" status the reply is parsed and the tabs are rebuilt.
     */
    private void getAllHomeworkDateRange() {
        ConnectionManager cd = new ConnectionManager(MyApplication.getInstance().getAppContext());
        if (cd.isNetworkAvailable()) {
            // "Class" is the placeholder that prepareClassAdapter adds at position 0, so it means
            // no class has been picked yet.
            if (!fromDate.equalsIgnoreCase("") && !toDate.equalsIgnoreCase("") && !classSpinner.getSelectedItem().toString().equalsIgnoreCase("Class")) {

                final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
                sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
                sweetAlertDialog.setTitleText(getString(R.string.getting_student_list));
                sweetAlertDialog.setCanceledOnTouchOutside(false);
                sweetAlertDialog.show();
                // The callback closes over sweetAlertDialog, so each request dismisses or changes
                // only the dialog it opened.
                new HomeWorkAllJson(MyApplication.getInstance().getAppContext()).requestHomeWorkDetailsDateRange(fromDate,toDate,classSpinner.getSelectedItem().toString(), new JSONResponseHolder() {
                    @Override
                    public void onResponse(String status, String response) {
                        try {
                            // Any status other than "true" closes the progress dialog and leaves the
                            // old tabs unchanged.
                            if (status.equals("true")) {
                                sweetAlertDialog.dismissWithAnimation();
                                // Parsing errors inside the parsers are logged and skipped there,
                                // so a malformed reply usually reaches setDateTab as a shorter or
                                // empty list rather than reaching the catch below.
                                parsedHomeworkModelFOrDateRangeList = parseHomeworkByDateRange(response);
                                setDateTab();
                            } else {
                                sweetAlertDialog.dismissWithAnimation();
                            }

                        } catch (Exception e) {
                            // If parsing or tab setup throws, the same dialog is turned into a
                            // warning that shows the raw response text instead of being dismissed.
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
                            sweetAlertDialog.setTitleText(response);
                        }
                    }
                });
            }
        } else {
            Util.CustomToast.noInternetConnectionToast();
        }
    }

    public static class MyAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();

        public MyAdapter(FragmentManager manager) {
            super(manager);
        }

        public void addFragment(Fragment fragment) {
            mFragmentList.add(fragment);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Any selection triggers a fetch, including the placeholder; the checks in
        // getAllHomeworkDateRange make that case do nothing.
        if (parent.getId() == R.id.classSpinner) {
            getAllHomeworkDateRange();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_from_date:
                openDatePickerFromDate();
                break;
            case R.id.tv_to_date:
                // The to-date picker takes its lower bound from the from date, so the to date
                // can't be chosen first and a warning toast is shown instead.
                if (fromDate.isEmpty()) {
                    Util.CustomToast.show(getString(R.string.select_from_date_first),Util.CustomToast.WARNING);
                }else {
                    openDatePickerToDate();
                }
                break;
        }
    }
    private void setDateTab() {
        viewPager = null;
        viewPager = mainView.findViewById(R.id.view_pager);
        // An empty list, meaning no dates or a reply that could not be parsed, hides the whole
        // data layout; tabs from an earlier fetch are hidden, not removed.
        if (parsedHomeworkModelFOrDateRangeList.size() > 0) {
            dataLayout.setVisibility(View.VISIBLE);
            // tabLayout starts INVISIBLE from initView and is shown only once there is at least
            // one date.
            tabLayout.setVisibility(View.VISIBLE);
            setupViewPager(viewPager, parsedHomeworkModelFOrDateRangeList);
            tabLayout.setupWithViewPager(viewPager);
        } else {
            dataLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new adapter on every call, with one page per date in list order. The child fragment
     * manager is used because the pages live inside this fragment.
     */
    private void setupViewPager(ViewPager viewPager,  List<HomeWorkModelForDateRange> parsedHomeworkModelFOrDateRangeList) {
        HomeworkRangeFragmentViewPagerAdapter adapter = new HomeworkRangeFragmentViewPagerAdapter(getChildFragmentManager());

        for (int i = 0; i < parsedHomeworkModelFOrDateRangeList.size(); i++) {
            HomeWorkModelForDateRange data = parsedHomeworkModelFOrDateRangeList.get(i);
            Fragment fragment = new HomeWorkAdapterPageFragment();

            Bundle bundle = new Bundle();
            // Each page gets its whole date entry, covering all classes for that date, as a
            // Serializable argument under the key "data".
            bundle.putSerializable("data", data);
            fragment.setArguments(bundle);

            // The tab title is the entry's date string passed through Util.formatDateForDisplay.
            adapter.addFragment(fragment, new Util().formatDateForDisplay(data.getDate()));
        }


        viewPager.setAdapter(adapter);
    }

    /**
     * Pager adapter with parallel page and title lists; addFragment is its only mutator and
     * appends to both, so index i in each list describes the same page.
     */
    private class HomeworkRangeFragmentViewPagerAdapter extends FragmentStatePagerAdapter {

        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitle = new ArrayList<>();

        private HomeworkRangeFragmentViewPagerAdapter(FragmentManager fm) {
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
        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes it possible to reload the PagerAdapter
            return POSITION_NONE;
        }
    }

    /**
     * Parses one class's homework items. "title" is optional, while "subject", "homework" and
     * "days" are required. An item missing any required key is logged and skipped, and the rest
     * are still parsed; for example, three items where the second lacks "days" give a list of two.
     */
    private List<HomeworkModel> parseHomeworkDetail(JSONArray response) {
        List<HomeworkModel> list = new ArrayList<>();
        for (int i = 0; i < response.length(); i++) {
            try {
                JSONObject jsonObject = response.getJSONObject(i);
                HomeworkModel homeworkModel = new HomeworkModel();
                if(jsonObject.has("title"))
                homeworkModel.setTitle(jsonObject.getString("title"));
                homeworkModel.setSubject(jsonObject.getString("subject"));
                homeworkModel.setHomework(jsonObject.getString("homework"));
                homeworkModel.setDueDays(jsonObject.getString("days"));
                list.add(homeworkModel);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }
    /**
     * Parses the per-class entries of one date; each needs "class" and a "detail" array, and a bad
     * entry is logged and skipped on its own.
     */
    private List<HomeWorkDetailModel> parseHomeWork(JSONArray response) {
        List<HomeWorkDetailModel> list = new ArrayList<>();
        for (int i = 0; i < response.length(); i++) {
            try {
                JSONObject jsonObject = (JSONObject) response.get(i);
                List<HomeworkModel> homeworkModels = parseHomeworkDetail(jsonObject.getJSONArray("detail"));
                HomeWorkDetailModel data = new HomeWorkDetailModel();

                data.setClassName(jsonObject.getString("class"));
                data.setHomeworkModel(homeworkModels);
                list.add(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        return list;
    }
    /**
     * Top level of the reply is an array of objects with "date" and "homework". Unlike the inner
     * parsers, one try wraps the whole loop, so a malformed date entry stops parsing and the dates
     * read before it are returned. A reply that is not a JSON array gives an empty list.
     */
    private List<HomeWorkModelForDateRange> parseHomeworkByDateRange(String response){
        List<HomeWorkModelForDateRange> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = (JSONObject) array.get(i);
                HomeWorkModelForDateRange range = new HomeWorkModelForDateRange(jsonObject.getString("date"),parseHomeWork(jsonObject.getJSONArray("homework")));
                list.add(range);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Fills the class spinner with the placeholder "Class" at position 0, followed by each key of
     * the map from AppConstants.getAuthenticatedSection, in the map's iteration order.
     */
    private void prepareClassAdapter() {
        ArrayAdapter<String> sectionAdapter = new SpinnerAdapter(getActivity()).spinnerAdapter();
        Map<String, List<String>> map = AppConstants.getAuthenticatedSection(getActivity());
        sectionAdapter.add("Class");
        for (String section : map.keySet()) {
            sectionAdapter.add(section);
        }
        classSpinner.setAdapter(sectionAdapter);
    }

    ///OPEN DATE PICKER
    private void openDatePickerFromDate() {
        // Starts from the current moment, so the calendar keeps the current time of day after its
        // date fields are set below; the comparisons with System.currentTimeMillis rely on that.
        fromCalender = Calendar.getInstance();
        // Splitting "yyyy-MM-dd" gives year, month and day, and the month is lowered by one below
        // because DatePickerDialog months start at 0. When fromDate is empty, the split result is
        // not used and the picker opens on today.
        final String[] date = fromDate.split("-");

        DatePickerDialog dialog;
        if (!fromDate.isEmpty()) {
            dialog = new DatePickerDialog(getContext(), (view, year, monthOfYear, dayOfMonth) -> {
                fromCalender.set(Calendar.YEAR, year);
                fromCalender.set(Calendar.MONTH, monthOfYear);
                fromCalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                fromDate = dateFormat.format(fromCalender.getTime());


                 // Picking a from date while a to date exists moves the to date to seven days
                 // later, capped at today. For example, a from date ten days ago sets the to date
                 // to three days ago, and one four days ago sets it to today.
                 if (!toDate.isEmpty()) {
                     fromCalender.add(Calendar.DAY_OF_MONTH, 7);
                     if (System.currentTimeMillis() > fromCalender.getTimeInMillis()) {
                         toDate = dateFormat.format(fromCalender.getTime());
                         tv_to_date.setText(new Util().formatDateForDisplay(dateFormat.format(fromCalender.getTime())));
                     } else  {
                         toDate = dateFormat.format(System.currentTimeMillis());
                         tv_to_date.setText(new Util().formatDateForDisplay(dateFormat.format(System.currentTimeMillis())));
                     }
                     // Undoes the seven-day shift so fromCalender again holds the from date, which
                     // the label below and the to-date picker's bounds both read.
                     fromCalender.add(Calendar.DAY_OF_MONTH, -7);
                }
                tv_from_date.setText(new Util().formatDateForDisplay(dateFormat.format(fromCalender.getTime())));
                getAllHomeworkDateRange();
            }, Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]));
        } else {
            dialog = new DatePickerDialog(getContext(), (view, year, monthOfYear, dayOfMonth) -> {
                fromCalender.set(Calendar.YEAR, year);
                fromCalender.set(Calendar.MONTH, monthOfYear);
                fromCalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                fromDate = dateFormat.format(fromCalender.getTime());

                if (!toDate.isEmpty()) {
                    fromCalender.add(Calendar.DAY_OF_MONTH, 7);
                    if (System.currentTimeMillis() > fromCalender.getTimeInMillis()) {
                        toDate = dateFormat.format(fromCalender.getTime());
                        tv_to_date.setText(new Util().formatDateForDisplay(dateFormat.format(fromCalender.getTime())));
                    } else  {
                        toDate = dateFormat.format(System.currentTimeMillis());
                        tv_to_date.setText(new Util().formatDateForDisplay(dateFormat.format(System.currentTimeMillis())));
                    }
                    fromCalender.add(Calendar.DAY_OF_MONTH, -7);
                }
                tv_from_date.setText(new Util().formatDateForDisplay(dateFormat.format(fromCalender.getTime())));
                getAllHomeworkDateRange();
            }, fromCalender.get(Calendar.YEAR), fromCalender.get(Calendar.MONTH), fromCalender.get(Calendar.DAY_OF_MONTH));
        }
        // Dates after the current moment can't be picked.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis()); //max date of current timeStamp
        dialog.show();
    }
    /**
     * Lets the user pick the to date, opening on the current to date or on today, and then
     * fetches. The allowed range runs from the from date to the earlier of seven days after it or
     * today.
     */
    private void openDatePickerToDate() {
        final Calendar c = Calendar.getInstance();
        final String[] date = toDate.split("-");

        DatePickerDialog dialog;
        if (!toDate.isEmpty()) {
            dialog = new DatePickerDialog(getContext(), (view, year, monthOfYear, dayOfMonth) -> {
                c.set(Calendar.YEAR, year);
                c.set(Calendar.MONTH, monthOfYear);
                c.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                toDate = dateFormat.format(c.getTime());

                tv_to_date.setText(new Util().formatDateForDisplay(dateFormat.format(c.getTime())));
                getAllHomeworkDateRange();
            }, Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]));
        } else {
            dialog = new DatePickerDialog(getContext(), (view, year, monthOfYear, dayOfMonth) -> {
                c.set(Calendar.YEAR, year);
                c.set(Calendar.MONTH, monthOfYear);
                c.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                toDate = dateFormat.format(c.getTime());
                tv_to_date.setText(new Util().formatDateForDisplay(dateFormat.format(c.getTime())));
                getAllHomeworkDateRange();
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        }
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis()); //max date of current timeStamp
        // For example, with fromCalender ten days ago the picker allows ten days ago through three
        // days ago; with it two days ago, the range runs through today.
        if (fromCalender != null) {
            //Min date of from date
            dialog.getDatePicker().setMinDate(fromCalender.getTimeInMillis());
            //Max date of one week after from date
            fromCalender.add(Calendar.DAY_OF_MONTH, 7);
            if (System.currentTimeMillis() > fromCalender.getTimeInMillis()) {
                dialog.getDatePicker().setMaxDate(fromCalender.getTimeInMillis());
            }else {
                dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            }
            // Restores fromCalender to the from date, because the from picker and later calls to
            // this method read it again.
            fromCalender.add(Calendar.DAY_OF_MONTH, -7);
        }
        dialog.show();
    }
}
