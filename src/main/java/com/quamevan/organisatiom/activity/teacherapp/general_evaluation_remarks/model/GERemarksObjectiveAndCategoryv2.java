/*
 * Maps the objectives-and-categories reply with Gson into a three-level tree. Data holds the
 * subject id, a type code and a list of Detail objectives, and each Detail holds its id, name and
 * a list of Category entries. Gson fills the fields through the SerializedName keys, and they are
 * only read through getters. A key missing from the reply leaves its field null, or 0 for type.
 */
package com.quamevan.organisatiom.activity.teacherapp.general_evaluation_remarks.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson reply of the subject-wise objectives and categories for general evaluation remarks.
 */
public class GERemarksObjectiveAndCategoryv2 {
    @SerializedName("status")
    private String status;
    @SerializedName("data")
    private Data data;

    public String getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("subject_id")
        private String subjectId;
        /**
         * 6 means the subject's objectives have no categories.
         */
        @SerializedName("type")
        private int type;
        /**
         * Null when the reply has no details key, so a caller must check it before iterating.
         */
        @SerializedName("details")
        private List<Detail> details;

        public String getSubjectId() {
            return subjectId;
        }

        public int getType() {
            return type;
        }

        public List<Detail> getDetails() {
            return details;
        }

        public static class Detail {
            @SerializedName("id")
            private String id;
            @SerializedName("objective_name")
            private String objectiveName;
            /**
             * Null when the key is missing from the reply; per the type comment, a subject of type
             * 6 has objectives without categories.
             */
            @SerializedName("category")
            private List<Category> category;

            public String getId() {
                return id;
            }

            public String getObjectiveName() {
                return objectiveName;
            }

            public List<Category> getCategory() {
                return category;
            }

            public static class Category {
                @SerializedName("id")
                private String id;
                @SerializedName("category_name")
                private String categoryName;

                public String getId() {
                    return id;
                }

                public String getCategoryName() {
                    return categoryName;
                }
            }
        }
    }
}
