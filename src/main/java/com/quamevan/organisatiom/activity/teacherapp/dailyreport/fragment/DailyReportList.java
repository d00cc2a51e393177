/*
 * Shows the daily reports for one date as a tabbed pager, with one page per class. The date starts
 * from Util's setCurrentDate and changes through the date picker on tv_date. Both onResume and a
 * picked date call getDailyReportList, which shows a progress dialog and asks AddPdrRequest for
 * the list. The reply then either shows the no-data placeholder or is parsed by parseData and
 * turned into pages by setupViewPager. The school name read from the default shared preferences
 * picks the homework key while parsing and is handed to every page.
 */
package com.quamevan.organisatiom.activity.teacherapp.dailyreport.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.dailyreport.modal.DailyReportListModal;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.meridian.json.AddPdrRequest;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DailyReportList extends Fragment implements View.OnClickListener {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    private TextView tv_date;
    /**
     * Empty until initView fills it. onResume fetches only once it is non-empty, and the date
     * picker replaces it before each new fetch.
     */
    private String selectedDate = "";
    RelativeLayout viewPagerLayout, no_data_placeholder, parentNoDataRl;


    SharedPreferences prefs;
    /**
     * Read from the "user_school" preference in onCreateView and empty if that is unset. Used both
     * while parsing and by each detail page.
     */
    private String schoolName = "";

    public DailyReportList() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_daily_report_list, container, false);
        prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        schoolName = prefs.getString("user_school", "");
        initView(view);
        return view;
    }

    private void initView(View view) {
        tv_date = (TextView) view.findViewById(R.id.tv_date);
        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.view_pager);
        viewPagerLayout = (RelativeLayout) view.findViewById(R.id.viewPagerLayout);
        no_data_placeholder = (RelativeLayout) view.findViewById(R.id.no_data_placeholder);
        parentNoDataRl = (RelativeLayout) view.findViewById(R.id.parentNoDataRl);

        // The string returned here becomes the first date fetched by onResume.
        selectedDate = new Util().setCurrentDate(tv_date);
        // Tabs stay hidden until a non-empty list arrives and the pages are built.
        tabLayout.setVisibility(View.INVISIBLE);

        initListener();
    }


    private void initListener() {
        tv_date.setOnClickListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Fetches again on every resume, so coming back to this screen reloads the last chosen
        // date.
        if(!selectedDate.isEmpty())
            getDailyReportList(selectedDate);
    }

    /**
     * Each call starts its own request and its own progress dialog. Nothing here cancels an
     * earlier request, so two quick date picks lead to two replies, and each reply updates the
     * views when it arrives.
     */
    private void getDailyReportList(String date) {
        final SweetAlertDialog progressDialog = new SweetAlertDialog(getContext(), 3);
        progressDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        progressDialog.changeAlertType(5);
        progressDialog.setTitleText(getString(R.string.getting_daily_reports));
        progressDialog.show();
        // The callback gets a status string and a payload. Only status "true" counts as success,
        // and then the payload is parsed as JSON array text. Any other status shows the payload as
        // a warning toast.
        new AddPdrRequest(getContext()).getDailyReportList(progressDialog, date, ((status, object) -> {
            progressDialog.dismissWithAnimation();
            // The dialog is dismissed first so it never stays up. Once the fragment is detached
            // there is no context for Glide or resources, so the reply is dropped.
            if(getContext() == null) return;
            if(status.equals("true")) {
                try {
                    // The text is parsed here only to check its length, and parseData parses it
                    // again to build the models. A malformed reply goes to the catch below and
                    // leaves the views as they were.
                    JSONArray jsonArray = new JSONArray(object);
                    // The no-data views are shown here and the pager is hidden, so pages from an
                    // earlier date do not stay visible behind the placeholder.
                    if(jsonArray.length() == 0) {
                        viewPager.setVisibility(View.GONE);
                        viewPagerLayout.setVisibility(View.GONE);
                        tabLayout.setVisibility(View.INVISIBLE);
                        parentNoDataRl.setVisibility(View.VISIBLE);
                        no_data_placeholder.setVisibility(View.VISIBLE);
                        ImageView no_data_holder_iv = (ImageView) no_data_placeholder.findViewById(R.id.no_data_holder_iv);
                        Glide.with(getContext()).load(R.mipmap.no_notes_placeholder).into(no_data_holder_iv);
                        TextView no_data_header = (TextView) no_data_placeholder.findViewById(R.id.no_data_header);
                        no_data_header.setText(R.string.no_daily_report_list);
                        TextView no_data_footer = (TextView) no_data_placeholder.findViewById(R.id.no_data_footer);
                        no_data_footer.setText(R.string.looks_like);
                    } else {
                        parentNoDataRl.setVisibility(View.GONE);
                        no_data_placeholder.setVisibility(View.GONE);
                        //get data from json array and set data in viewpager
                        viewPager.setVisibility(View.VISIBLE);
                        viewPagerLayout.setVisibility(View.VISIBLE);
                        tabLayout.setVisibility(View.VISIBLE);
                        setHomeworkViewpager(parseData(object));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else Util.CustomToast.show(object, Util.CustomToast.WARNING);
        }));
    }

    /**
     * Builds one model per array element: "class" becomes the grade and each "detail" entry
     * becomes a DailyReportDetail. A missing field inside a detail stops that class's loop but
     * keeps the class with the details read so far. For example, three details where the second
     * lacks "comment" give one detail. A missing "class" ends the outer loop and returns the
     * classes built before it.
     */
    private List<DailyReportListModal> parseData(String object) {
        List<DailyReportListModal> dailyReportListModals = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(object);
            for(int i = 0; i < jsonArray.length(); i++) {
                DailyReportListModal dailyReportListModal = new DailyReportListModal();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                dailyReportListModal.setGrade(jsonObject.getString("class"));
                ArrayList<DailyReportListModal.DailyReportDetail> details = new ArrayList<>();
                try {
                    JSONArray detailsJsonArray = jsonObject.getJSONArray("detail");
                    for(int j = 0; j < detailsJsonArray.length(); j++) {
                        JSONObject detailsJsonObject = detailsJsonArray.getJSONObject(j);
                        // DailyReportDetail is an inner class, so it has to be created through its
                        // outer model instance.
                        DailyReportListModal.DailyReportDetail dailyReportDetail = dailyReportListModal.new DailyReportDetail();
                        dailyReportDetail.setSubject(detailsJsonObject.getString("subject"));
                        // this school sends the homework text under "method"
                        if(schoolName.equalsIgnoreCase("Northfield Leisure College"))
                            dailyReportDetail.setHomework(detailsJsonObject.getString("method"));
                        else dailyReportDetail.setHomework(detailsJsonObject.getString("homework"));
                        dailyReportDetail.setChapter(detailsJsonObject.getString("chapter"));
                        dailyReportDetail.setClass_activity(detailsJsonObject.getString("class_activity"));
                        dailyReportDetail.setLearning_achievement(detailsJsonObject.getString("learning_achievement"));
                        dailyReportDetail.setComment(detailsJsonObject.getString("comment"));
                        details.add(dailyReportDetail);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dailyReportListModal.setDetails(details);
                dailyReportListModals.add(dailyReportListModal);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dailyReportListModals;
    }


    /**
     * Builds the pages first and only then links the tabs, so setupWithViewPager reads the titles
     * of the new adapter. Any exception is printed and the pager keeps whatever state it had
     * reached.
     */
    private void setHomeworkViewpager(List<DailyReportListModal> dailyReportListModals) {
        try {
            viewPager.setAdapter(new DailyReportViewAdapter(getChildFragmentManager()));
            setupViewPager(viewPager, dailyReportListModals);
            tabLayout.setupWithViewPager(viewPager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupViewPager(ViewPager viewPager, List<DailyReportListModal> dailyReportListModals) {
        // Uses this fragment's child fragment manager, so pages do not outlive this fragment's
        // view.
        DailyReportViewAdapter adapter = new DailyReportViewAdapter(getChildFragmentManager());
        List<String> mFragmentTitle = new ArrayList<>();
        List<Fragment> mFragmentList = new ArrayList<>();

        // One page per class in reply order, so tab i shows the i-th class of the reply.
        for(int i = 0; i < dailyReportListModals.size(); i++) {
            DailyReportListModal dailyReportListModal = dailyReportListModals.get(i);
            mFragmentTitle.add(dailyReportListModal.getGrade());
            ArrayList<DailyReportListModal.DailyReportDetail> details = dailyReportListModal.getDetails();
            // The tab title is the class2 string followed by the upper-cased grade, e.g. grade
            // "5b" gives that prefix plus "5B".
            String title = getString(R.string.class2)+mFragmentTitle.get(i).toUpperCase();
            Fragment fragment = new DailyReportListDetail(schoolName);
            Bundle bundle = new Bundle();
            // The detail list travels in the arguments under "data". DailyReportListDetail reads
            // it back under the same key in onCreateView.
            bundle.putSerializable("data", details);
            fragment.setArguments(bundle);
            adapter.addFragment(fragment, title);
        }
        viewPager.setAdapter(adapter);
    }

    /**
     * Pager adapter over pages that are all created up front. The two lists stay index-aligned
     * because addFragment appends to both. They are filled before the adapter is set on the pager,
     * so getCount and the titles match what the pager first sees.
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

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_date:
                // The picked date is stored before the fetch, so a later onResume reloads that
                // same date and not the first one.
                new Util().openDatePicker(getContext(), tv_date, date -> {
                    selectedDate = date;
                    getDailyReportList(selectedDate);
                });
                break;
        }
    }
}
