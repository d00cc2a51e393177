package com.quamevan.organisatiom.activity.teacherapp.eclassroom.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One exam detail of an e-classroom exam; Serializable so it can travel as an Intent extra.
 */
public class ExamDetailParseModel implements Serializable {
    /**
     * Gson fills these fields by reflection. There are no setters, and a key missing from the
     * reply leaves its field null.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("chapter_name")
    private String chapter_name;
    @SerializedName("start_date")
    private String start_date;
    @SerializedName("end_date")
    private String end_date;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getChapter_name() {
        return chapter_name;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    /**
     * The spinner row label.
     */
    @Override
    public String toString() {
        // ArrayAdapter shows each item's toString(), so the title is what the spinner row
        // displays.
        return title;
    }
}
