/*
 * Callbacks through which OnlineTimeTableApiCalls reports the outcomes of starting and ending
 * meetings, including failure methods that receive the original request arguments back for
 * retrying.
 */
package com.quamevan.organisatiom.activity.teacherapp.onlineclass.mytimetable.api;

import org.json.JSONArray;

public interface OnlineTimeTableApiCallsBacks {
    void isCurrentlyMeetingRunning(boolean isRunning);
    void startNewMeetingOnSuccessOfEndPreviousMeeting();
    void onEndMeetingApiCallFailed(String meetingId, JSONArray batch, boolean startAfterEndingTeamMeetings);
    void onStartMeetingApiCallFailed(String typePlatform, String meetingId, String password, String meetingUrl);
    void closeZoomSdkViewOnMeetingStartFailed(String typePlatform);
    void onMeetingStartSuccessfully(String typePlatform);
}
