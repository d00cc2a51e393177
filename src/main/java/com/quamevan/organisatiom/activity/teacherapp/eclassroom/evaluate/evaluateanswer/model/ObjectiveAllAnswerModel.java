/*
 * Serializable wrapper for a list of objective answers, so the whole list can travel as one
 * object.
 */
package com.quamevan.organisatiom.activity.teacherapp.eclassroom.evaluate.evaluateanswer.model;

import com.quamevan.organisatiom.activity.teacherapp.eclassroom.evaluate.evaluateanswer.ECRObjectiveAnswerModel;

import java.io.Serializable;
import java.util.ArrayList;

public class ObjectiveAllAnswerModel implements Serializable {

    /**
     * The constructor and setter store the given list by reference, without copying it.
     */
    ArrayList<ECRObjectiveAnswerModel> allAnswer;

    public ObjectiveAllAnswerModel(ArrayList<ECRObjectiveAnswerModel> allAnswer) {
        this.allAnswer = allAnswer;
    }


    public ArrayList<ECRObjectiveAnswerModel> getAllAnswer() {
        return allAnswer;
    }

    public void setAllAnswer(ArrayList<ECRObjectiveAnswerModel> allAnswer) {
        this.allAnswer = allAnswer;
    }
}
