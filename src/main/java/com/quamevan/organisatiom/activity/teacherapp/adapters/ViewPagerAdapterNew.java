/*
 * Collects tab fragments and their titles in two index-aligned lists that the pager reads by
 * position. Each fragment's arguments are attached when it is added, so it carries its student
 * list and type from the start. getCount reflects each add at once, but no change notification is
 * sent from here to a pager already using the adapter.
 */
package com.quamevan.organisatiom.activity.teacherapp.adapters;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.quamevan.organisatiom.activity.teacherapp.models.StudentModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Tab pages that each get a student list, as the "student_list" argument, and a type.
 */
public class ViewPagerAdapterNew extends FragmentPagerAdapter {

    /**
     * fragmentList and titleList stay the same length because addFragment is the only method that
     * appends, and it appends to both.
     */
    private final List<Fragment> fragmentList = new ArrayList<>();
    private final List<String> titleList = new ArrayList<>();

    public ViewPagerAdapterNew(FragmentManager manager) {
        super(manager);
    }

    public void addFragment(Fragment fragment, String title, List<StudentModel> studentList, String type) {
        Bundle bundle = new Bundle();
        // The cast needs studentList to be a List that also implements Serializable, as ArrayList
        // does; any other list type throws ClassCastException here.
        bundle.putSerializable("student_list", (Serializable) studentList);
        bundle.putString("type", type);
        // setArguments replaces any arguments the fragment already had with this bundle.
        fragment.setArguments(bundle);
        fragmentList.add(fragment);
        titleList.add(title);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The position comes from the pager, in the range 0 to getCount() - 1.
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
