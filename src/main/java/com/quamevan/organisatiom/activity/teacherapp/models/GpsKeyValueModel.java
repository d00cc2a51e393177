/*
 * Pairs a GPS identifier string with a bus route string; both start null and change only through
 * their plain setters.
 */
package com.quamevan.organisatiom.activity.teacherapp.models;

public class GpsKeyValueModel {
    private String gpsId;
    private String busRoute;

    public String getBusRoute() {
        return busRoute;
    }

    public void setBusRoute(String busRoute) {
        this.busRoute = busRoute;
    }

    public String getGpsId() {
        return gpsId;
    }

    public void setGpsId(String gpsId) {
        this.gpsId = gpsId;
    }
}
