/*
 * Callback that hands the implementer the StudentModel of the entry that was clicked.
 */
package com.quamevan.organisatiom.activity.teacherapp.interfaces;

import com.quamevan.organisatiom.activity.teacherapp.models.StudentModel;

public interface OnVisitorStudentClick {

    void onVisitorStudentClick(StudentModel studentModel);
}
