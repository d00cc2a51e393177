/*
 * Gson target for the getExamDetail reply, mapping JSON keys to fields through SerializedName. The
 * top level holds the exam name, and each nested ExamSubjectParseModel holds one subject with its
 * list of ExamDetailParseModel entries.
 */
package com.quamevan.organisatiom.activity.teacherapp.eclassroom.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The getExamDetail reply: the exam's name and, per subject, its exam details.
 */
public class ExamParseModel {
    @SerializedName("exam")
    private String exam;
    @SerializedName("subjects")
    private List<ExamSubjectParseModel> examSubjectParseModelList = new ArrayList<>();

    public String getExam() {
        return exam;
    }

    public List<ExamSubjectParseModel> getExamSubjectParseModelList() {
        return examSubjectParseModelList;
    }

    /**
     * Static, so Gson can create it without an enclosing ExamParseModel instance.
     */
    public static class ExamSubjectParseModel {
        @SerializedName("subject")
        private String subject;
        @SerializedName("exam_details")
        private ArrayList<ExamDetailParseModel> examDetailParseModelList = new ArrayList<>();

        public String getSubject() {
            return subject;
        }

        public ArrayList<ExamDetailParseModel> getExamDetailParseModelList() {
            return examDetailParseModelList;
        }
    }
}
