package com.quamevan.organisatiom.activity.teacherapp.interfaces;

/**
 * Pass download Json to result fragment containing download data details*/

public interface DownloadDataHolder {
    /**
     * The download data arrives as a raw JSON string that the receiver parses.
     */
    public void setDownloadDataHolder(String data);

}
