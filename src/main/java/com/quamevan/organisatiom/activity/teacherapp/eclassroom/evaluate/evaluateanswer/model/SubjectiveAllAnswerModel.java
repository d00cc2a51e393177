/*
 * Serializable wrapper for a list of subjective answers, so the whole list can be passed as a
 * single object.
 */
package com.quamevan.organisatiom.activity.teacherapp.eclassroom.evaluate.evaluateanswer.model;

import com.quamevan.organisatiom.activity.teacherapp.eclassroom.evaluate.evaluateanswer.ECRSubjectiveAnswerModel;

import java.io.Serializable;
import java.util.ArrayList;

public class SubjectiveAllAnswerModel implements Serializable {

    /**
     * Held by reference: the constructor and setter store the caller's list as is, with no copy.
     */
    ArrayList<ECRSubjectiveAnswerModel> subjectiveList;

    public SubjectiveAllAnswerModel(ArrayList<ECRSubjectiveAnswerModel> subjectiveList) {
        this.subjectiveList = subjectiveList;
    }

    public ArrayList<ECRSubjectiveAnswerModel> getSubjectiveList() {
        return subjectiveList;
    }

    public void setSubjectiveList(ArrayList<ECRSubjectiveAnswerModel> subjectiveList) {
        this.subjectiveList = subjectiveList;
    }
}
