package com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.quamevan.organisatiom.activity.teacherapp.R;

/**
 * Calendar tab of the home page: shows the AD calendar first and swaps in the BS one (and back)
 * when the child asks through toggleFragment.
 */
public class CalendarFragment extends Fragment {

    public CalendarFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar_parent, container, false);
        // Only on first creation. After a restore, the child fragment manager brings back
        // whichever calendar was showing, and adding "AD" here would replace it.
        if (savedInstanceState == null) {
            toggleFragment("AD");
        }
        return view;
    }

    /**
     * "BS" shows the Nepali calendar, anything else the English one.
     */
    public void toggleFragment(String type) {
        Fragment fragment = "BS".equals(type) ? new NepaliCalendarFragment() : new EnglishCalendarFragment();
        // replace, not add, so the container only ever holds one calendar.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.calendar_container, fragment)
                .commit();
    }
}
