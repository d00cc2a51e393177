/*
 * Maps a reply body holding a status string and a list of messages through Gson. Snake-case JSON
 * keys such as send_by and is_seen reach camel-case fields through @SerializedName; the rest match
 * their field names. With no setters, values come only from deserialization, and a missing key
 * leaves its field null.
 */
package com.quamevan.organisatiom.activity.teacherapp.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the staff-detail requests for notifications sent and received.
 */
public class NotificationSentModel {
    private String status;
    /**
     * A list despite the name: getMessage here returns the entries, while Message.getMessage
     * returns each entry's text.
     */
    private List<Message> message;

    public String getStatus() {
        return status;
    }

    public List<Message> getMessage() {
        return message;
    }

    public static class Message {
        /**
         * These five keys match the JSON names directly, so they need no annotation.
         */
        private String id, header, message, date, image;
        @SerializedName("send_by")
        private String sendBy;
        @SerializedName("send_to")
        private String sendTo;
        @SerializedName("image_thumb")
        private String imageThumb;
        /**
         * Seen state arrives as a string, not a boolean, so callers compare the text themselves.
         */
        @SerializedName("is_seen")
        private String isSeen;
        @SerializedName("seen_date")
        private String seenDate;

        public String getId() {
            return id;
        }

        public String getHeader() {
            return header;
        }

        public String getMessage() {
            return message;
        }

        public String getDate() {
            return date;
        }

        public String getImage() {
            return image;
        }

        public String getSendBy() {
            return sendBy;
        }

        public String getSendTo() {
            return sendTo;
        }

        public String getImageThumb() {
            return imageThumb;
        }

        public String getIsSeen() {
            return isSeen;
        }

        public String getSeenDate() {
            return seenDate;
        }
    }
}
