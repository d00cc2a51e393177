/*
 * Holds one saved login account: username, school name, school image URL, password and an
 * encryption flag, all set and read through plain accessors with no checks.
 */
package com.quamevan.organisatiom.activity.teacherapp.models;

public class LoginAccountModel {

    private String loginUsername;
    private String schoolName;
    private String schoolImageUrl;
    private String userPassword;
    /**
     * Defaults to false, so an account built without calling setNewEncryption reports false from
     * isNewEncryption.
     */
    private boolean isNewEncryption = false;

    public String getSchoolImageUrl() {
        return schoolImageUrl;
    }

    public void setSchoolImageUrl(String schoolImageUrl) {
        this.schoolImageUrl = schoolImageUrl;
    }

    public String getLoginUsername() {
        return loginUsername;
    }

    public void setLoginUsername(String loginUsername) {
        this.loginUsername = loginUsername;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    /**
     * The getter uses the JavaBeans boolean form, so bean-style tools see this as a property named
     * newEncryption.
     */
    public boolean isNewEncryption() {
        return isNewEncryption;
    }

    public void setNewEncryption(boolean newEncryption) {
        isNewEncryption = newEncryption;
    }
}
