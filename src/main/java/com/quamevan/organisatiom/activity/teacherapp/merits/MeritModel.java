/*
 * Mutable bean for one merit or demerit entry. Each field is a String that is set and read back
 * unchanged, so any numeric or date meaning is left to callers.
 */
package com.quamevan.organisatiom.activity.teacherapp.merits;

/**
 * One merit or demerit given to a student.
 */
public class MeritModel {
    /**
     * All six fields are Strings, value included, and start null; the snake_case name sent_by
     * carries over into its getter and setter names.
     */
    private String id, type, sent_by, remarks, value, date;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSent_by() {
        return sent_by;
    }

    public void setSent_by(String sent_by) {
        this.sent_by = sent_by;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
