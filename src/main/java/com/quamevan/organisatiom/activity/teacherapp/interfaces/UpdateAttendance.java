/*
 * No-argument callback that tells implementers an attendance update should be handled.
 */
package com.quamevan.organisatiom.activity.teacherapp.interfaces;

public interface UpdateAttendance {
    public void onUpdateAttendance();
}
