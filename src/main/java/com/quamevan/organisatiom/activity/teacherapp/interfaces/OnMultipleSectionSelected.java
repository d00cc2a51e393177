package com.quamevan.organisatiom.activity.teacherapp.interfaces;

/**
 * Pass selected section from Assign Attendance Activity for
 * MultipleSectionSelect*/

public interface OnMultipleSectionSelected{
    /**
     * isChecked is true when the section is added and false when it is removed.
     */
    void onMultipleSectionSelected(String section, Boolean isChecked, int position);
}
