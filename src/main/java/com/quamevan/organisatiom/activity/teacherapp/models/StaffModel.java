/*
 * Serves both as a list row for choosing staff and as the payload of a notification to them. Row
 * state lives in isChecked and checkBoxVisibility, both false by default; the notification part
 * uses title, message and users. phone starts as an empty string and displayDetail as "1", so both
 * read non-null before any setter runs. With only String and boolean fields, the Serializable
 * instance serializes whole.
 */
package com.quamevan.organisatiom.activity.teacherapp.models;

import java.io.Serializable;

/**
 * A staff member of the staff list, and also the notification sent to the selected staff (title,
 * message, "users" as a JSON array of user ids, optional image).
 */
public class StaffModel implements Serializable {
    private String name;
    private String userId;
    /**
     * Empty rather than null by default, so string methods on getPhone work on a fresh object.
     */
    private String phone = "";
    private String image;
    /**
     * Defaults to "1"; setDisplayDetail can replace it with any text, including null.
     */
    private String displayDetail = "1";
    private boolean isChecked;
    private boolean checkBoxVisibility;
    private String title;
    private String message;
    /**
     * Built and parsed by callers; nothing here checks that the text is a valid JSON array.
     */
    private String users;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDisplayDetail() {
        return displayDetail;
    }

    public void setDisplayDetail(String displayDetail) {
        this.displayDetail = displayDetail;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Writes isChecked; the setter drops the is prefix, so the pair reads as isChecked and
     * setChecked.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean getCheckBoxVisibility() {
        return checkBoxVisibility;
    }

    public void setCheckBoxVisibility(boolean checkBoxVisibility) {
        this.checkBoxVisibility = checkBoxVisibility;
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

    public String getUsers() {
        return users;
    }

    public void setUsers(String users) {
        this.users = users;
    }
}
