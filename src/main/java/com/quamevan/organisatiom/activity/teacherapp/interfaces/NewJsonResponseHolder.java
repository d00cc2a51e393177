/*
 * Callback delivering three strings: status, message and the response.
 */
package com.quamevan.organisatiom.activity.teacherapp.interfaces;

public interface NewJsonResponseHolder {
    public void onResponse(String status, String message, String response);
}
