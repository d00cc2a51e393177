/*
 * Holds one online class session as read from the server by Gson, with each field bound to its
 * JSON key through @SerializedName. Every value is kept as the raw string the server sends, except
 * has_ended, which is a boolean. Only teacher_id can be changed after parsing; the rest is
 * read-only. Being Serializable, an instance can be placed in an Intent extra or a Bundle.
 */
package com.quamevan.organisatiom.activity.teacherapp.onlineclass.zoom.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OnlineClassDetailModel implements Serializable {

    @SerializedName("online_class_id")
    @Expose
    private String online_class_id;
    @SerializedName("meeting_id")
    @Expose
    private String meeting_id;
    @SerializedName("meeting_password")
    @Expose
    private String meeting_password;
    @SerializedName("meeting_url")
    @Expose
    private String meeting_url;
    @SerializedName("subject_name")
    @Expose
    private String subject_name;
    @SerializedName("started_date")
    @Expose
    private String started_date;
    @SerializedName("end_date")
    @Expose
    private String end_date;
    @SerializedName("continued_class")
    @Expose
    private String continued_class;
    /**
     * The JSON key "class" is a Java keyword, so it is bound to a field named grade.
     */
    @SerializedName("class")
    @Expose
    private String grade;
    @SerializedName("section_name")
    @Expose
    private String section_name;
    @SerializedName("teacher")
    @Expose
    private String teacher;
    @SerializedName("teacher_id")
    @Expose
    private String teacher_id;
    @SerializedName("active")
    @Expose
    private String active;
    /**
     * A missing "has_ended" key leaves this at false, the Java default.
     */
    @SerializedName("has_ended")
    @Expose
    private boolean has_ended;
    @SerializedName("duration")
    @Expose
    private String duration;
    /**
     * The times are separate strings from started_date and end_date; nothing here joins or parses
     * them.
     */
    @SerializedName("started_time")
    @Expose
    private String started_time;
    @SerializedName("end_time")
    @Expose
    private String end_time;

    /**
     * The getter sits above its field; the order has no effect on Gson mapping.
     */
    public String getType_platform() {
        return type_platform;
    }

    @SerializedName("type_platform")
    @Expose
    private String type_platform;

    public String getTeacher_id() {
        return teacher_id;
    }

    /**
     * The only setter, so teacher_id is the one field that can be changed after deserialisation.
     */
    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    public String getOnline_class_id() {
        return online_class_id;
    }

    public String getMeeting_id() {
        return meeting_id;
    }

    public String getMeeting_password() {
        return meeting_password;
    }

    public String getMeeting_url() {
        return meeting_url;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public String getStarted_date() {
        return started_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getContinued_class() {
        return continued_class;
    }

    public String getGrade() {
        return grade;
    }

    public String getSection_name() {
        return section_name;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getActive() {
        return active;
    }

    public boolean isHas_ended() {
        return has_ended;
    }

    public String getDuration() {
        return duration;
    }

    public String getStarted_time() {
        return started_time;
    }

    public String getEnd_time() {
        return end_time;
    }
}
