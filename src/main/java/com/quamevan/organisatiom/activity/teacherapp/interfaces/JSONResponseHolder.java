/*
 * Single callback that hands over two strings: JSON text and a response value.
 */
package com.quamevan.organisatiom.activity.teacherapp.interfaces;

public interface JSONResponseHolder {
    public void onResponse(String jsonResponse, String response);
}
