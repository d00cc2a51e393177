package com.quamevan.organisatiom.activity.teacherapp.interfaces;

/**
 * Pass Absent student ID between Absent Staff Fragment and it's Adapters*/

public interface AbsentInterface {
    /**
     * Receives the id of the student marked absent.
     */
    void onStudentAbsent(String studentID);
}
