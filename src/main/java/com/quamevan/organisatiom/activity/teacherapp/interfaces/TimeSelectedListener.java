/*
 * Single callback passing a selected time as a String with no enforced format.
 */
package com.quamevan.organisatiom.activity.teacherapp.interfaces;

public interface TimeSelectedListener {
    void OnTimeSelected(String time);
}
