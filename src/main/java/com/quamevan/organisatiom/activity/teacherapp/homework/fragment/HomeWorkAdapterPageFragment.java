/*
 * Displays homework for a date range grouped by class, taking a HomeWorkModelForDateRange from the
 * "data" argument and listing its per-class detail models in a vertical RecyclerView through
 * AdapterHomeworkListByClass. It also holds a pager path: setupViewPager turns the same kind of
 * per-class models into one HomeworkDetailsList page each, registered with the inner
 * HomeworkAdapter under a "Class - NAME" title. HomeworkAdapter keeps pages and titles in two
 * parallel lists that FragmentStatePagerAdapter reads by position.
 */
package com.quamevan.organisatiom.activity.teacherapp.homework.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.fragments.HomeworkDetailsList;
import com.quamevan.organisatiom.activity.teacherapp.homework.adapter.AdapterHomeworkListByClass;
import com.quamevan.organisatiom.activity.teacherapp.homework.model.HomeWorkModelForDateRange;
import com.quamevan.organisatiom.activity.teacherapp.models.HomeWorkDetailModel;
import com.quamevan.organisatiom.activity.teacherapp.models.HomeworkModel;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class HomeWorkAdapterPageFragment extends Fragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Arguments captured in onCreateView; the list is built only when they exist.
     */
    private Bundle bundle;
    private HomeWorkModelForDateRange  homeWorkModelForDateRange;
    private RecyclerView rv_homeworkList;
    private LinearLayout noDataPlaceHolder;
    private ProgressBar progressBar;
    private SweetAlertDialog sweetAlertDialog;

    public HomeWorkAdapterPageFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_work_adapter_page, container, false);
        initaliseViews(view);
        initaliseListener();
        bundle = getArguments();
        if (bundle != null) {
            // When arguments exist, "data" must hold a HomeWorkModelForDateRange; a missing value
            // is null here, and the getHomeWorkDetailModelList call below would throw.
            homeWorkModelForDateRange = (HomeWorkModelForDateRange)bundle.getSerializable("data");

            // Fixed size tells RecyclerView that adapter changes do not resize it, and
            // clipToPadding false lets rows scroll through the padding area.
            rv_homeworkList.setHasFixedSize(true);
            rv_homeworkList.setClipToPadding(false);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            rv_homeworkList.setLayoutManager(linearLayoutManager);
            rv_homeworkList.setAdapter(new AdapterHomeworkListByClass(homeWorkModelForDateRange.getHomeWorkDetailModelList(), getContext()));
        }
        return view;
    }

    private void initaliseViews(View view){
        tabLayout = view.findViewById(R.id.tab_layout);
        rv_homeworkList = view.findViewById(R.id.rv_homeworkList);
        noDataPlaceHolder = view.findViewById(R.id.noHomeworkLayout);
    }

    /**
     * For each class model, gathers its homework entries into three parallel lists (subject, text,
     * due days), so index j in each describes the same entry. It then adds one page per class in
     * input order.
     */
    private void setupViewPager(ViewPager viewPager, List<HomeWorkDetailModel> homeWorkDetailModelList) {
        HomeworkAdapter adapter = new HomeworkAdapter(getChildFragmentManager());
        List<Object> classNames = new ArrayList<Object>();
        for (int i=0; i< homeWorkDetailModelList.size(); i++){
            List<String>  subjects = new ArrayList<>();
            List<String> homeworks = new ArrayList<>();
            List<String> dueDays = new ArrayList<>();
            HomeWorkDetailModel homeWorkDetailModel = homeWorkDetailModelList.get(i);
            // classNames grows in step with i, so get(i) below returns this class's name.
            classNames.add(homeWorkDetailModel.getClassName());
            List<HomeworkModel> homeworkModels = homeWorkDetailModel.getHomeworkModel();
            for (int j=0; j< homeworkModels.size(); j++){
                HomeworkModel homeworkModel = homeworkModels.get(j);
                subjects.add(homeworkModel.getSubject());
                homeworks.add(homeworkModel.getHomework());
                dueDays.add(homeworkModel.getDueDays());
            }
            // Example: a class name "5b" becomes the title "Class - 5B".
            String className = "Class - "+ ((String) classNames.get(i)).toUpperCase();
            adapter.addFragment(new HomeworkDetailsList(subjects, homeworks, dueDays), className);
        }
        viewPager.setAdapter(adapter);
    }

    private void initaliseListener() {
        // Built against the hosting activity as a progress-style dialog; it is not shown here.
        sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
    }


    /**
     * Pages are prebuilt and passed in, so getItem returns the stored instance rather than
     * creating one. setupViewPager adds every page before setAdapter because getCount reads the
     * current list size and no change notification is sent.
     */
    public class HomeworkAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitle = new ArrayList<>();

        private HomeworkAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Appends to both lists together, keeping page i paired with title i.
         */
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
}
