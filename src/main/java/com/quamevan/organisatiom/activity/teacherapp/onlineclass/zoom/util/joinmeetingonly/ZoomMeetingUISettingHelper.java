package com.quamevan.organisatiom.activity.teacherapp.onlineclass.zoom.util.joinmeetingonly;

import us.zoom.sdk.InstantMeetingOptions;
import us.zoom.sdk.JoinMeetingOptions;

/**
 * The meeting screen options the app starts from: no invite button; callers adjust the rest.
 */
public class ZoomMeetingUISettingHelper {

    /**
     * Each call returns a new options object, so one caller's changes never reach another meeting.
     */
    public static InstantMeetingOptions getInstantMeetingOptions() {
        InstantMeetingOptions options = new InstantMeetingOptions();
        options.no_invite = true;
        return options;
    }

    public static JoinMeetingOptions getJoinMeetingOptions() {
        JoinMeetingOptions options = new JoinMeetingOptions();
        options.no_invite = true;
        return options;
    }
}
