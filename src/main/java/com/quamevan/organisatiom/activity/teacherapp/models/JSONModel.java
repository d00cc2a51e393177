/*
 * Holds request credentials and header values as Strings with plain accessors. Callers set the app
 * id, user token, app user id, header and authentication level and read them back, and no field
 * has a default other than null.
 */
package com.quamevan.organisatiom.activity.teacherapp.models;

public class JSONModel {
    private String appId;
    private String userToken;
    private String appUserId;
    private String header;
    private String userTypeId;
    /**
     * Kept as a String like the other fields, with no numeric parsing or range check done here.
     */
    private String authenticationlevel;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getAuthenticationlevel() {
        return authenticationlevel;
    }

    public void setAuthenticationlevel(String authenticationlevel) {
        this.authenticationlevel = authenticationlevel;
    }
}
