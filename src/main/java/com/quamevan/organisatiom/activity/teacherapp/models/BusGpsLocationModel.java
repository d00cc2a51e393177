package com.quamevan.organisatiom.activity.teacherapp.models;

/**
 * The last known position of one GPS device (bus); latitude and longitude stay null while the
 * device has reported no position.
 */
public class BusGpsLocationModel {
    private String busId;
    /**
     * Held as received; no time format is enforced here.
     */
    private String lastUpdateTime;
    /**
     * Kept as text, so parse before use. Check for null first, since a device without a report
     * leaves both coordinates unset.
     */
    private String latitude;
    private String longitude;

    public String getBusId() {
        return busId;
    }

    public void setBusId(String busId) {
        this.busId = busId;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
