/*
 * Callback pair: setGPSDeviceList hands over a list of BusGpsLocationModel entries, and
 * onErrorResponse hands over an error string instead.
 */
package com.quamevan.organisatiom.activity.teacherapp.interfaces;

import com.quamevan.organisatiom.activity.teacherapp.models.BusGpsLocationModel;

import java.util.List;

public interface GpsDeviceListHolder {
    void setGPSDeviceList(List<BusGpsLocationModel> gpsList);
    void onErrorResponse(String error);
}
