/*
 * Serializable wrapper around the student list. Both student list fragments read it from their
 * arguments under "studentList" and hand its inner list to their adapters.
 */
package com.quamevan.organisatiom.activity.teacherapp.eclassroom.evaluate.studentlist;

import java.io.Serializable;
import java.util.ArrayList;

public class ECRStudentListModel implements Serializable {

    ArrayList<ECRStudentModel> studentList;

    public ECRStudentListModel(ArrayList<ECRStudentModel> studentList) {
        this.studentList = studentList;
    }

    public ArrayList<ECRStudentModel> getStudentList() {
        return studentList;
    }

    public void setStudentList(ArrayList<ECRStudentModel> studentList) {
        this.studentList = studentList;
    }
}
