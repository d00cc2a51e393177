/*
 * Gson target for the getAllExamDetail reply: a list of Subject entries, each with its name and
 * its ExamDetail list. Field names differ from JSON keys in places, and SerializedName bridges
 * them. Only ExamDetail is Serializable, so a single detail can be serialized on its own without
 * its subject or the reply around it.
 */
package com.quamevan.organisatiom.activity.teacherapp.examdetail;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The getAllExamDetail reply: per subject, its exam details.
 */
public class ExamDetailModel {
    @SerializedName("subjects")
    private ArrayList<Subject> subjects = new ArrayList<>();

    public ArrayList<Subject> getSubjects() {
        return subjects;
    }

    /**
     * Static nested, so Gson can build it on its own while filling the outer list.
     */
    public static class Subject {
        @SerializedName("subject")
        private String subject;
        @SerializedName("exam_details")
        private ArrayList<ExamDetail> examDetails = new ArrayList<>();

        public String getSubject() {
            return subject;
        }

        public ArrayList<ExamDetail> getExamDetails() {
            return examDetails;
        }
    }

    /**
     * One exam detail; exam_type "0" is for a class section, "1" for a student group.
     */
    public static class ExamDetail implements Serializable {
        @SerializedName("id")
        private String id;
        @SerializedName("title")
        private String title;
        /**
         * The JSON key is "exam_name" while the field and getter use exam.
         */
        @SerializedName("exam_name")
        private String exam;
        @SerializedName("exam_type")
        private String examType;
        /**
         * Read from the "section" key; the JSON key "group_name" fills groupName below.
         */
        @SerializedName("section")
        private String sectionName;
        @SerializedName("group_name")
        private String groupName;
        @SerializedName("chapter_name")
        private String chapterName;
        /**
         * Both dates stay as the server's strings; nothing here parses or checks them.
         */
        @SerializedName("start_date")
        private String startDate;
        @SerializedName("end_date")
        private String endDate;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getExam() {
            return exam;
        }

        public String getExamType() {
            return examType;
        }

        public String getSectionName() {
            return sectionName;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getChapterName() {
            return chapterName;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }
    }
}
