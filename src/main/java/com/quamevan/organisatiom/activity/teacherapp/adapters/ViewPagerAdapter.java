/*
 * Keeps the tab fragments and their titles in two parallel lists, filled by addFragment in tab
 * order. Before each fragment is stored, it gets its extra text in its arguments under the
 * "student_id" key.
 */
package com.quamevan.organisatiom.activity.teacherapp.adapters;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab pages in the order they are added. Each page gets its extra text as the "student_id"
 * argument, which is the key the pages read.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragmentList = new ArrayList<>();
    private final List<String> titleList = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    public void addFragment(Fragment fragment, String title, String extra) {
        // Existing arguments are kept and only "student_id" is added or overwritten, so other keys
        // the fragment already carries survive.
        Bundle bundle = fragment.getArguments() != null ? fragment.getArguments() : new Bundle();
        bundle.putString("student_id", extra);
        fragment.setArguments(bundle);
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
        // The count comes from fragmentList, which stays the same length as titleList because
        // addFragment adds to both.
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }
}
