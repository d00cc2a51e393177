package com.quamevan.organisatiom.activity.teacherapp.homeworkv2.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson target for homework replies; Images is one image the server holds for a homework.
 */
public class HomeworkModelV2 {

    public static class Images implements Serializable {
        @SerializedName("id")
        private String id;
        @SerializedName("hw_id")
        private String hwId;
        @SerializedName("caption")
        private String caption;
        @SerializedName("image")
        private String image;

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }
    }
}
