package com.quamevan.organisatiom.activity.teacherapp.onlineclass.zoom.util;

/**
 * Settings of the meeting SDK and its OAuth app; the screens that use the SDK implement this.
 */
public interface AuthConstants {
    String WEB_DOMAIN = "zoom.us";
    String CLIENT_ID = "CLIENT_ID_PLACEHOLDER";
    /**
     * Must equal the redirect address registered for the OAuth app, or the authorisation request
     * is refused.
     */
    String REDIRECT_URI = "https://redirect.example/school/guruAppJson/zoomCallBack";
}
