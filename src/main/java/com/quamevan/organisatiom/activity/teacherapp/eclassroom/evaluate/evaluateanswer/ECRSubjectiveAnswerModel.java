package com.quamevan.organisatiom.activity.teacherapp.eclassroom.evaluate.evaluateanswer;

import com.quamevan.organisatiom.activity.teacherapp.eclassroom.evaluate.evaluateanswer.model.SubjectiveImagesModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One subjective question with the student's written answer and attached images. canEditAnswer
 * is the exam's can_edit flag: marks may be given only when it is true.
 */
public class ECRSubjectiveAnswerModel implements Serializable {
    private final String id, name, points, type, image, categoryName, answers;
    private String obtainedPoint;
    /**
     * Public, and the passed list is held as is. setSource on an element changes this answer's
     * images for everyone holding the list.
     */
    public ArrayList<SubjectiveImagesModel> attachmentList;
    public boolean canEditAnswer;

    /**
     * Takes every column of the reply row. The ids, times, question_type and added_by are read but
     * not stored.
     */
    public ECRSubjectiveAnswerModel(String id, String name, String points, String exam_detail_id, String category_id,
                                    String user_id, String type, String answer_time, String question_type, String image,
                                    String added_by, String added_date, String updated_date, String categoryName,
                                    String answers, String obtainedPoint, ArrayList<SubjectiveImagesModel> attachmentList,
                                    boolean canEditAnswer) {
        this.id = id;
        this.name = name;
        this.points = points;
        this.type = type;
        this.image = image;
        this.categoryName = categoryName;
        this.answers = answers;
        this.obtainedPoint = obtainedPoint;
        this.attachmentList = attachmentList;
        this.canEditAnswer = canEditAnswer;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPoints() {
        return points;
    }

    public String getType() {
        return type;
    }

    public String getImage() {
        return image;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getAnswers() {
        return answers;
    }

    public String getObtainedPoint() {
        return obtainedPoint;
    }

    /**
     * Besides the public fields, obtainedPoint is the only value that changes after construction;
     * points keeps what the reply gave.
     */
    public void setObtainedPoint(String obtainedPoint) {
        this.obtainedPoint = obtainedPoint;
    }
}
