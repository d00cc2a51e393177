/*
 * Gson mapping for one element of the homework-given response: the teacher name sits under
 * "teacher" and the list of entries under "homework". The inner HomeworkData holds one entry's due
 * days, class, section name, id, subject name and description, all as strings. There are no
 * setters, so values come only from deserialisation. A field whose key is absent from the JSON
 * stays null.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.homework_analytics;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeworkGivenAnalysisModel {

    @SerializedName("teacher")
    @Expose
    private String teacherName;
    @SerializedName("homework")
    @Expose
    private List<HomeworkData> homeworkDataList = null;

    public String getTeacherName() {
        return teacherName;
    }

    public List<HomeworkData> getHomeworkDataList() {
        return homeworkDataList;
    }

    /**
     * One homework entry. due_days is kept as a String and is shown as-is after its label.
     */
    public class HomeworkData {
        @SerializedName("due_days")
        @Expose
        private String dueDays;
        @SerializedName("class")
        @Expose
        private String grade;
        @SerializedName("section_name")
        @Expose
        private String sectionName;

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("subject_name")
        @Expose
        private String subjectName;

        @SerializedName("homework_description")
        @Expose
        private String homeworkDesc;

        public String getId() {
            return id;
        }

        public String getSectionName() {
            return sectionName;
        }

        public String getGrade() {
            return grade;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public String getHomeworkDesc() {
            return homeworkDesc;
        }

        public String getDueDays() {
            return dueDays;
        }
    }
}
