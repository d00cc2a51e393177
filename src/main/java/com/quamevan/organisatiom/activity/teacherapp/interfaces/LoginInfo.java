/*
 * Callback passing a user name and password pair to the implementer.
 */
package com.quamevan.organisatiom.activity.teacherapp.interfaces;

public interface LoginInfo {
    public void onLogin(String userName, String passWord);
}
