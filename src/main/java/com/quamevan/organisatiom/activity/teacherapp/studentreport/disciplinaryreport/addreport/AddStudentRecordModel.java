package com.quamevan.organisatiom.activity.teacherapp.studentreport.disciplinaryreport.addreport;

import android.net.Uri;

/**
 * One field of a new disciplinary record. key is the field's type: "0" takes typed text, any
 * other an image (uri while picked, url once uploaded) with an optional caption.
 */
class AddStudentRecordModel {
    /**
     * displayName is the label shown for the field.
     */
    String displayName;
    String key;
    String value;
    Uri uri;
    String caption;
    String url;

    /**
     * Arguments follow field order, and none of them is checked for null.
     */
    AddStudentRecordModel(String displayName, String key, String value, Uri uri, String caption, String url) {
        this.displayName = displayName;
        this.key = key;
        this.value = value;
        this.uri = uri;
        this.caption = caption;
        this.url = url;
    }

    /**
     * Holds the typed text; it is used when key is "0".
     */
    public void setValue(String value) {
        this.value = value;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    /**
     * Set once the picked image is uploaded; uri is left as it was.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }
}
