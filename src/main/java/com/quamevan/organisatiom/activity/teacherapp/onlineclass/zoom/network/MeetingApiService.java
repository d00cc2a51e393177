/*
 * Retrofit declarations for the online class requests. Each one is a form-encoded POST to a URL
 * given per call. Every call returns an untyped Object, so callers read the reply fields
 * themselves.
 */
package com.quamevan.organisatiom.activity.teacherapp.onlineclass.zoom.network;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The school's online class calls; each caller passes the full URL. JSON arrays go as their text.
 */
public interface MeetingApiService {

    /**
     * Reports a meeting with its id, password, link, type and platform type; class_section carries
     * the chosen classes in a single field.
     */
    @FormUrlEncoded
    @POST
    Call<Object> sendMeetingDetail(@Url String url,
                                   @Field("app_id") String appId,
                                   @Field("app_user_id") String appUserId,
                                   @Field("subject") String subject,
                                   @Field("meeting_id") String meetingId,
                                   @Field("meeting_password") String meetingPassword,
                                   @Field("meeting_url") String meetingUrl,
                                   @Field("type") String type,
                                   @Field("class_section") JSONArray classSection,
                                   @Field("previous_meeting_id") String previousMeetingId,
                                   @Field("type_platform") String typePlatform);

    /**
     * Ends the meeting with meeting_id; authentication_level and the batch array go along as extra
     * form fields.
     */
    @FormUrlEncoded
    @POST
    Call<Object> endMeeting(@Url String url,
                            @Field("app_id") String appId,
                            @Field("app_user_id") String appUserId,
                            @Field("authentication_level") String authenticationLevel,
                            @Field("meeting_id") String meetingId,
                            @Field("batch") JSONArray batch);

    /**
     * Saves a meeting link under an account type; unlike the other two calls it sends no meeting
     * id or password.
     */
    @FormUrlEncoded
    @POST
    Call<Object> setupTeamAccount(@Url String url,
                                  @Field("app_id") String appId,
                                  @Field("app_user_id") String appUserId,
                                  @Field("url") String meetingUrl,
                                  @Field("type") String type);
}
