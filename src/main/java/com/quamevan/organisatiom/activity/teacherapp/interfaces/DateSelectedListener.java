/*
 * Single callback passing a selected date as a String with no enforced format.
 */
package com.quamevan.organisatiom.activity.teacherapp.interfaces;

public interface DateSelectedListener {
    void OnDateSelected(String date);
}
