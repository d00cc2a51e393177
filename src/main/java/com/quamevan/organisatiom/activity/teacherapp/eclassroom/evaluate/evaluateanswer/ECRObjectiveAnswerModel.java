package com.quamevan.organisatiom.activity.teacherapp.eclassroom.evaluate.evaluateanswer;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One objective question with the student's choice, as parsed from getStudentsQuestionAnswers.
 * Only the fields the evaluation pages show are kept.
 */
public class ECRObjectiveAnswerModel implements Serializable {
    /**
     * Only these eight values are stored. The other constructor arguments are accepted and
     * dropped.
     */
    private final String id, name, points, type, image, category_name, right_answer, selected_answer;
    private String obtained_point;
    private final ArrayList<MCQObjectiveAnswer> answersList;

    /**
     * Takes every column of the reply row. exam_detail_id, category_id, user_id, answer_time,
     * question_type, added_by, added_date and updated_date are not kept.
     */
    public ECRObjectiveAnswerModel(String id, String name, String points, String exam_detail_id, String category_id,
                                   String user_id, String type, String answer_time, String question_type, String image,
                                   String added_by, String added_date, String updated_date, String category_name,
                                   String right_answer, String selected_answer, String obtained_point,
                                   ArrayList<MCQObjectiveAnswer> answersList) {
        this.id = id;
        this.name = name;
        this.points = points;
        this.type = type;
        this.image = image;
        this.category_name = category_name;
        this.right_answer = right_answer;
        this.selected_answer = selected_answer;
        this.obtained_point = obtained_point;
        this.answersList = answersList;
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

    public String getCategory_name() {
        return category_name;
    }

    public String getRight_answer() {
        return right_answer;
    }

    public String getSelected_answer() {
        return selected_answer;
    }

    public String getObtained_point() {
        return obtained_point;
    }

    /**
     * Returns the held list itself, so changes made through it show up in this model.
     */
    public ArrayList<MCQObjectiveAnswer> getAnswersList() {
        return answersList;
    }
}
