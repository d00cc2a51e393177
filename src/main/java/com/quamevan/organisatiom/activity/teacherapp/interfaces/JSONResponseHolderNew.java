/*
 * Callback with status, message, a boxed Success flag that may be null, and a response string.
 */
package com.quamevan.organisatiom.activity.teacherapp.interfaces;

public interface JSONResponseHolderNew {
    public void onResponse(String Status, String message, Boolean Success,String response);
}
