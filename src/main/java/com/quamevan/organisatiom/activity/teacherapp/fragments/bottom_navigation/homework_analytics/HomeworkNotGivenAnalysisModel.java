/*
 * Gson mapping for one element of the homework-not-given response. The teacher name comes from
 * "name", and the list of entries comes from "class_section_subject", each with a class, section
 * and subject string. There are no setters, so values come only from deserialisation, and missing
 * keys leave fields null.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.homework_analytics;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeworkNotGivenAnalysisModel {

    @SerializedName("name")
    @Expose
    private String teacherName;
    @SerializedName("class_section_subject")
    @Expose
    private List<HomeworkData> homeworkDataList = null;

    public String getTeacherName() {
        return teacherName;
    }

    public List<HomeworkData> getHomeworkDataList() {
        return homeworkDataList;
    }

    /**
     * One class, section and subject combination. HomeworkNotGivenAnalysisAdapter reads all three
     * fields.
     */
    public class HomeworkData {

        @SerializedName("class")
        @Expose
        private String grade;
        @SerializedName("section")
        @Expose
        private String sectionName;
        @SerializedName("subject")
        @Expose
        private String subject;

        public String getGrade() {
            return grade;
        }

        public String getSectionName() {
            return sectionName;
        }

        public String getSubject() {
            return subject;
        }
    }
}
