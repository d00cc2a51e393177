/*
 * Holds a pager's pages as fragment and title pairs, added in order through addDateFragment, so
 * page i shows fragment i under title i. The two lists always grow together, which keeps getCount,
 * based on titles, equal to the number of fragments. getItemPosition makes the pager rebuild its
 * pages whenever the adapter is notified of a change.
 */
package com.quamevan.organisatiom.activity.teacherapp.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class AbsentListByDateRangeFragmentAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> classFragmentList = new ArrayList<>();
    private final List<String> classTitleList = new ArrayList<>();

    public AbsentListByDateRangeFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addDateFragment(Fragment fragment, String title) {
        classFragmentList.add(fragment);
        classTitleList.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return classFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return classTitleList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return classTitleList.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every existing page as gone on notifyDataSetChanged, so the pager
        // recreates all pages from the current lists.
        return PagerAdapter.POSITION_NONE;
    }
}
