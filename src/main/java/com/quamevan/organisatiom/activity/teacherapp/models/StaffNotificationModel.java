/*
 * Holds one notification row as strings filled by setters, plus a boolean that marks the loading
 * placeholder. Sender and recipient, date, full image and thumbnail, seen state, seen date and the
 * notify-parents choice are all raw text. progressBarVisible defaults to false, so a row built
 * only from notification data is an ordinary entry. Nothing is parsed or validated here.
 */
package com.quamevan.organisatiom.activity.teacherapp.models;

/**
 * A notification to or from staff; a list ends with a placeholder that shows the loading footer.
 */
public class StaffNotificationModel {
    private String id;
    private String title;
    private String message;
    private String addedBy;
    private String addedTo;
    /**
     * Kept as text, so any ordering or formatting needs parsing by the reader.
     */
    private String date;
    private String image;
    /**
     * Separate from image; setting one does not set the other, so a row may have either, both or
     * neither.
     */
    private String imageThumb;
    /**
     * isSeen and seenDate are independent strings; nothing keeps them consistent.
     */
    private String isSeen;
    private String seenDate;
    /**
     * The notify-parents choice is stored as text, not as a boolean.
     */
    private String notifyParents;
    /**
     * Set to true for the loading placeholder and left at the default false otherwise; the only
     * field that is not a string.
     */
    private boolean progressBarVisible;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAddedBy() {
        return addedBy;
    }

    public void setAddedBy(String addedBy) {
        this.addedBy = addedBy;
    }

    public String getAddedTo() {
        return addedTo;
    }

    public void setAddedTo(String addedTo) {
        this.addedTo = addedTo;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImageThumb() {
        return imageThumb;
    }

    public void setImageThumb(String imageThumb) {
        this.imageThumb = imageThumb;
    }

    public String getIsSeen() {
        return isSeen;
    }

    public void setIsSeen(String isSeen) {
        this.isSeen = isSeen;
    }

    public String getSeenDate() {
        return seenDate;
    }

    public void setSeenDate(String seenDate) {
        this.seenDate = seenDate;
    }

    public String getNotifyParents() {
        return notifyParents;
    }

    public void setNotifyParents(String notifyParents) {
        this.notifyParents = notifyParents;
    }

    public boolean isProgressBarVisible() {
        return progressBarVisible;
    }

    public void setProgressBarVisible(boolean progressBarVisible) {
        this.progressBarVisible = progressBarVisible;
    }
}
