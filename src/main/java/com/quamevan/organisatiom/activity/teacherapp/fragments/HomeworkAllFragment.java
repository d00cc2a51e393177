/*
 * Shows homework for one chosen date, with one tab per class. The first date is the one
 * Util.setCurrentDate writes into tvDate. Tapping tvDate opens a date picker whose choice is
 * stored in selectedDate and fetched at once, and the page fetches that date again each time it
 * becomes visible. getAllHomeworkDetails checks the network, shows a progress dialog and turns the
 * JSON reply into HomeWorkDetailModel objects in homeWorkDetailModelList. The pager setup then
 * gives each class its own HomeworkDetailsList page in the nested HomeworkAdapter, and the tab bar
 * takes its titles from that adapter. The remaining helpers build and convert "EEE, MMM d" style
 * date labels.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.GsonBuilder;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.classes.ConnectionManager;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.DateSelectedListener;
import com.quamevan.organisatiom.activity.teacherapp.json.HomeWorkAllJson;
import com.quamevan.organisatiom.activity.teacherapp.models.HomeWorkDetailModel;
import com.quamevan.organisatiom.activity.teacherapp.models.HomeworkModel;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeworkAllFragment extends Fragment implements View.OnClickListener {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private LinearLayout noDataPlaceHolder;
    /**
     * Holds the date that is fetched, passed unchanged to HomeWorkAllJson; it is set in
     * initaliseViews and again by the date picker.
     */
    private String selectedDate = "";

    private ProgressBar progressBar;
    private List<HomeWorkDetailModel> homeWorkDetailModelList;
    private SweetAlertDialog sweetAlertDialog;

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor sharedPreferencesEditor;
    private TextView tvDate;

    //reload the homework of the selected date when the page becomes visible
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        try {
            // The visibility hint can arrive before onCreateView; selectedDate is still empty
            // then, so no request is made while the views and the list are still null.
            if (isVisibleToUser == true && !selectedDate.isEmpty()) {
                getAllHomeworkDetails(selectedDate);
            }
        } catch (Exception e) {
            // Any exception while fetching is reported as a generic error toast rather than thrown
            // out of the lifecycle call.
            Util.CustomToast.show(getContext().getResources().getString(R.string.something_went_wrong), Util.CustomToast.ERROR);
        }
    }

    //create view
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.homework_fragment, container, false);

        initaliseViews(view);
        initaliseListener();
        return view;
    }

    //Initialise Views
    private void initaliseViews(View itemView) {
        //init tablayout
        tabLayout = itemView.findViewById(R.id.tab_layout);

        //initView pager
        viewPager = itemView.findViewById(R.id.view_pager);

        //No Data View
        noDataPlaceHolder = itemView.findViewById(R.id.noDataFound);

        progressBar = itemView.findViewById(R.id.progressBarLoading);
        tvDate = itemView.findViewById(R.id.tvDate);

        // The string returned here is the first date requested when the page turns visible.
        selectedDate = new Util().setCurrentDate(tvDate);
    }

    //initialise listeners
    private void initaliseListener() {
        tvDate.setOnClickListener(this);

        sweetAlertDialog = new SweetAlertDialog(getActivity(), 5);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // One editor is kept for the fragment's life and reused by every fetch.
        sharedPreferencesEditor = sharedPreferences.edit();

        // Created during onCreateView, so the fetch callback, which can only run after
        // selectedDate is set, always finds a list to clear and refill.
        homeWorkDetailModelList = new ArrayList<>();
    }

    //get All Homework detail from source
    private void getAllHomeworkDetails(String dateSelected) {
        // With no network, no dialog or request is made; only a toast is shown, and the pages
        // already on screen stay as they are.
        if (new ConnectionManager(getActivity()).isNetworkAvailable()) {
            SweetAlertDialog progressDialog = new SweetAlertDialog(getActivity(), 5);
            progressDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
            progressDialog.setTitleText(getString(R.string.getting_homework_content));
            progressDialog.setCanceledOnTouchOutside(false);
            // The dialog cannot be dismissed by an outside touch. It is dismissed when the reply
            // arrives, whatever its status.
            progressDialog.show();

            // The reply arrives as a status string and a JSON text: an array of objects, each with
            // a "class" name and a "detail" array of objects holding "subject", "homework" and
            // "days".
            new HomeWorkAllJson(getActivity()).requestHomeWorkDetails(dateSelected, (status, allHomeworkDetails) -> {
                try {
                    // Any status other than "true" shows an error message.
                    if (status.equals("true")) {
                        progressDialog.dismissWithAnimation();
                        // Clearing first keeps the entries of a previously fetched date from
                        // mixing with the new ones.
                        homeWorkDetailModelList.clear();

                        JSONArray allHomeworkDetailsArray = new JSONArray(allHomeworkDetails);

                        for (int i = 0; i < allHomeworkDetailsArray.length(); i++) {
                            JSONObject allHomeworkDetailsObj = (JSONObject) allHomeworkDetailsArray.get(i);
                            // getJSONArray and getString throw when a key is missing or has the
                            // wrong type; the catch below turns that into the generic toast.
                            JSONArray allHomeworkArray = allHomeworkDetailsObj.getJSONArray("detail");

                            List<HomeworkModel> homeworkList = new ArrayList<>();

                            for (int j = 0; j < allHomeworkArray.length(); j++) {
                                JSONObject homeworkDeatilObj = allHomeworkArray.getJSONObject(j);

                                HomeworkModel homeworkModel = new HomeworkModel();
                                homeworkModel.setSubject(homeworkDeatilObj.getString("subject"));
                                homeworkModel.setHomework(homeworkDeatilObj.getString("homework"));
                                // Due days are kept as text, exactly as the reply gives them.
                                homeworkModel.setDueDays(homeworkDeatilObj.getString("days"));

                                homeworkList.add(homeworkModel);
                            }

                            HomeWorkDetailModel homeWorkDetailModel = new HomeWorkDetailModel();
                            homeWorkDetailModel.setClassName(allHomeworkDetailsObj.getString("class"));
                            homeWorkDetailModel.setHomeworkModel(homeworkList);
                            homeWorkDetailModelList.add(homeWorkDetailModel);

                        }

                        // The whole parsed list is serialized with Gson and written through the
                        // shared editor.
                        sharedPreferencesEditor.putString("date wise homeworkdateSelected", new GsonBuilder().create().toJson(homeWorkDetailModelList));

                        // A non-empty list shows the tabs and pages, and an empty array shows the
                        // no-data placeholder instead; both branches hide the inline progress bar.
                        if (homeWorkDetailModelList.size() > 0) {
                            noDataPlaceHolder.setVisibility(View.GONE);
                            viewPager.setVisibility(View.VISIBLE);
                            tabLayout.setVisibility(View.VISIBLE);
                            if (homeWorkDetailModelList != null) {

                                setHomeworkViewpager(homeWorkDetailModelList);
                            }
                            progressBar.setVisibility(View.GONE);
                        } else {
                            viewPager.setVisibility(View.GONE);
                            tabLayout.setVisibility(View.GONE);
                            noDataPlaceHolder.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                        }
                    } else {
                        progressDialog.dismissWithAnimation();
                        Util.CustomToast.somethingWentWrongToast();
                    }
                } catch (Exception e) {
                    Util.CustomToast.somethingWentWrongToast();
                }
            });
        } else {
            Util.CustomToast.noInternetConnectionToast();
        }
    }

    // show the no internet toast if no homework is saved for the date
    private void getHomeworkFromSavedJson(String dateSelected) {
        String jsonString = sharedPreferences.getString("date wise homework" + dateSelected, "");
        if (jsonString.isEmpty()) {
            Util.CustomToast.show(getContext().getResources().getString(R.string.noInternetConnection), Util.CustomToast.ERROR);
        }
    }

    /**
     * A first adapter is set, then setupViewPager replaces it with a filled one.
     * setupWithViewPager runs last, so the tabs are built from the final adapter's page titles.
     */
    private void setHomeworkViewpager(List<HomeWorkDetailModel> homeWorkDetailModelList) {
        HomeworkAdapter mHomeworkAdapter = new HomeworkAdapter(getChildFragmentManager());
        viewPager.setAdapter(mHomeworkAdapter);
        setupViewPager(viewPager, homeWorkDetailModelList);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupViewPager(ViewPager viewPager, List<HomeWorkDetailModel> homeWorkDetailModelList) {

        HomeworkAdapter homeworkAdapter = new HomeworkAdapter(getChildFragmentManager());

        List<String> subjectList = new ArrayList<>();
        List<String> homeworkList = new ArrayList<>();
        List<String> daysList = new ArrayList<>();
        List<String> classList = new ArrayList<>();
        String tabTitle = "";

        // Each class becomes one page; for a class named "5a" the tab reads "Class - 5A".
        for (int i = 0; i < homeWorkDetailModelList.size(); i++) {
            //class list
            subjectList = new ArrayList<>();
            homeworkList = new ArrayList<>();
            daysList = new ArrayList<>();
            HomeWorkDetailModel homeWorkDetailModel = homeWorkDetailModelList.get(i);
            classList.add(homeWorkDetailModel.getClassName());
            List<HomeworkModel> homeworkModelx = homeWorkDetailModel.getHomeworkModel();

            for (int j = 0; j < homeworkModelx.size(); j++) {
                HomeworkModel deatilObject = homeworkModelx.get(j);

                subjectList.add(deatilObject.getSubject());
                homeworkList.add(deatilObject.getHomework());
                daysList.add(deatilObject.getDueDays());
            }
            tabTitle = "Class - " + classList.get(i).toUpperCase();
            Fragment fragment = new HomeworkDetailsList();
            Bundle bundle = new Bundle();
            // The page gets its whole class model through the arguments bundle under "data", the
            // key HomeworkDetailsList reads back; putSerializable requires HomeWorkDetailModel to
            // be Serializable.
            bundle.putSerializable("data", homeWorkDetailModelList.get(i));
            fragment.setArguments(bundle);
            homeworkAdapter.addFragment(fragment, tabTitle);

        }

        viewPager.setAdapter(homeworkAdapter);

    }


    /**
     * Pager adapter over fragments added in advance. addFragment appends to two parallel lists, so
     * position i gives both the page and its tab title, and getCount follows the page list.
     */
    private class HomeworkAdapter extends FragmentStatePagerAdapter {

        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitle = new ArrayList<>();

        private HomeworkAdapter(FragmentManager fm) {
            super(fm);
        }

        private void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitle.add(title);
        }


        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance rather than creating a new page on each call.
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

    // format a "EEE, MMM dd" date to "yyyy-MM-dd" of the current year
    private String formatDate(String _date) {
        // Stays "" and is returned as is when the text does not parse.
        String date_selected = "";
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, MMM dd",
                    Locale.ENGLISH);
            // The pattern has no year, so the parsed year is only a default; just the month and
            // day are carried over.
            Date date = dateFormat.parse(_date);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                    "MM-dd", Locale.ENGLISH);
            date_selected = simpleDateFormat.format(date);
            // For "Mon, Mar 05" the second format gives "03-05", and the current year Y is
            // prefixed to make "Y-03-05".
            date_selected = Calendar.getInstance().get(Calendar.YEAR)
                    + "-" + date_selected;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date_selected;
    }

    @Override
    public void onClick(View view) {
        // Only tvDate is handled; clicks on any other id do nothing.
        switch (view.getId()) {
            case R.id.tvDate:
                //open the Datepicker
                new Util().openDatePicker(getContext(), tvDate, new DateSelectedListener() {
                    @Override
                    public void OnDateSelected(String dateSelected) {
                        // Stored before fetching, so later visibility changes reload the newly
                        // picked date rather than the first one.
                        selectedDate=dateSelected;
                        getAllHomeworkDetails(dateSelected);
                    }
                });


                break;
        }
    }

    //return today and the preceding days as "EEE, MMM d"
    private List<String> getDate() {
        // The list starts with today, then the loop below steps back one day per pass.
        List<String> currenDates = new ArrayList<>();
        Calendar cal = Calendar.getInstance();

        //get current day in date
        String currentDay = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
        String currentDayofWeek = String.valueOf(cal.get(Calendar.DAY_OF_WEEK));
        // Calendar.MONTH counts from 0, which is why returnMonth maps "0" to "Jan".
        String currentMonth = String.valueOf(cal.get(Calendar.MONTH));

        currentDayofWeek = returnDay(currentDayofWeek);
        currentMonth = returnMonth(currentMonth);


        // Day numbers are not zero-padded, giving labels such as "Sun, Mar 3".
        currenDates.add(currentDayofWeek + ", " + currentMonth + " " + currentDay);

        // The loop runs 31 times (i from 30 down to 0), so the list holds 32 labels: today and the
        // 31 days before it, newest first.
        for (int i = 30; i >= 0; i--) {
            cal.add(Calendar.DAY_OF_YEAR, -1);

            String date = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
            String dayOfWeek = String.valueOf(cal.get(Calendar.DAY_OF_WEEK));
            String month = String.valueOf(cal.get(Calendar.MONTH));

            dayOfWeek = returnDay(dayOfWeek);
            month = returnMonth(month);
            currenDates.add(dayOfWeek + ", " + month + " " + date);

        }
        return currenDates;
    }

    //return the day of week
    private String returnDay(String day) {
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; any other input is
        // returned unchanged.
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

    private String returnMonth(String month) {
        // Maps the zero-based Calendar.MONTH number to a three-letter English name; input outside
        // "0" to "11" comes back unchanged.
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
}
