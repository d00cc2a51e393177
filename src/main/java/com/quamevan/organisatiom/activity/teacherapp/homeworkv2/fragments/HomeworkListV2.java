/*
 * Shows a teacher's homework for one chosen date, with one tab per class grade, and lists homework
 * saved offline in the toolbar menu. The views are bound in onViewCreated. After that, onResume,
 * every date pick and every class/group toggle fetch that date's homework over the network. A
 * non-empty reply builds a tabbed pager in which each page gets one grade's detail list, while an
 * empty reply or the "No homework added." error shows a placeholder instead. Each fetch reads the
 * shared selectedDate and type fields, and the options menu adds one item for each offline
 * homework that has an id.
 */
package com.quamevan.organisatiom.activity.teacherapp.homeworkv2.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.classes.ConnectionManager;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.homework.util.OfflineHomeworkUtil;
import com.quamevan.organisatiom.activity.teacherapp.homeworkv2.HomeworkUtil;
import com.quamevan.organisatiom.activity.teacherapp.homeworkv2.HomeworkV2Request;
import com.quamevan.organisatiom.activity.teacherapp.homeworkv2.UpdateHomeworkActivity;
import com.quamevan.organisatiom.activity.teacherapp.homeworkv2.model.AddHomeworkModelV2;
import com.quamevan.organisatiom.activity.teacherapp.homeworkv2.model.DateWiseHomeworkLIstModelV2;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.JSONGenericResponseHolder;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class HomeworkListV2 extends Fragment implements View.OnClickListener {

    /**
     * Empty until initView fills it with the current date; every fetch is skipped while it is
     * still empty.
     */
    private String selectedDate = "";
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private RelativeLayout no_data_placeholder;
    private SweetAlertDialog sweetAlertDialog;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor sharedPreferencesEditor;
    private ProgressBar progressBar;
    private RelativeLayout relativeNoDataRl;
    private TextView tvDate;
    /**
     * Set only in onCreateOptionsMenu, so it stays null until the menu is built; onResume checks
     * for that before it updates the badge.
     */
    private MenuItem offlineDailyReport;
    private AppCompatCheckBox groupWiseCheckbox;
    LinearLayout groupWiseCheckboxLayout;
    /**
     * Sent with every request as the listing type; onGroupCheckChanged switches it between "class"
     * and "group".
     */
    String type = "class";

    public HomeworkListV2() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Without this the host never calls onCreateOptionsMenu, so the offline items and the
        // counter badge would not appear.
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.fragment_homework_list_v2, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because initListener registers the click handler on tvDate,
        // which initView looks up.
        initView(view);
        initListener();
    }

    private void initView(View rootView) {
        tabLayout = rootView.findViewById(R.id.tab_layout);
        viewPager = rootView.findViewById(R.id.view_pager);
        no_data_placeholder = rootView.findViewById(R.id.no_data_placeholder);
        relativeNoDataRl = rootView.findViewById(R.id.relativeNoDataRl);
        progressBar = rootView.findViewById(R.id.progressBarLoading);
        tvDate = rootView.findViewById(R.id.tvDate);
        // Util writes today's date into tvDate and returns it, so the first onResume already has a
        // date to fetch.
        selectedDate = new Util().setCurrentDate(tvDate);
        groupWiseCheckbox = rootView.findViewById(R.id.groupWiseCB);
        groupWiseCheckboxLayout = rootView.findViewById(R.id.groupWiseCBLayout);
        // The toggle row starts hidden; its click handler still switches the type whenever the row
        // is shown.
        groupWiseCheckboxLayout.setVisibility(View.GONE);
        groupWiseCheckboxLayout.setOnClickListener(view -> onGroupCheckChanged());

    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Refetching on each resume refreshes the pager when the user comes back from another
            // screen, such as the update activity.
            if (!selectedDate.isEmpty()) {
                getAllHomework(selectedDate);
            }
            if (offlineDailyReport != null) {
                updateOfflineCounter();
            }

        } catch (Exception e) {
            // Any exception while refetching or updating the badge ends up as this one generic
            // error toast.
            Util.CustomToast.show(getContext().getResources().getString(R.string.something_went_wrong),
                    Util.CustomToast.ERROR);
        }
    }

    private void initListener() {

        tvDate.setOnClickListener(this);
        sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        sharedPreferencesEditor = sharedPreferences.edit();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvDate) {
            // The picker writes the chosen date into tvDate, and the callback keeps it in
            // selectedDate so that later resumes and toggles refetch that same date.
            new Util().openDatePicker(getContext(), tvDate, date -> {
                this.selectedDate = date;
                getAllHomework(date);
            });
        }
    }


    private void getAllHomework(String date) {
        // Without a network only a toast is shown, and the current pager or placeholder stays as
        // it was.
        if (new ConnectionManager(Objects.requireNonNull(getContext())).isNetworkAvailable()) {
            // A new progress dialog is built for each request and handed to it together with the
            // date and the current type.
            SweetAlertDialog dialog = new SweetAlertDialog(getActivity(),
                    SweetAlertDialog.PROGRESS_TYPE);
            dialog.getProgressHelper().setBarColor(R.color.colorPrimary);
            dialog.setTitleText(getString(R.string.getting_homework_content));
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            new HomeworkV2Request(getContext())
                    .requestHomeworkDateWise(dialog, date, type, new JSONGenericResponseHolder() {
                        @Override
                        public void onResponse(String message, Object object) {
                            // A reply that comes after the screen was left has nothing to show.
                            if (!isAdded()) return;
                            // The cast assumes the reply object is a list of grade entries and
                            // throws if it is anything else.
                            List<DateWiseHomeworkLIstModelV2.GradeHomework> getData =
                                    (List<DateWiseHomeworkLIstModelV2.GradeHomework>) object;
                            // A non-empty list hides both placeholders and shows the tabs; an
                            // empty list hides the pager and shows the no-homework image and
                            // texts.
                            if (getData.size() > 0) {
                                no_data_placeholder.setVisibility(View.GONE);
                                relativeNoDataRl.setVisibility(View.GONE);
                                viewPager.setVisibility(View.VISIBLE);
                                tabLayout.setVisibility(View.VISIBLE);
                                setHomeworkViewpager(getData);
                                progressBar.setVisibility(View.GONE);
                            } else {
                                Util.showDebug(getString(R.string.hw_list) + new Gson().toJson(getData));
                                viewPager.setVisibility(View.GONE);
                                tabLayout.setVisibility(View.GONE);
                                progressBar.setVisibility(View.GONE);
                                relativeNoDataRl.setVisibility(View.VISIBLE);
                                no_data_placeholder.setVisibility(View.VISIBLE);
                                ImageView icon = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
                                Glide.with(getContext()).load(R.mipmap.no_assignment_placeholder).into(icon);
                                ((TextView) no_data_placeholder.findViewById(R.id.no_data_header))
                                        .setText(R.string.no_hw);
                                ((TextView) no_data_placeholder.findViewById(R.id.no_data_footer))
                                        .setText(R.string.nothing_in_hw_list);
                            }
                        }

                        @Override
                        public void onError(String errorMessage) {
                            if (!isAdded()) return;
                            // This server message, matched without regard to case, counts as an
                            // empty day and gets the same placeholder as an empty list; any other
                            // error only shows a warning toast and leaves the views unchanged.
                            if (errorMessage.equalsIgnoreCase("No homework added.")) {
                                viewPager.setVisibility(View.GONE);
                                tabLayout.setVisibility(View.GONE);
                                progressBar.setVisibility(View.GONE);
                                relativeNoDataRl.setVisibility(View.VISIBLE);
                                no_data_placeholder.setVisibility(View.VISIBLE);
                                ImageView icon = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
                                Glide.with(Objects.requireNonNull(getContext())).load(R.mipmap.no_assignment_placeholder).into(icon);
                                ((TextView) no_data_placeholder.findViewById(R.id.no_data_header))
                                        .setText(R.string.no_hw);
                                ((TextView) no_data_placeholder.findViewById(R.id.no_data_footer))
                                        .setText(R.string.nothing_in_hw_list);

                            } else {
                                Util.CustomToast.show(errorMessage, Util.CustomToast.WARNING);
                            }
                        }
                    });

        } else {
            Util.CustomToast.noInternetConnectionToast();

        }

    }

    private void onGroupCheckChanged() {
        // The row click flips the checkbox by hand: checked becomes unchecked with type "class",
        // unchecked becomes checked with type "group", and either way the selected date is fetched
        // again.
        if (groupWiseCheckbox.isChecked()) {
            groupWiseCheckbox.setChecked(false);
            type = "class";
            if (!selectedDate.isEmpty()) {
                getAllHomework(selectedDate);
            }

        } else {
            groupWiseCheckbox.setChecked(true);
            type = "group";
            if (!selectedDate.isEmpty()) {
                getAllHomework(selectedDate);
            }
        }

    }


    private void setHomeworkViewpager(List<DateWiseHomeworkLIstModelV2.GradeHomework> homeworkList) {
        // setupViewPager then sets a filled adapter over this one; tabLayout is linked only after
        // that, so its tabs take the filled adapter's page titles.
        viewPager.setAdapter(new HomeworkAdapter(getChildFragmentManager()));
        setupViewPager(viewPager, homeworkList);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupViewPager(ViewPager p_ViewPager,
                                List<DateWiseHomeworkLIstModelV2.GradeHomework> listGradeHomeworkList) {
        // The adapter uses the child fragment manager, so the page fragments belong to this
        // fragment and not to the host activity.
        HomeworkAdapter adapter = new HomeworkAdapter(getChildFragmentManager());
        for (int i = 0; i < listGradeHomeworkList.size(); i++) {
            List<DateWiseHomeworkLIstModelV2.GradeHomework.GradeHomeworkDetail> oneGradeHomeworks =
                    listGradeHomeworkList.get(i).getDetail();
            // A grade with a null name gets no page, so there can be fewer tabs than list entries;
            // a grade "5b", for example, becomes the tab "Class - 5B".
            if (listGradeHomeworkList.get(i).getGrade() != null) {
                String tabName = "Class - " + listGradeHomeworkList.get(i).getGrade().toUpperCase();
                Fragment fragment = new HomeworkDetailListV2();
                Bundle args = new Bundle();
                // Each page receives only its own grade's detail list under the key "data"; the
                // cast to Serializable throws if the list type does not implement it.
                args.putSerializable("data", (Serializable) oneGradeHomeworks);
                fragment.setArguments(args);
                adapter.addFragment(fragment, tabName);
            }
        }
        p_ViewPager.setAdapter(adapter);
    }

    /**
     * Keeps pages and titles in two parallel lists that addFragment fills together, so index i in
     * one list matches index i in the other.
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
            // Returns the instance built in setupViewPager instead of creating a new page.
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

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops items added by the host or by an earlier pass, so each rebuild
        // lists the offline homework only once.
        menu.clear();
        List<AddHomeworkModelV2> offlineHw = OfflineHomeworkUtil.getOfflineHomeworkListV2();
        if (offlineHw != null) {
            // i counts only the items actually added and is used as group, id and order; with
            // entries [no id, id, id] the two items get ids 0 and 1.
            int i = 0;
            for (AddHomeworkModelV2 homeworkModel : offlineHw) {
                if (homeworkModel.getHomeworkId() != null) {
                    menu.add(i, i, i, homeworkModel.getGrade()
                            + "-" + new HomeworkUtil(getContext()).getSections(homeworkModel.getSection()) + homeworkModel.getSubject());
                    i++;
                }
            }
        }
        // The daily-report menu is inflated after the offline items, and its counter item starts
        // hidden until updateOfflineCounter finds offline homework.
        inflater.inflate(R.menu.menu_daily_report, menu);
        offlineDailyReport = menu.findItem(R.id.offline_daily_report_count);
        offlineDailyReport.setVisible(false);
        updateOfflineCounter();
    }

    private void updateOfflineCounter() {
        TextView counterView;
        // The count goes into a TextView inside the item's custom action view.
        counterView = (TextView) offlineDailyReport.getActionView().findViewById(R.id.counter);
        List<AddHomeworkModelV2> offlineHomeworkLis = OfflineHomeworkUtil.getOfflineHomeworkListV2();
        List<AddHomeworkModelV2> addHomeworkModels = new ArrayList<>();
        // Only entries with a homework id are counted, the same rule the menu applies when it adds
        // items, so the badge matches the number of offline items in the menu.
        for (AddHomeworkModelV2 homeworkModel : offlineHomeworkLis) {
            if (homeworkModel.getHomeworkId() != null) {
                addHomeworkModels.add(homeworkModel);
            }
        }
        int updatedCount = addHomeworkModels.size();
        // A count of zero keeps the item hidden; for example, three entries of which two have ids
        // show the item with "2".
        if (updatedCount > 0) {
            offlineDailyReport.setVisible(true);
            counterView.setText(String.valueOf(updatedCount));

        } else {
            offlineDailyReport.setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Every selected item is looked up as an index into the offline list; only one that names
        // an offline homework opens the update screen, so the inflated daily-report item (whose id
        // is a resource id) opens nothing.
        AddHomeworkModelV2 homeworkModel = OfflineHomeworkUtil.loadOfflineUpdateHomework(item.getItemId());
        if (homeworkModel == null) {
            return super.onOptionsItemSelected(item);
        }
        // The update screen receives the loaded model and a flag saying it was opened from the
        // toolbar.
        Intent intent = new Intent(requireContext(), UpdateHomeworkActivity.class);
        intent.putExtra("isFromToolBarOption", true);
        intent.putExtra("homeWorkModel", homeworkModel);
        getActivity().startActivity(intent);
        return super.onOptionsItemSelected(item);
    }


}
