/*
 * Pairs one meeting id with the online class ids that use it. The constructor and the setter store
 * the given list itself, not a copy, so later changes by the caller show through.
 */
package com.quamevan.organisatiom.activity.teacherapp.onlineclass.zoom.model;

import java.util.List;

public class ZoomMeetingModel {

    String meetingId;

    List<Integer> onlineClassIds;

    public ZoomMeetingModel(String meetingId, List<Integer> onlineClassIds) {
        this.meetingId = meetingId;
        this.onlineClassIds = onlineClassIds;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public List<Integer> getOnlineClassIds() {
        return onlineClassIds;
    }

    public void setOnlineClassIds(List<Integer> onlineClassIds) {
        this.onlineClassIds = onlineClassIds;
    }

}
