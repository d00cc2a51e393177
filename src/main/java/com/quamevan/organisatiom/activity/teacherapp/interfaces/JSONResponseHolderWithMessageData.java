/*
 * Callback delivering status, message and data strings, a boxed success flag and an int count.
 */
package com.quamevan.organisatiom.activity.teacherapp.interfaces;

public interface JSONResponseHolderWithMessageData {
    public void onResponse(String status, String message, String data,Boolean success, int cnt);
}
