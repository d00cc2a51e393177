/*
 * Holds a list of AccessGrade entries behind a getter and setter; the list is null until
 * setAllDetail stores the caller's list itself, uncopied.
 */
package com.quamevan.organisatiom.activity.teacherapp.playaudiorecording;

import com.quamevan.organisatiom.activity.teacherapp.helper.access_level.AccessGrade;

import java.util.ArrayList;

public class ClassSectionSubjectList {
    ArrayList<AccessGrade> allDetail;

    public ArrayList<AccessGrade> getAllDetail() {
        return allDetail;
    }

    public void setAllDetail(ArrayList<AccessGrade> allDetail) {
        this.allDetail = allDetail;
    }
}
