/*
 * Holds a position label with two booleans: whether its checkbox is checked and whether the
 * checkbox is visible. Both booleans default to false and change only through their setters.
 */
package com.quamevan.organisatiom.activity.teacherapp.models;

import java.io.Serializable;

public class StaffHeaderModel implements Serializable {

    private String position;
    private boolean isChecked;
    private boolean checkBoxVisibility;

    public boolean getCheckBoxVisibility() {
        return checkBoxVisibility;
    }

    public void setCheckBoxVisibility(boolean checkBoxVisibility) {
        this.checkBoxVisibility = checkBoxVisibility;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
