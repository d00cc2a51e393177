/*
 * Maps a reply holding a status and a list of sent remarks through Gson. Each remark has header,
 * message and date matched by name, plus sender, recipient and seen fields mapped from snake-case
 * keys. Unlike the notification reply, entries carry no id or image.
 */
package com.quamevan.organisatiom.activity.teacherapp.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the staff-detail request for remarks sent.
 */
public class RemarksSentModel {
    private String status;
    private List<Message> message;

    public String getStatus() {
        return status;
    }

    public List<Message> getMessage() {
        return message;
    }

    public static class Message {
        private String header, message, date;
        @SerializedName("send_by")
        private String sendBy;
        @SerializedName("send_to")
        private String sendTo;
        /**
         * is_seen arrives as text, so the caller decides which strings mean seen.
         */
        @SerializedName("is_seen")
        private String isSeen;
        @SerializedName("seen_date")
        private String seenDate;

        public String getHeader() {
            return header;
        }

        public String getMessage() {
            return message;
        }

        public String getDate() {
            return date;
        }

        public String getSendBy() {
            return sendBy;
        }

        public String getSendTo() {
            return sendTo;
        }

        public String getIsSeen() {
            return isSeen;
        }

        public String getSeenDate() {
            return seenDate;
        }
    }
}
