package com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.homework_analytics;

import com.google.gson.annotations.SerializedName;

/**
 * An id/name pair shown in a spinner; Gson fills it from objects with "id" and "name".
 */
public class SpinnerModel {
    /**
     * SerializedName keeps the JSON keys fixed even if the fields are renamed.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;

    /**
     * For entries built in code. Gson creates its instances without calling this constructor.
     */
    public SpinnerModel(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * A plain ArrayAdapter shows this text.
     */
    @Override
    public String toString() {
        return name;
    }
}
