/*
 * Holds one reply as five strings filled through setters: id, author, text, added date and seen
 * status. No field is parsed or checked, so dates and status keep whatever text the caller
 * supplies.
 */
package com.quamevan.organisatiom.activity.teacherapp.models;

/**
 * A reply in a complaint or appreciation thread.
 */
public class ReplyModel {
    private String id;
    private String replyBy;
    private String replyMessage;
    private String addedDate;
    /**
     * Free text; the meaning of its values is settled by the code that reads it.
     */
    private String seenStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReplyBy() {
        return replyBy;
    }

    public void setReplyBy(String replyBy) {
        this.replyBy = replyBy;
    }

    public String getReplyMessage() {
        return replyMessage;
    }

    public void setReplyMessage(String replyMessage) {
        this.replyMessage = replyMessage;
    }

    public String getAddedDate() {
        return addedDate;
    }

    public void setAddedDate(String addedDate) {
        this.addedDate = addedDate;
    }

    public String getSeenStatus() {
        return seenStatus;
    }

    public void setSeenStatus(String seenStatus) {
        this.seenStatus = seenStatus;
    }
}
