/*
 * Holds one leave note as Gson fills it from the staff leave-note replies. Fields with snake_case
 * names match the JSON keys directly, and only approved_status can be changed after parsing.
 */
package com.quamevan.organisatiom.activity.teacherapp.staff.modal;

import com.google.gson.annotations.SerializedName;

/**
 * A staff leave note as the server sends it; can_respond is true when the user may approve or
 * decline it.
 */
public class StaffLeaveNoteModal {
    private String id;
    private String name;
    private String cause;
    private String detail;
    private String absent_from;
    private String absent_to;
    private String added_date;
    private String approved_status;
    /**
     * This is the only field whose key differs from its name, so it needs the annotation; a
     * missing key leaves it false.
     */
    @SerializedName("can_respond")
    private boolean canRespond;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCause() {
        return cause;
    }

    public String getDetail() {
        return detail;
    }

    public String getAbsent_from() {
        return absent_from;
    }

    public String getAbsent_to() {
        return absent_to;
    }

    public String getAdded_date() {
        return added_date;
    }

    public String getApproved_status() {
        return approved_status;
    }

    public void setApproved_status(String approved_status) {
        this.approved_status = approved_status;
    }

    public boolean getCanRespond() {
        return canRespond;
    }
}
