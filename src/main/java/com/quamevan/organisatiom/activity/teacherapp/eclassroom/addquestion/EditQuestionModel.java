/*
 * Holds one exam question being edited: its id, name, points, category, type, playback limit,
 * question type, image, exam-detail id, category and chapter names, and its list of AnswerModel
 * answers. Everything is plain strings plus the answer list, with a getter and setter for each. It
 * implements Serializable, so the whole object can be written with Java serialization, but that
 * only succeeds if every AnswerModel in the list is serializable too.
 */
package com.quamevan.organisatiom.activity.teacherapp.eclassroom.addquestion;

import com.quamevan.organisatiom.activity.teacherapp.eclassroom.model.submit.AnswerModel;

import java.io.Serializable;
import java.util.ArrayList;

class EditQuestionModel implements Serializable {
    String eId;
    String eName;
    /**
     * Points and playback limit are kept as strings, and nothing in this class parses or validates
     * them, so any numeric check is left to whoever reads them.
     */
    String ePoints;
    String eCategoryId;
    String eType;
    String ePlaybackLimit;
    String eQuestionType;
    String eImage;
    /**
     * This stores the caller's list reference, not a copy, so changes made through getAnswerModel
     * or by the original owner are seen by both.
     */
    ArrayList<AnswerModel> answerModel;
    String eLearningExamDetailId;
    String eCategoryName,eChapterName;


    /**
     * The parameter order differs from the field order: eLearningExamDetailId comes fifth, between
     * eCategoryId and eType, and answerModel comes last. Since nearly every argument is a String,
     * arguments swapped by mistake still compile.
     */
    public EditQuestionModel(String eId, String eName, String ePoints, String eCategoryId, String eLearningExamDetailId, String eType, String ePlaybackLimit, String eQuestionType, String eImage,String eCategoryName, String eChapterName,ArrayList<AnswerModel> answerModel) {
        this.eId = eId;
        this.eName = eName;
        this.ePoints = ePoints;
        this.eCategoryId = eCategoryId;
        this.eType = eType;
        this.ePlaybackLimit = ePlaybackLimit;
        this.eQuestionType = eQuestionType;
        this.eImage = eImage;
        this.answerModel = answerModel;
        this.eLearningExamDetailId = eLearningExamDetailId;
        this.eCategoryName=eCategoryName;
        this.eChapterName =eChapterName;
    }

    public String geteId() {
        return eId;
    }

    public void seteId(String eId) {
        this.eId = eId;
    }

    public String geteName() {
        return eName;
    }

    public void seteName(String eName) {
        this.eName = eName;
    }

    public String getePoints() {
        return ePoints;
    }

    public void setePoints(String ePoints) {
        this.ePoints = ePoints;
    }

    public String geteCategoryId() {
        return eCategoryId;
    }

    public void seteCategoryId(String eCategoryId) {
        this.eCategoryId = eCategoryId;
    }

    public String geteType() {
        return eType;
    }

    public void seteType(String eType) {
        this.eType = eType;
    }

    public String getePlaybackLimit() {
        return ePlaybackLimit;
    }

    public void setePlaybackLimit(String ePlaybackLimit) {
        this.ePlaybackLimit = ePlaybackLimit;
    }

    public String geteQuestionType() {
        return eQuestionType;
    }

    public void seteQuestionType(String eQuestionType) {
        this.eQuestionType = eQuestionType;
    }

    public String geteImage() {
        return eImage;
    }

    public void seteImage(String eImage) {
        this.eImage = eImage;
    }

    public ArrayList<AnswerModel> getAnswerModel() {
        return answerModel;
    }

    public void setAnswerModel(ArrayList<AnswerModel> answerModel) {
        this.answerModel = answerModel;
    }

    public String geteLearningExamDetailId() {
        return eLearningExamDetailId;
    }

    public void seteLearningExamDetailId(String eLearningExamDetailId) {
        this.eLearningExamDetailId = eLearningExamDetailId;
    }

    public String geteCategoryName() {
        return eCategoryName;
    }

    public void seteCategoryName(String eCategoryName) {
        this.eCategoryName = eCategoryName;
    }

    public String geteChapterName() {
        return eChapterName;
    }

    public void seteChapterName(String eChapterName) {
        this.eChapterName = eChapterName;
    }
}
