/*
 * Pages a class routine, one fragment per day. The fragments and their day titles are added
 * through addClassFragment in display order.
 */
package com.quamevan.organisatiom.activity.teacherapp.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a class routine, one per day, titled with the day's name.
 */
public class RoutineAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> classFragmentList = new ArrayList<>();
    private final List<String> dayTitleList = new ArrayList<>();

    public RoutineAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * The fragment and its title are added together, so both lists stay the same length and share
     * the same index.
     */
    public void addClassFragment(Fragment fragment, String dayTitle) {
        classFragmentList.add(fragment);
        dayTitleList.add(dayTitle);
    }

    @Override
    public Fragment getItem(int i) {
        return classFragmentList.get(i);
    }

    @Override
    public int getCount() {
        // Counting the titles gives the same number as counting the fragments, because each call
        // adds one of each.
        return dayTitleList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return dayTitleList.get(position);
    }
}
