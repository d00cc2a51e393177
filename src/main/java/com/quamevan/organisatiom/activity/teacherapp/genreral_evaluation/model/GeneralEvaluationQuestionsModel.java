/*
 * Maps the general evaluation questions reply with Gson into a tree of subjects, objectives and
 * categories, keyed by the SerializedName values. Everything is read through getters except
 * obtained marks, the one field with a setter, so marks entered on a category are written back
 * into the same objects. The top-level class is not Serializable; only Message and the classes
 * nested in it are. A Bundle can therefore carry the message or any part below it, but not the
 * whole reply.
 */
package com.quamevan.organisatiom.activity.teacherapp.genreral_evaluation.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson reply of the general evaluation questions: the exam's subjects, each with objectives and
 * each objective with the categories marked on. Categories travel in a Bundle, hence Serializable.
 */
public class GeneralEvaluationQuestionsModel {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private Message message;

    public String getStatus() {
        return status;
    }

    public Message getMessage() {
        return message;
    }

    public static class Message implements Serializable {
        @SerializedName("subject_list")
        private List<SubjectList> subjectList;

        public List<SubjectList> getSubjectList() {
            return subjectList;
        }

        public static class SubjectList implements Serializable {
            /**
             * The subject is parsed as an int, unlike the string ids of objectives and categories,
             * and reads 0 when the reply omits it.
             */
            @SerializedName("subject")
            private int subject;
            @SerializedName("subject_name")
            private String subjectName;
            @SerializedName("objectives")
            private List<Objective> objectives;

            public int getSubject() {
                return subject;
            }

            public String getSubjectName() {
                return subjectName;
            }

            public List<Objective> getObjectives() {
                return objectives;
            }

            public static class Objective implements Serializable {
                @SerializedName("objective_id")
                private String objectiveId;
                @SerializedName("objective")
                private String objective;
                /**
                 * Null when the objective has no category_list key in the reply.
                 */
                @SerializedName("category_list")
                private List<Category> categoryList;

                public String getObjectiveId() {
                    return objectiveId;
                }

                public String getObjective() {
                    return objective;
                }

                public List<Category> getCategoryList() {
                    return categoryList;
                }

                public static class Category implements Serializable {
                    /**
                     * The field names keep the reply's snake_case, which is why the getters are
                     * named getCategory_id and so on.
                     */
                    @SerializedName("category_id")
                    private String category_id;
                    @SerializedName("category_name")
                    private String category_name;
                    /**
                     * Full and pass marks stay strings, so any comparison with obtained marks
                     * needs parsing first.
                     */
                    @SerializedName("full_marks")
                    private String full_marks;
                    @SerializedName("pass_marks")
                    private String pass_marks;
                    @SerializedName("obtained_marks")
                    private String obtainedMarks;

                    public String getCategory_id() {
                        return category_id;
                    }

                    public String getCategory_name() {
                        return category_name;
                    }

                    public String getFull_marks() {
                        return full_marks;
                    }

                    public String getPass_marks() {
                        return pass_marks;
                    }

                    /**
                     * Never null: a category not marked yet gives "".
                     */
                    public String getObtainedMarks() {
                        return obtainedMarks == null ? "" : obtainedMarks;
                    }

                    /**
                     * Stores the marks as given, null included; getObtainedMarks turns a null back
                     * into an empty string.
                     */
                    public void setObtainedMarks(String obtainedMarks) {
                        this.obtainedMarks = obtainedMarks;
                    }
                }
            }
        }
    }
}
