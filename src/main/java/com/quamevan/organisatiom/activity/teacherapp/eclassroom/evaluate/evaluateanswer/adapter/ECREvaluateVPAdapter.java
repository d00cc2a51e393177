/*
 * Feeds a ViewPager its evaluation pages from two parallel lists. addFragment appends a fragment
 * and its title together, and getItem, getCount and getPageTitle read back by the same position.
 * Nothing here removes or reorders pages, so positions follow the order of the addFragment calls.
 */
package com.quamevan.organisatiom.activity.teacherapp.eclassroom.evaluate.evaluateanswer.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the evaluation screens in the order they are added.
 */
public class ECREvaluateVPAdapter extends FragmentPagerAdapter {
    /**
     * Index i here pairs with index i in titleList; addFragment is the only writer of either list,
     * so both always have the same length.
     */
    private final List<Fragment> fragmentList = new ArrayList<>();
    private final List<String> titleList = new ArrayList<>();

    public ECREvaluateVPAdapter(FragmentManager manager) {
        super(manager);
    }

    public void addFragment(Fragment fragment, String title) {
        fragmentList.add(fragment);
        titleList.add(title);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }
}
