/*
 * Callback pair carrying either a GPS JSON string or an error string.
 */
package com.quamevan.organisatiom.activity.teacherapp.interfaces;

public interface GpsJSONResponseHolder {
    void onResponse(String gpsJSON);
    void onError(String error);
}
