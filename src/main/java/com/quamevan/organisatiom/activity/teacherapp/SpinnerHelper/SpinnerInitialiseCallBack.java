/*
 * Declares a chained builder for SpinnerHelperForClassSectionSubject: each of the four boolean
 * setters returns the Builder so calls can be strung together, and build() ends the chain by
 * returning the helper itself.
 */
package com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper;

import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.spinner.SpinnerHelperForClassSectionSubject;

public interface SpinnerInitialiseCallBack {

    SpinnerHelperForClassSectionSubject.Builder allowAllClass(boolean value);

    SpinnerHelperForClassSectionSubject.Builder allowAllSection(boolean value);

    SpinnerHelperForClassSectionSubject.Builder allowAllSubject(boolean value);

    SpinnerHelperForClassSectionSubject.Builder filterAttendanceClass(boolean value);

    SpinnerHelperForClassSectionSubject build();
}
